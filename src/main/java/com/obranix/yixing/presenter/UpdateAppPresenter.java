/*
 * Asks the server about a newer app release and passes the answer to the view. updateApp reads the
 * installed version name through MyUtil from the injected Activity and sends it via
 * DataManager.updateApp, then registers the subscription with addSubscribe. A success hands the
 * unwrapped UpdateResponse to updateAppSuccess; an ordinary failure and a login error both end in
 * updateAppFailed with the info text.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.UpdateAppContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.util.MyUtil;

import javax.inject.Inject;

/**
 * Presenter for the update check on the About screen.
 */
public class UpdateAppPresenter extends BasePresenter<UpdateAppContract.View> implements UpdateAppContract.Presenter {

    @Inject
    public UpdateAppPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void updateApp() {
        // The version name is read again on each call, so the request carries the name of the
        // build that is running at that moment.
        addSubscribe(dataManager.updateApp(MyUtil.getAppVersionName(mContext)).subscribe(new BaseSubscriber<BaseResponse<UpdateResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateResponse> response, String message) {
                mView.updateAppSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.updateAppFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<UpdateResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is not told apart from any other failure here: the view gets only
                // the info text, and the code is not passed on.
                mView.updateAppFailed(info);
            }
        }));
    }
}
