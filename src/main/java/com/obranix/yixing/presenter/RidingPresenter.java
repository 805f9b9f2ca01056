/*
 * Forwards riding-screen requests from the view to DataManager and routes each reply back to
 * RidingContract.View. Every method follows one pattern: it calls a DataManager method with the
 * caller's values, subscribes a BaseSubscriber, and passes the subscription to addSubscribe from
 * BasePresenter. The inherited mView and dataManager are the only state, and all requests share
 * them. The station, area, journey and price lookups hand the view only the response data, on
 * success. findCar also reports onFailure, and the pause, continue and lock calls also report
 * onFailureData.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.contract.RidingContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.response.VehicleStatusResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * The type argument binds mView to RidingContract.View, so every view call below is checked
 * against that interface.
 */
public class RidingPresenter extends BasePresenter<RidingContract.View> implements RidingContract.Presenter {

    /**
     * RidingPresenter_Factory builds this with an Activity and a DataManager from its providers,
     * and both go straight to BasePresenter.
     */
    @Inject
    public RidingPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getStation(LatLng position) {
        // The map position is passed whole as a LatLng. On success the list of points is handed to
        // the view exactly as received from getData(), with no null or empty check here.
        addSubscribe(dataManager.getStation(position).subscribe(new BaseSubscriber<BaseResponse<List<CarPointResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CarPointResponse>> response, String message) {
                mView.getStationSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<CarPointResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    @Override
    public void getArea(String memberId, double lat, double lng, String district, String city, String province) {

        // The six values go to getMainArea in the caller's order. Position arrives here as two
        // separate doubles, lat then lng, rather than as the LatLng that getStation uses.
        addSubscribe(dataManager.getMainArea(memberId, lat, lng, district, city,province).subscribe(new BaseSubscriber<BaseResponse<List<MainAreaModel>>>() {

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onSuccess(BaseResponse<List<MainAreaModel>> response, String message) {
                mView.getAreaSuccess(response.getData());
            }

            @Override
            public void onFailureData(BaseResponse<List<MainAreaModel>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void findCar(String vehicleId) {
        // This subscribes with the raw BaseResponse type because no payload is read; the only
        // thing taken from a reply is its message text.
        addSubscribe(dataManager.FindCars(vehicleId).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onFailure(String info, int code) {
                // Only the info string reaches the view; the numeric code from onFailure is not
                // passed on.
                mView.findCarFailed(info);
            }

            @Override
            public void onSuccess(BaseResponse response, String message) {
                // This shows the body's getMessage() rather than the callback's message argument.
                mView.findCar(response.getMessage());
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    @Override
    public void getjourneyDetail(String memberId) {
        // Only the JourneyDetailsResponse payload reaches the view; the status and message of the
        // reply are not passed on.
        addSubscribe(dataManager.journeyDetails(memberId).subscribe(new BaseSubscriber<BaseResponse<JourneyDetailsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<JourneyDetailsResponse> response, String message) {
                mView.getJourneyDetailsSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<JourneyDetailsResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void currentPrice(String memberId) {
        // As with the journey lookup, the view receives just the CurrentPriceResponse payload from
        // a successful reply.
        addSubscribe(dataManager.currentPrice(memberId).subscribe(new BaseSubscriber<BaseResponse<CurrentPriceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CurrentPriceResponse> response, String message) {
                mView.getCurrentPrice(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<CurrentPriceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    @Override
    public void contiuneUseCar(String vehicleId, String memberId, String platform, String device, String version, String flag) {

        // memberId is passed before vehicleId, the reverse of this method's parameter order.
        // Keep both signatures in step if either changes.
        addSubscribe(dataManager.continueUseCars(memberId, vehicleId, platform, device, version, flag).subscribe(new BaseSubscriber<BaseResponse<VehicleStatusResponse>>() {
            @Override
            public void onSuccess(BaseResponse<VehicleStatusResponse> response, String message) {
                // This passes data, status and response.getMessage() from the body. pauseUseCar
                // and lockCar instead pass the callback's message argument in the same position.
                mView.continueUserCarSuccess(response.getData(), response.getStatus(), response.getMessage());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<VehicleStatusResponse> response, String message) {
                // Even on this failure path the reply's payload is forwarded, together with the
                // message, so the view receives whatever VehicleStatusResponse came back with the
                // failure.
                mView.continueUserCarFailed(response.getData(), message);
            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    @Override
    public void pauseUseCar(String vehicleId, String memberId, String platform, String device, String version, String flag) {
        // As in contiuneUseCar, memberId and vehicleId appear in the reverse of this method's
        // parameter order.
        addSubscribe(dataManager.pauseUseCars(memberId, vehicleId, platform, device, version, flag).subscribe(new BaseSubscriber<BaseResponse<VehicleStatusResponse>>() {

            @Override
            public void onSuccess(BaseResponse<VehicleStatusResponse> response, String message) {
                // The third argument is the callback's message, not response.getMessage() as in
                // contiuneUseCar.
                mView.pauseUserCarSuccess(response.getData(), response.getStatus(), message);
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<VehicleStatusResponse> response, String message) {
                // Like continue, a failed pause forwards the reply's data along with the message.
                mView.pauseUserCarFailed(response.getData(), message);

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }

    /**
     * Position is sent as lat then lng, between the ids and the platform strings. That is the
     * reverse of the lng, lat order that ScanInfoPresenter.unLockCar uses.
     */
    @Override
    public void lockCar(String vehicleId, String memberId, double lat, double lng, String platform, String device, String version, String flag) {
        // memberId is passed before vehicleId, the reverse of lockCar's parameter order.
        addSubscribe(dataManager.lockCars(memberId, vehicleId, lat, lng, platform, device, version, flag).subscribe(new BaseSubscriber<BaseResponse<VehicleStatusResponse>>() {

            @Override
            public void onSuccess(BaseResponse<VehicleStatusResponse> response, String message) {
                // Success reports data, status and the callback's message, matching pauseUseCar.
                mView.lockUserCarSuccess(response.getData(), response.getStatus(), message);
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<VehicleStatusResponse> response, String message) {
                // The failure data path again forwards the VehicleStatusResponse payload, so the
                // view can read the vehicle state from a failed lock.
                mView.lockUserCarFailed(response.getData(), message);

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));

    }
}
