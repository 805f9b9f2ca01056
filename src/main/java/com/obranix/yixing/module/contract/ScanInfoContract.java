/*
 * Pairs the scanned-vehicle screen with its presenter. The presenter looks up the vehicle,
 * requests the unlock and confirms a Bluetooth unlock, and reports each outcome through a matching
 * View callback. Login errors from any of these calls go to one shared callback instead.
 */
package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.unLockCarResponse;

/**
 * Scanned vehicle contract: vehicle info and prices, unlock by server, unlock confirmed after Bluetooth.
 */
public interface ScanInfoContract {

    interface View extends IView {
        void ScanInfoSuccess(ScanInfoResponse response, String message);

        void ScanInfoInfoFailed(String message);

        /**
         * Login errors (1002/9999) of every request of this contract.
         */
        void getScanInfoLoginErrorFailed(int code, String message);

        void unLockCarSuccess(unLockCarResponse response, String message);

        void unLockCarFailed(String message);

        /**
         * This failure still carries an unLockCarResponse, unlike unLockCarFailed, which gets only
         * a message.
         */
        void unLockCarDataFailed(unLockCarResponse response, String message);

        /**
         * This is the only success callback that also passes a numeric code through to the view.
         */
        void blueunLockCarSuccess(unLockCarResponse response, int code, String message);

        void blueunLockCarFailed(String message);
    }

    interface Presenter extends IPresenter<View> {
        void getScanInfo(String memberId, String number, String isRomote);

        /**
         * Longitude comes before latitude here; since both are doubles, swapping them still
         * compiles.
         */
        void unLockCar(String memberId, String vehicleId, String isRomote, String platform, String device,
                       String appInfo, String source, double lng, double lat);

        void blueunLockCar(String orderId, String flag);
    }

}
