/*
 * Drives the main map screen. Each public method starts one independent request through the
 * inherited DataManager, hands its subscription to addSubscribe and reports to the MainContract
 * view. The map queries take the rider's LatLng. The area query takes coordinates plus district,
 * city and province names. Ads, the update check, the unread count and the open-ride checks take
 * ids or type strings. No state is kept in this class between calls, so the requests can overlap,
 * and their results are not ordered against each other here.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.module.contract.MainContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CheckUsingResponse;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.UnReadNumberResponse;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.util.MyUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the main map: stations, vehicles, service area, ads, update check, unread count,
 * the open ride and the silent re-login.
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Built by MainPresenter_Factory. The Activity given here is the mContext that updateApp later
     * uses to read the installed version name.
     */
    @Inject
    public MainPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getStation(LatLng mylocation) {
        // Fetches the station list around the given location. Success hands the list to
        // getStationSuccess, and a failure hands the server text to getStationFailed so the map
        // can report it.
        addSubscribe(dataManager.getStation(mylocation).subscribe(new BaseSubscriber<BaseResponse<List<CarPointResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CarPointResponse>> response, String message) {
                mView.getStationSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getStationFailed(info);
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
    public void getNearCar(LatLng mylocation) {
        // Takes the same LatLng as getStation but calls a different endpoint. The result is a list
        // of BikeModel, not stations, and failures go to getNearCarFailed.
        addSubscribe(dataManager.getNearCar(mylocation).subscribe(new BaseSubscriber<BaseResponse<List<BikeModel>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BikeModel>> response, String message) {
                mView.getNearCarSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getNearCarFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<List<BikeModel>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getNearBike(LatLng mylocation) {
        // Despite the method name, this calls dataManager.getBike and reports through the
        // bike-station callbacks. The payload is a single BikePointsResponse, not a list.
        addSubscribe(dataManager.getBike(mylocation).subscribe(new BaseSubscriber<BaseResponse<BikePointsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BikePointsResponse> response, String message) {
                mView.getBikeStationSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getBikeStationFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<BikePointsResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getArea(String memberId, double lat, double lng, String district, String city, String province) {
        // All six arguments go straight to getMainArea in the same order. The list of
        // MainAreaModel reaches the view only on success.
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
     * Popup ads (type "2").
     */
    @Override
    public void getAd(String type) {
        // getAd and getTopAd call the same endpoint. The type string alone selects which ads come
        // back, and the two methods differ only in the view callback that receives them.
        addSubscribe(dataManager.getAd(type).subscribe(new BaseSubscriber<BaseResponse<List<AdResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdResponse>> response, String message) {
                mView.getAdSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<AdResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void updateApp() {
        // The only input is the installed version name, read from mContext through
        // MyUtil.getAppVersionName. The UpdateResponse goes to the view unchanged, and failure
        // text goes to updateAppFailed.
        addSubscribe(dataManager.updateApp(MyUtil.getAppVersionName(mContext)).subscribe(new BaseSubscriber<BaseResponse<UpdateResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UpdateResponse> response, String message) {
                mView.updateAppSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.updateAppFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<UpdateResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    /**
     * Top banner ads (type "3").
     */
    @Override
    public void getTopAd(String type) {
        // Same request as getAd. The separate callback lets the view keep popup and banner results
        // apart.
        addSubscribe(dataManager.getAd(type).subscribe(new BaseSubscriber<BaseResponse<List<AdResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AdResponse>> response, String message) {
                mView.getTopAdSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<AdResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void getUnreadNumber(String memberId) {
        // Unread message count for the member, passed to the view as an UnReadNumberResponse.
        addSubscribe(dataManager.getUnreadMsg(memberId).subscribe(new BaseSubscriber<BaseResponse<UnReadNumberResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UnReadNumberResponse> response, String message) {
                mView.getUnreadNumberSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<UnReadNumberResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    /**
     * The open ride when the rider taps scan: 1001 (no open ride) goes to getCheckUsingFailed,
     * which opens the scanner.
     */
    @Override
    public void checkUsing(int type, String memberId) {
        // type is forwarded to getCheckUsing unchanged; the presenter does not interpret it.
        addSubscribe(dataManager.getCheckUsing(type, memberId).subscribe(new BaseSubscriber<BaseResponse<CheckUsingResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CheckUsingResponse> response, String message) {
                mView.getCheckUsingSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                // Only the numeric code reaches the view, which branches on it (for example 1001).
                // The message text is dropped here.
                mView.getCheckUsingFailed(code);
            }

            @Override
            public void onFailureData(BaseResponse<CheckUsingResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error keeps both the code and the text, and uses its own callback so the
                // view can treat it apart from an ordinary failure.
                mView.getCheckUsingLoginFailed(code, info);
            }
        }));
    }

    /**
     * The open ride at start, for the buttons' state only: no open ride (1001) is no news here.
     * Skipped while logged out.
     */
    @Override
    public void checkFirstUsing(int type, String memberId) {
        // TextUtils.isEmpty treats both null and the empty string as logged out. In that case no
        // request is made and no view callback fires.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // Uses getCheckFirstUsing, an endpoint separate from checkUsing. Its success goes to
        // getCheckUsingFirstSuccess, so a start-up result stays apart from the scan path.
        addSubscribe(dataManager.getCheckFirstUsing(type, memberId).subscribe(new BaseSubscriber<BaseResponse<CheckUsingResponse>>() {
            @Override
            public void onSuccess(BaseResponse<CheckUsingResponse> response, String message) {
                mView.getCheckUsingFirstSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<CheckUsingResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    /**
     * Renews the stored session at start; skipped while logged out, so a guest is not sent to
     * login.
     */
    @Override
    public void loginAgain(String memberId, String deviceId) {
        // Same null-or-empty guard as checkFirstUsing. deviceId is not checked.
        if (TextUtils.isEmpty(memberId)) {
            return;
        }
        // Both memberId and deviceId go to LoginAgain, and the renewed LoginReponse is handed to
        // loginAgainSuccess.
        addSubscribe(dataManager.LoginAgain(memberId, deviceId).subscribe(new BaseSubscriber<BaseResponse<LoginReponse>>() {
            @Override
            public void onSuccess(BaseResponse<LoginReponse> response, String message) {
                mView.loginAgainSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<LoginReponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is passed with both code and text to getLoginAgainFailed.
                mView.getLoginAgainFailed(code, info);
            }
        }));
    }
}
