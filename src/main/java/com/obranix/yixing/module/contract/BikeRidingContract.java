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
         * Token comes first here, unlike MainContract.getArea where it is last.
         */
        void getArea(String token, double lat, double lng, String adcode, String city, String keywords);

        /**
         * Coordinates are doubles; the trade number, lock number, lock code and member id are all
         * strings and must keep this order.
         */
        void returnBike(String  tradeNo, double lat, double lng, String address,String token,String lockNo,String lockCode,String memberId);

        void currentPrice(String token);

        /**
         * The trade number given here identifies the journey whose details arrive in
         * getJourneyDetailsSuccess.
         */
        void getjourneyDetail(String tradeNo);
    }

}
