/*
 * Sends the bicycle riding screen's requests to DataManager and passes the results to
 * BikeRidingContract.View. Every request joins the base presenter's subscription set, so
 * detachView cancels them together. The callbacks differ: getNearBike reports both success and
 * failure; returnBike reports success, failure and login errors; getArea, currentPrice and
 * getjourneyDetail report only success, so when those fail the view hears nothing.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.contract.BikeRidingContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.BikeVehicleStatusResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the bicycle riding screen: fare, track, bike stations, service area and the
 * manual return.
 */
public class BikeRidingPresenter extends BasePresenter<BikeRidingContract.View> implements BikeRidingContract.Presenter {

    @Inject
    public BikeRidingPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    /**
     * Stations around the track's last point. A bike ride shows bike stations, so this is the same
     * request as getNearBike.
     */
    @Override
    public void getStation(LatLng mylocation) {
        getNearBike(mylocation);
    }

    @Override
    public void getNearBike(LatLng mylocation) {
        // Stations are looked up around the given point.
        addSubscribe(dataManager.getBike(mylocation).subscribe(new BaseSubscriber<BaseResponse<BikePointsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BikePointsResponse> response, String message) {
                // A success passes the station data on as it is.
                mView.getBikeStationSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // A failure passes on only the server's message; the code is dropped.
                mView.getBikeStationFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<BikePointsResponse> response, String message) {

            }

            // A login error during the station lookup does not reach the view.
            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getArea(String memberId, double lat, double lng, String district, String city, String province) {
        // The service area is looked up from the coordinates together with the district, city and
        // province names, in DataManager's argument order.
        addSubscribe(dataManager.getMainArea(memberId, lat, lng, district, city, province).subscribe(new BaseSubscriber<BaseResponse<List<MainAreaModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MainAreaModel>> response, String message) {
                mView.getAreaSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<MainAreaModel>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    /**
     * Ends the ride: vehicle, position, flag "0" (a tap), the fault reason, platform, device and
     * app version, in BikeRidingActivity's order.
     */
    @Override
    public void returnBike(String vehicleId, double lat, double lng, String flag, String troubleType,
                           String platform, String device, String version) {
        // The arguments go to DataManager.bikelockCars in the same order the caller passed them.
        addSubscribe(dataManager.bikelockCars(vehicleId, lat, lng, flag, troubleType, platform, device, version)
                .subscribe(new BaseSubscriber<BaseResponse<BikeVehicleStatusResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BikeVehicleStatusResponse> response, String message) {
                // The returned vehicle status reaches the view through returnBikeuccess.
                mView.returnBikeuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.returnBikeStationFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<BikeVehicleStatusResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error while returning the bike uses the same failure callback as any
                // other failure, so the view shows one failure path.
                mView.returnBikeStationFailed(info);
            }
        }));
    }

    @Override
    public void currentPrice(String memberId) {
        // The fare for the member's current ride; only a successful reply reaches the view.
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
    public void getjourneyDetail(String memberId) {
        // The member's journey details, including the track; only a successful reply reaches the
        // view.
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
}
