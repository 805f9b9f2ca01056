package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ScanInfoContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.unLockCarResponse;

import javax.inject.Inject;

/**
 * Presenter for scanning a vehicle code and unlocking. Unlike the other presenters shown, it
 * forwards login errors to the view.
 */
public class ScanInfoPresenter extends BasePresenter<ScanInfoContract.View> implements ScanInfoContract.Presenter {

    @Inject
    public ScanInfoPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getScanInfo(String qrcode, String latitude, String longitude) {
        // qrcode, latitude and longitude are passed through as strings, unchanged.
        addSubscribe(dataManager.getScanInfo(qrcode, latitude, longitude).subscribe(new BaseSubscriber<BaseResponse<ScanInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ScanInfoResponse> response, String token) {
                mView.ScanInfoSuccess(response.getData(), token);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.ScanInfoInfoFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ScanInfoResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // unLockCar reports login errors through this same view method, so the call alone
                // does not say which request failed.
                mView.getScanInfoLoginErrorFailed(code, info);
            }
        }));
    }

    /**
     * The position arrives twice: position_lat and position_lng as strings, latitude and longitude
     * as doubles. Both pairs are passed through unchanged.
     */
    @Override
    public void unLockCar(String recoverCarId, String path, String qrcode, String city, String address, String position_lat, String position_lng, double latitude, double longitude) {
        addSubscribe(dataManager.unLockCars(recoverCarId, path, qrcode, city, address, position_lat, position_lng, latitude, longitude)
                .subscribe(new BaseSubscriber<BaseResponse<unLockCarResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<unLockCarResponse> response, String token) {
                        mView.unLockCarSuccess(response.getData(), token);
                    }

                    @Override
                    public void onFailure(String info, int code) {
                        mView.unLockCarFailed(info);
                    }

                    @Override
                    public void onFailureData(BaseResponse<unLockCarResponse> response, String token) {
                        // unLockCar forwards all four outcomes, including the payload of a failure
                        // reply.
                        mView.unLockCarDataFailed(response.getData(), token);
                    }

                    @Override
                    public void onLoginError(int code, String info) {
                        mView.getScanInfoLoginErrorFailed(code, info);
                    }
                }));

    }

    @Override
    public void blueunLockCar(String path, String recoverCarId) {
        // path comes before recoverCarId, matching this method's own parameter order.
        addSubscribe(dataManager.BlueunLockCar(path, recoverCarId).subscribe(new BaseSubscriber<BaseResponse<unLockCarResponse>>() {
            @Override
            public void onSuccess(BaseResponse<unLockCarResponse> response, String token) {
                // Status and message are passed alongside the data. Failure data and login errors
                // are not forwarded.
                mView.blueunLockCarSuccess(response.getData(), response.getStatus(), response.getMessage());

            }

            @Override
            public void onFailure(String info, int code) {
                mView.blueunLockCarFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<unLockCarResponse> response, String token) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
