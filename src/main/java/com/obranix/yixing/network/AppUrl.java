/*
 * Declares the Retrofit service for the app's HTTP API. Each method maps to one endpoint path and
 * returns an RxJava 1 Observable that emits the server reply parsed into a BaseResponse wrapper,
 * and BaseSubscriber later sorts that wrapper's status code into success, failure or login-error
 * callbacks. Almost every call posts a Gson JsonObject body, so the field names the server expects
 * are set by the callers, not here; a few post typed request beans instead. Several paths are
 * declared more than once with different reply types, so one endpoint is read into whichever type
 * the chosen method declares, and the caller must pick the method that matches the reply its body
 * will produce.
 */
package com.obranix.yixing.network;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.bean.SendFeedeckRequest;
import com.obranix.yixing.bean.SendMemberFeedeckRequest;
import com.obranix.yixing.bean.ViolationDetailRequest;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.response.AddressResponse;
import com.obranix.yixing.response.AgreeListResponse;
import com.obranix.yixing.response.AuthResponse;
import com.obranix.yixing.response.BikePointResponse;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.BikeVehicleStatusResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CheckUsingResponse;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.CouponListResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.DepositInfoResponse;
import com.obranix.yixing.response.DespoitCouponListResponse;
import com.obranix.yixing.response.FinanceResponse;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;
import com.obranix.yixing.response.InvestDetailsResponse;
import com.obranix.yixing.response.InvestResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.MessageInfoResponse;
import com.obranix.yixing.response.MessageResponse;
import com.obranix.yixing.response.MyOrderResponse;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.OrderBalanceResponse;
import com.obranix.yixing.response.OrderDetailResponse;
import com.obranix.yixing.response.PartnetBalanceResponse;
import com.obranix.yixing.response.RefundDespoitResponse;
import com.obranix.yixing.response.RidingPriceResponse;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.SetFaceResponse;
import com.obranix.yixing.response.SetUserInfoResponse;
import com.obranix.yixing.response.SmsResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.TopUpResponse;
import com.obranix.yixing.response.ToubleFeedInfoResponse;
import com.obranix.yixing.response.ToubleFeedResponse;
import com.obranix.yixing.response.UnReadNumberResponse;
import com.obranix.yixing.response.UpdateMobileReponse;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.response.VehicleStatusResponse;
import com.obranix.yixing.response.ViolationDetailReponse;
import com.obranix.yixing.response.ViolationListResponse;
import com.obranix.yixing.response.WalletBalanceResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbAuthResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.response.unLockCarResponse;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Paths carry no leading slash, so Retrofit appends them to the full path of the base URL, which
 * Retrofit requires to end in a slash. No request is sent until the returned Observable is
 * subscribed.
 */
public interface AppUrl {

    @POST("api.php/Login/into")
    Observable<BaseResponse<LoginReponse>> Login(@Body JsonObject params);

    /**
     * Reads into the same LoginReponse as Login, so one handler can process the reply from either
     * path.
     */
    @POST("api.php/Member/again_login")
    Observable<BaseResponse<LoginReponse>> LoginAgain(@Body JsonObject params);

    /**
     * Unversioned endpoint returning a bare list of points. Compare getStation, which posts to
     * Vehicle/network and reads CarPointResponse items.
     */
    @POST("api.php/Vehicle/networkVehicle")
    Observable<BaseResponse<List<BikePointResponse>>> getBikePointList(@Body JsonObject params);

    /**
     * The v2 nearby path is read as a single BikePointsResponse object, not a list.
     */
    @POST("api.php/v2.Vehicle/nearby")
    Observable<BaseResponse<BikePointsResponse>> getBike(@Body JsonObject params);
    @POST("api.php/Vehicle/using")
    Observable<BaseResponse<CheckUsingResponse>> getCheckUsing(@Body JsonObject params);
    /**
     * Same path and reply type as getCheckUsing, so the two differ only in which caller uses them;
     * a change to the endpoint must be made in both.
     */
    @POST("api.php/Vehicle/using")
    Observable<BaseResponse<CheckUsingResponse>> getCheckFirstUsing(@Body JsonObject params);
    @POST("api.php/v2.order/openOff")
    Observable<BaseResponse<VehicleStatusResponse>> PauseCars(@Body JsonObject params);
    /**
     * PauseCars and continueCars post to the same openOff path with the same reply type, so
     * pausing versus continuing is carried only by the body the caller builds.
     */
    @POST("api.php/v2.order/openOff")
    Observable<BaseResponse<VehicleStatusResponse>> continueCars(@Body JsonObject params);
    @POST("api.php/v2.order/lock")
    Observable<BaseResponse<VehicleStatusResponse>> lockCars(@Body JsonObject params);
    @POST("api.php/v2.order/btUnLock")
    Observable<BaseResponse<unLockCarResponse>> BlueunLockCar(@Body JsonObject params);
    /**
     * Same lock path as lockCars but parsed as BikeVehicleStatusResponse; the caller picks the
     * method whose type matches the reply it expects.
     */
    @POST("api.php/v2.order/lock")
    Observable<BaseResponse<BikeVehicleStatusResponse>> bikelockCars(@Body JsonObject params);
    /**
     * Unlock over the network, alongside btUnLock above; both read unLockCarResponse, so callers
     * can share one success path.
     */
    @POST("api.php/v2.order/unlock")
    Observable<BaseResponse<unLockCarResponse>> unLockCars(@Body JsonObject params);
    @POST("api.php/Vehicle/journey_details")
    Observable<BaseResponse<JourneyDetailsResponse>> journeyDetails(@Body JsonObject params);
    @POST("api.php/billing_setting/deposit")
    Observable<BaseResponse<DepositInfoResponse>> getDepositInfo(@Body JsonObject params);
    @POST("api.php/Vehicle/network")
    Observable<BaseResponse<List<CarPointResponse>>> getStation(@Body JsonObject params);
    @POST("api.php/Order/price")
    Observable<BaseResponse<RidingPriceResponse>> RidingPrice(@Body JsonObject params);
    @POST("api.php/Order/into")
    Observable<BaseResponse<List<MyOrderResponse>>> getMyOrder(@Body JsonObject params);
    @POST("api.php/Order/details")
    Observable<BaseResponse<OrderDetailResponse>> getMyOrderDetails(@Body JsonObject params);
    /**
     * Payment/into is declared three times, read as OrderBalanceResponse, WxResponse or
     * ZfbResponse depending on the method called, so the method chosen must match the reply the
     * body's fields produce.
     */
    @POST("api.php/Payment/into")
    Observable<BaseResponse<OrderBalanceResponse>> orderBanlance(@Body JsonObject params);
    @POST("api.php/Payment/into")
    Observable<BaseResponse<WxResponse>> PayWx(@Body JsonObject params);
    @POST("api.php/Payment/into")
    Observable<BaseResponse<ZfbResponse>> PayZfb(@Body JsonObject params);


    @POST("api.php/Vehicle/info_prices")
    Observable<BaseResponse<ScanInfoResponse>> getScanInfo(@Body JsonObject params);

    @POST("api.php/Member/balance")
    Observable<BaseResponse<WalletBalanceResponse>> getBalance(@Body JsonObject params);

    @POST("api.php/Member/finance")
    Observable<BaseResponse<List<FinanceResponse>>> getFinance(@Body JsonObject params);

    @POST("api.php/member_balance/withdraws")
    Observable<BaseResponse<RefundDespoitResponse>> getRefundDespoit(@Body JsonObject params);

    /**
     * Member/set_info is shared by SetUserInfo, SetFace and UpdateMobileInfo; only the declared
     * reply type and the body fields differ.
     */
    @POST("api.php/Member/set_info")
    Observable<BaseResponse<SetUserInfoResponse>> SetUserInfo(@Body JsonObject params);

    @POST("api.php/Member/set_info")
    Observable<BaseResponse<SetFaceResponse>> SetFace(@Body JsonObject params);

    @POST("api.php/Member/auth")
    Observable<BaseResponse<AuthResponse>> SubmitAuth(@Body JsonObject params);

    @POST("api.php/Violation/into")
    Observable<BaseResponse<List<ViolationListResponse>>> getViolationList(@Body JsonObject params);

    @POST("api.php/Violation/details")
    Observable<BaseResponse<ViolationDetailReponse>> ViolationInfo(@Body JsonObject params);

    @POST("api.php/Member/get_info")
    Observable<BaseResponse<MyReponse>> getUserInfo(@Body JsonObject params);

    @POST("api.php/Member/depositList")
    Observable<BaseResponse<List<AddressResponse>>> getChooseAddressList(@Body JsonObject params);

    @POST("api.php/v2.member/depositCoupon")
    Observable<BaseResponse<List<DespoitCouponListResponse>>> getDespoitCouponList(@Body JsonObject params);

    @POST("api.php/Sms/into")
    Observable<BaseResponse<SmsResponse>> getSms(@Body JsonObject params);
    /**
     * Same reply type as the unversioned Sms/into above but a separate v2 path; callers switching
     * between them must send the body that path expects.
     */
    @POST("api.php/v2.Sms/into")
    Observable<BaseResponse<SmsResponse>> getEncryptSms(@Body JsonObject params);

    @POST("api.php/Messages/unreadNumber")
    Observable<BaseResponse<UnReadNumberResponse>> getUnreadMsg(@Body JsonObject params);

    @POST("api.php/Messages/into")
    Observable<BaseResponse<List<MessageResponse>>> getMsgList(@Body JsonObject params);

    @POST("api.php/Messages/details")
    Observable<BaseResponse<MessageInfoResponse>> getMsgInfo(@Body JsonObject params);

    /**
     * ReadMsg and delMsg reuse MessageInfoResponse, the same reply type as getMsgInfo.
     */
    @POST("api.php/Messages/readMessage")
    Observable<BaseResponse<MessageInfoResponse>> ReadMsg(@Body JsonObject params);

    @POST("api.php/Messages/deleteMessage")
    Observable<BaseResponse<MessageInfoResponse>> delMsg(@Body JsonObject params);

    @POST("api.php/Member/set_info")
    Observable<BaseResponse<UpdateMobileReponse>> UpdateMobileInfo(@Body JsonObject params);

    @POST("api.php/Article/into")
    Observable<BaseResponse<List<HelpCateListResponse>>> getHelpList(@Body JsonObject params);

    @POST("api.php/Article/cate")
    Observable<BaseResponse<List<HelpCateResponse>>> getHelpCate(@Body JsonObject params);

    @POST("api.php/Ad/into")
    Observable<BaseResponse<List<AdResponse>>> getAd(@Body JsonObject params);

    @GET
    Observable<BaseResponse<UpdateResponse>> updateApp(@Url String url);

    /**
     * Raw BaseResponse declares no payload type, so the caller gets the status and message but no
     * typed data; the same holds for the other raw-typed methods below.
     */
    @POST("api.php/Vehicle/search")
    Observable<BaseResponse>FindCars(@Body JsonObject params);

    @POST("api.php/Order/coupon")
    Observable<BaseResponse<List<CouponListResponse>>> getOrderCouponList(@Body JsonObject params);

    /**
     * Posts a request bean that the configured Retrofit converter serializes as the body, instead
     * of a hand-built JsonObject; submitFeedack and submitTouble do the same.
     */
    @POST("api.php/Violation/handing")
    Observable<BaseResponse> submitViolationDeal(@Body ViolationDetailRequest request);

    @POST("api.php/Member/feedback")
    Observable<BaseResponse> submitFeedack(@Body SendMemberFeedeckRequest request);

    @POST("api.php/order_feedback/form")
    Observable<BaseResponse<List<ToubleFeedResponse>>> getToubleFeed(@Body JsonObject params);

    @POST("api.php/order_feedback/details")
    Observable<BaseResponse<ToubleFeedInfoResponse>> getToubleInfo(@Body JsonObject params);

    @POST("api.php/order_feedback/submit")
    Observable<BaseResponse> submitTouble(@Body SendFeedeckRequest request);

    @POST("api.php/Member/depositFeedback")
    Observable<BaseResponse> WtihDrawRundFailed(@Body JsonObject params);

    @POST("api.php/Vehicle/current")
    Observable<BaseResponse<CurrentPriceResponse>> currentPrice(@Body JsonObject params);

    @POST("api.php/v2.member/topUp")
    Observable<BaseResponse<List<TopUpResponse>>> getTopUpList(@Body JsonObject params);

    @POST("api.php/v2.Invest/info")
    Observable<BaseResponse<InvestResponse>> getInvest(@Body JsonObject params);

    @POST("api.php/v2.Contract/into")
    Observable<BaseResponse<List<AgreeListResponse>>> getAgreeList(@Body JsonObject params);

    @POST("api.php/v2.Contract/memberInfo")
    Observable<BaseResponse<ContractMemberResponse>> getContractMember(@Body JsonObject params);

    @POST("api.php/v2.Invest/into")
    Observable<BaseResponse<List<InvestDetailsResponse>>> InvestDetailsList(@Body JsonObject params);

    @POST("api.php/v2.Contract/submits")
    Observable<BaseResponse<SubmitCoopetionResponse>> SubmitCoopetion(@Body JsonObject params);

    @POST("api.php/Area/into")
    Observable<BaseResponse<List<MainAreaModel>>> getMainArea(@Body JsonObject params);

    /**
     * Unversioned nearby path read as a plain list of BikeModel, unlike the v2 nearby path used by
     * getBike; pairing either path with the other's type fails at parsing.
     */
    @POST("api.php/Vehicle/nearby")
    Observable<BaseResponse<List<BikeModel>>> getNearCar(@Body JsonObject params);

    @POST("api.php/v2.Withdraw/getAuth")
    Observable<BaseResponse<ZfbAuthResponse>> ZfbAuth(@Body JsonObject params);

    @POST("api.php/v2.Withdraw/balance")
    Observable<BaseResponse<PartnetBalanceResponse>> getPartnetBalance(@Body JsonObject params);

    /**
     * WithdrawPayWx and WithdrawPayZfb share the submit path and the raw reply, so the two are
     * told apart only by the body fields.
     */
    @POST("api.php/v2.Withdraw/submit")
    Observable<BaseResponse> WithdrawPayWx(@Body JsonObject params);

    @POST("api.php/v2.Withdraw/submit")
    Observable<BaseResponse> WithdrawPayZfb(@Body JsonObject params);


}
