/*
 * MVP contract for the member's profile page: getMy loads data that arrives as a MyReponse,
 * setFace sends a face string for a member, and the view has separate failure callbacks for each.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.SetFaceResponse;

public interface MyContract {

    interface View extends IView {
        void getMyInfoSuccess(MyReponse response);

        void getMyInfoFailed(String error);
        
        /**
         * Unlike getMyInfoFailed, this callback pairs the error string with an int status.
         */
        void getMyLoginErrorFailed(int status,String error);

        void setUserImgFailed(String error);

        /**
         * The server's message is returned with the response, which holds the stored face.
         */
        void setUserImgSuccess(SetFaceResponse response, String message);
    }

    interface Presenter extends IPresenter<View> {
        void getMy(String memberId);
        void setFace(String memberId, String userFace);
    }

}
