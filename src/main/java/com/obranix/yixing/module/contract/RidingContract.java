package com.obranix.yixing.module.contract;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.response.VehicleStatusResponse;

import java.util.List;

/**
 * Contract for an active car ride: price, journey, stations, find, lock, pause and continue.
 */
public interface RidingContract {

    interface View extends IView {
        void getJourneyDetailsSuccess(JourneyDetailsResponse response);

        void getAreaSuccess(List<MainAreaModel> responses);

        void getCurrentPrice(CurrentPriceResponse response);

        void getStationSuccess(List<CarPointResponse> responses);

        /**
         * findCar on the view receives an id string; failures come through findCarFailed.
         */
        void findCar(String carId);

        void findCarFailed(String error);

        /**
         * Lock, pause and continue successes all carry a numeric status plus message; their
         * failures carry only the response and message.
         */
        void lockUserCarSuccess(VehicleStatusResponse response, int status, String message);
        void lockUserCarFailed(VehicleStatusResponse response, String message);

        void pauseUserCarSuccess(VehicleStatusResponse response,int status,String message);

        void pauseUserCarFailed(VehicleStatusResponse response, String message);

        void continueUserCarSuccess(VehicleStatusResponse response, int status, String message);

        void continueUserCarFailed(VehicleStatusResponse response, String message);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * The sixth string is named t here; token comes first.
         */
        void getArea(String token, double lat, double lng, String adcode, String city, String t);

        void currentPrice(String token);

        void getStation(LatLng mylocation);

        void findCar(String bikeId);

        void getjourneyDetail(String tradeNo);

        /**
         * lockCar takes coordinates as doubles, while pauseUseCar and contiuneUseCar take them as
         * strings.
         */
        void lockCar(String vehicleNum, String token, double carLat, double carLng,String addr,String lockNo,String mobile,String weather);

        /**
         * Pause and continue share one argument order: car lock number, token, lock number, lat,
         * lng, addr.
         */
        void pauseUseCar(String carLockNo, String token, String lockNo, String lat, String lng, String addr);

        void contiuneUseCar(String carLockNo, String token, String lockNo, String lat, String lng, String addr);
    }

}
