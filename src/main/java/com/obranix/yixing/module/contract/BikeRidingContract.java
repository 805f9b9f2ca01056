package com.obranix.yixing.module.contract;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.BikeVehicleStatusResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;

import java.util.List;

/**
 * Ride screen contract; station and nearby lookups take an AMap LatLng, while area and return
 * calls take raw doubles.
 */
public interface BikeRidingContract {

    interface View extends IView {
        void getBikeStationSuccess(BikePointsResponse response);

        void getBikeStationFailed(String error);

        void getAreaSuccess(List<MainAreaModel> responses);

        void returnBikeuccess(BikeVehicleStatusResponse response);

        void returnBikeStationFailed(String error);

        void getCurrentPrice(CurrentPriceResponse response);

        void getJourneyDetailsSuccess(JourneyDetailsResponse response);
    }

    interface Presenter extends IPresenter<View> {
        void getStation(LatLng mylocation);

        void getNearBike(LatLng mylocation);

        /**
         * The member id comes first here, as in MainContract.getArea.
         */
        void getArea(String memberId, double lat, double lng, String district, String city, String province);

        /**
         * Coordinates are doubles; the vehicle id, flag, trouble type, platform, device and version
         * are all strings and must keep this order.
         */
        void returnBike(String  vehicleId, double lat, double lng, String flag,String troubleType,String platform,String device,String version);

        void currentPrice(String memberId);

        /**
         * The member id given here picks the member's current journey, whose details arrive in
         * getJourneyDetailsSuccess.
         */
        void getjourneyDetail(String memberId);
    }

}
