/*
 * MVP contract for the main map screen. The presenter loads stations, nearby cars and bikes around
 * a LatLng, the service area, ads, the unread count and app update data, checks for a vehicle in
 * use, and logs in again with member and device id. The view has a success callback for each kind
 * of result, and several failure callbacks carry an int code alongside or instead of a message.
 */
package com.obranix.yixing.module.contract;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CheckUsingResponse;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.UnReadNumberResponse;
import com.obranix.yixing.response.UpdateResponse;

import java.util.List;

public interface MainContract {

    interface View extends IView {
        void getStationSuccess(List<CarPointResponse> responses);

        void getNearCarFailed(String error);

        /**
         * Bike stations arrive as a single BikePointsResponse, whereas getStationSuccess receives
         * a List of CarPointResponse.
         */
        void getBikeStationSuccess(BikePointsResponse response);

        void getBikeStationFailed(String error);

        void getNearCarSuccess(List<BikeModel> responses);

        void getStationFailed(String error);

        void getAreaSuccess(List<MainAreaModel> responses);

        void getAdSuccess(List<AdResponse> ad);

        /**
         * Top and regular ads share the AdResponse type; getTopAd and getAd each take one type
         * string.
         */
        void getTopAdSuccess(List<AdResponse> ad);

        void updateAppSuccess(UpdateResponse response);

        void updateAppFailed(String message);

        void getLoginAgainFailed(int code,String error);

        void getUnreadNumberSuccess(UnReadNumberResponse response);

        void getCheckUsingSuccess(CheckUsingResponse response);

        /**
         * getCheckUsingSuccess and getCheckUsingFirstSuccess take the same CheckUsingResponse
         * type, so a view must implement both.
         */
        void getCheckUsingFirstSuccess(CheckUsingResponse response);

        /**
         * getCheckUsingFailed takes only an int code, while getCheckUsingLoginFailed takes a
         * message as well.
         */
        void getCheckUsingFailed(int code);
        void  getCheckUsingLoginFailed(int code,String message);
        /**
         * loginAgainSuccess receives a LoginReponse, the same type LoginContract's view gets on
         * login.
         */
        void loginAgainSuccess(LoginReponse response);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * The three location requests each take only an AMap LatLng, with no member id.
         */
        void getStation(LatLng mylocation);

        void getNearCar(LatLng mylocation);

        void getNearBike(LatLng mylocation);

        /**
         * The member id comes first here, as in BikeRidingContract.getArea and
         * RidingContract.getArea.
         */
        void getArea(String memberId, double lat, double lng, String district, String city, String province);

        void getAd(String type);

        /**
         * The update check is the only request here that takes no argument.
         */
        void updateApp();

        void getTopAd(String type);

        void getUnreadNumber(String memberId);

        /**
         * The type comes before the member id in both check calls.
         */
        void checkUsing(int type, String memberId);

        void checkFirstUsing(int type, String memberId);
        /**
         * Takes the member id and the device id; success returns a fresh LoginReponse.
         */
        void loginAgain(String memberId, String deviceId);
    }

}
