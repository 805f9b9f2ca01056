/*
 * MVP contract for help content: getHelpCate loads categories for a member, and getHelpList and
 * getHelpLists load pages of entries for a category id.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;

import java.util.List;

public interface HelpContract {

    interface View extends IView {
        void getHelpCateListSuccess(List<HelpCateResponse> responses);
        void  getHelpListSuccessSuccess(List<HelpCateListResponse> responses);
        /**
         * Both list callbacks carry List<HelpCateListResponse>, so the types alone do not tell
         * which request a list answers.
         */
        void  getHelpListsCateSuccess(List<HelpCateListResponse> responses);
    }

    interface Presenter extends IPresenter<View> {
        void  getHelpCate(String memberId);
        /**
         * Both list calls take member id, page, category id in the same order.
         */
        void  getHelpList(String memberId, int page, String cateId);
        void  getHelpLists(String memberId,int page,String cateId);
    }

}
