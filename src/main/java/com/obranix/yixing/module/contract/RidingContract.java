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
         * findCar on the view receives the server's message; failures come through findCarFailed.
         */
        void findCar(String message);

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
         * The member id comes first, then the position and its district, city and province.
         */
        void getArea(String memberId, double lat, double lng, String district, String city, String province);

        void currentPrice(String memberId);

        void getStation(LatLng mylocation);

        void findCar(String vehicleId);

        void getjourneyDetail(String memberId);

        /**
         * lockCar also sends the position, as doubles; pauseUseCar and contiuneUseCar send no
         * position.
         */
        void lockCar(String vehicleId, String memberId, double lat, double lng,String platform,String device,String version,String flag);

        /**
         * Pause and continue share one argument order: vehicle id, member id, platform, device,
         * version, flag.
         */
        void pauseUseCar(String vehicleId, String memberId, String platform, String device, String version, String flag);

        void contiuneUseCar(String vehicleId, String memberId, String platform, String device, String version, String flag);
    }

}
