/*
 * Fetches help categories and pages of help entries for a category from DataManager and passes
 * them to the view. Two of the methods call the same getHelpList endpoint with identical arguments
 * and differ only in which view callback receives the result. All three methods forward only
 * success, and their failure, data-failure and login-error callbacks are empty.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.HelpContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Help centre: the categories, and a page of the articles of one category (the common questions
 * on the help page, or the category list page).
 */
public class HelpPresenter extends BasePresenter<HelpContract.View> implements HelpContract.Presenter {

    @Inject
    public HelpPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getHelpCate(String memberId) {
        // The category list reaches getHelpCateListSuccess unchanged, and on any failure the view
        // is not called.
        addSubscribe(dataManager.getHelpCate(memberId).subscribe(new BaseSubscriber<BaseResponse<List<HelpCateResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HelpCateResponse>> response, String message) {
                mView.getHelpCateListSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<HelpCateResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getHelpList(String memberId, int page, String cateId) {
        // page and cateId pass straight to DataManager. Nothing here checks them or tracks the
        // current page, so the caller must supply the next page number itself.
        addSubscribe(dataManager.getHelpList(memberId, page, cateId).subscribe(new BaseSubscriber<BaseResponse<List<HelpCateListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HelpCateListResponse>> response, String message) {
                // The result goes to getHelpListSuccessSuccess, which is what sets this call apart
                // from getHelpLists.
                mView.getHelpListSuccessSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<HelpCateListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getHelpLists(String memberId, int page, String cateId) {
        // This is the same request as getHelpList with the same arguments. The only difference is
        // that success goes to getHelpListsCateSuccess, so the caller picks the view callback by
        // choosing the method.
        addSubscribe(dataManager.getHelpList(memberId, page, cateId).subscribe(new BaseSubscriber<BaseResponse<List<HelpCateListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HelpCateListResponse>> response, String message) {
                mView.getHelpListsCateSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<HelpCateListResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
