/*
 * Drives the scan-and-unlock flow. It looks up a vehicle number by scan, sends an unlock with the
 * caller's platform details and position, and sends a second unlock call keyed by order id and
 * flag. Each method forwards its values to DataManager, subscribes a BaseSubscriber and registers
 * it through addSubscribe. For every request, success carries data to ScanInfoContract.View and
 * onFailure carries its info string. Only unLockCar also forwards onFailureData.
 */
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
 * Presenter for scanning a vehicle code and unlocking. Login errors of the scan and of the unlock
 * reach the view through getScanInfoLoginErrorFailed.
 */
public class ScanInfoPresenter extends BasePresenter<ScanInfoContract.View> implements ScanInfoContract.Presenter {

    /**
     * Dagger supplies both values through ScanInfoPresenter_Factory, and they go straight to
     * BasePresenter.
     */
    @Inject
    public ScanInfoPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getScanInfo(String memberId, String number, String isRomote) {
        // memberId, number and isRomote are passed through as strings, unchanged.
        addSubscribe(dataManager.getScanInfo(memberId, number, isRomote).subscribe(new BaseSubscriber<BaseResponse<ScanInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ScanInfoResponse> response, String message) {
                // The view receives both the ScanInfoResponse payload and the callback's message.
                mView.ScanInfoSuccess(response.getData(), message);
            }

            @Override
            public void onFailure(String info, int code) {
                // Only the info string is forwarded; the numeric code is not.
                mView.ScanInfoInfoFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ScanInfoResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // Unlike onFailure, this path keeps the code as well as the info.
                mView.getScanInfoLoginErrorFailed(code, info);
            }
        }));
    }

    /**
     * The position comes last, as doubles, longitude before latitude. Every value is passed
     * through unchanged.
     */
    @Override
    public void unLockCar(String memberId, String vehicleId, String isRomote, String platform, String device, String appInfo, String source, double lng, double lat) {
        // onFailureData is routed apart from onFailure, so the view can tell a failed reply that
        // carries unLockCarResponse data from one that carries only an info string.
        addSubscribe(dataManager.unLockCars(memberId, vehicleId, isRomote, platform, device, appInfo, source, lng, lat)
                .subscribe(new BaseSubscriber<BaseResponse<unLockCarResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<unLockCarResponse> response, String message) {
                        mView.unLockCarSuccess(response.getData(), message);
                    }

                    @Override
                    public void onFailure(String info, int code) {
                        mView.unLockCarFailed(info);
                    }

                    @Override
                    public void onFailureData(BaseResponse<unLockCarResponse> response, String message) {
                        mView.unLockCarDataFailed(response.getData(), message);
                    }

                    @Override
                    public void onLoginError(int code, String info) {
                        mView.getScanInfoLoginErrorFailed(code, info);
                    }
                }));

    }

    @Override
    public void blueunLockCar(String orderId, String flag) {
        // orderId comes before flag, matching this method's own parameter order.
        addSubscribe(dataManager.BlueunLockCar(orderId, flag).subscribe(new BaseSubscriber<BaseResponse<unLockCarResponse>>() {
            @Override
            public void onSuccess(BaseResponse<unLockCarResponse> response, String message) {
                // This passes data, status and response.getMessage() from the body rather than the
                // callback's message argument.
                mView.blueunLockCarSuccess(response.getData(), response.getStatus(), response.getMessage());

            }

            @Override
            public void onFailure(String info, int code) {
                // Only the info string from onFailure reaches the view for this call.
                mView.blueunLockCarFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<unLockCarResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
