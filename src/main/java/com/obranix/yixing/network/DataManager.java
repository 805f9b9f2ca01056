/*
 * Turns each presenter call into one AppUrl request. Text arguments go through body() as string
 * pairs; numbers such as position, page and ids are added afterwards so they arrive as JSON
 * numbers. io() moves each call onto RxJava's io scheduler and its result onto the Android main
 * thread. Payment calls share payBody, which picks the field names by payment type, and
 * withdrawals share withdrawBody. The only state is the injected AppUrl, so calls do not depend on
 * each other.
 */
package com.obranix.yixing.network;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.bean.BikeModel;
import com.obranix.yixing.bean.MainAreaModel;
import com.obranix.yixing.bean.SendFeedeckRequest;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.response.AuthResponse;
import com.obranix.yixing.response.BikePointsResponse;
import com.obranix.yixing.response.BikeVehicleStatusResponse;
import com.obranix.yixing.response.CarPointResponse;
import com.obranix.yixing.response.CheckUsingResponse;
import com.obranix.yixing.response.CouponListResponse;
import com.obranix.yixing.response.CurrentPriceResponse;
import com.obranix.yixing.response.JourneyDetailsResponse;
import com.obranix.yixing.response.LoginReponse;
import com.obranix.yixing.response.MyOrderResponse;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.OrderBalanceResponse;
import com.obranix.yixing.response.OrderDetailResponse;
import com.obranix.yixing.response.RidingPriceResponse;
import com.obranix.yixing.response.ScanInfoResponse;
import com.obranix.yixing.response.SetFaceResponse;
import com.obranix.yixing.response.SetUserInfoResponse;
import com.obranix.yixing.response.SmsResponse;
import com.obranix.yixing.response.ToubleFeedInfoResponse;
import com.obranix.yixing.response.ToubleFeedResponse;
import com.obranix.yixing.response.UnReadNumberResponse;
import com.obranix.yixing.response.UpdateMobileReponse;
import com.obranix.yixing.response.UpdateResponse;
import com.obranix.yixing.response.VehicleStatusResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.response.unLockCarResponse;
import com.obranix.yixing.bean.SendMemberFeedeckRequest;
import com.obranix.yixing.bean.ViolationDetailRequest;
import com.obranix.yixing.response.AddressResponse;
import com.obranix.yixing.response.AgreeListResponse;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.DespoitCouponListResponse;
import com.obranix.yixing.response.FinanceResponse;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;
import com.obranix.yixing.response.InvestDetailsResponse;
import com.obranix.yixing.response.InvestResponse;
import com.obranix.yixing.response.MessageInfoResponse;
import com.obranix.yixing.response.MessageResponse;
import com.obranix.yixing.response.PartnetBalanceResponse;
import com.obranix.yixing.response.RefundDespoitResponse;
import com.obranix.yixing.response.SubmitCoopetionResponse;
import com.obranix.yixing.response.TopUpResponse;
import com.obranix.yixing.response.ViolationDetailReponse;
import com.obranix.yixing.response.ViolationListResponse;
import com.obranix.yixing.response.WalletBalanceResponse;
import com.obranix.yixing.response.ZfbAuthResponse;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenters' one way to the backend: each method puts its arguments into the JSON body of its
 * AppUrl request and delivers the reply on the main thread.
 */
public class DataManager {

    /**
     * The only dependency, set once in the constructor; every request method goes through it.
     */
    private final AppUrl appUrl;

    /**
     * The javax.inject annotation lets the dependency graph build this class and supply AppUrl;
     * there is no other constructor.
     */
    @Inject
    public DataManager(AppUrl appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * Body of a request: pairs of field name and value.
     */
    private static JsonObject body(String... pairs) {
        // Keys sit at even indices and values at the next odd index, so body("a","1","b","2")
        // gives {"a":"1","b":"2"}, with every value a JSON string.
        JsonObject params = new JsonObject();
        // The i + 1 < length test stops before a key with no value, so body("a","1","b") drops "b"
        // instead of throwing ArrayIndexOutOfBoundsException.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // addProperty replaces an earlier value under the same name, so a repeated key keeps
            // only its last value.
            params.addProperty(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    private static <T> Observable<T> io(Observable<T> observable) {
        // subscribeOn runs the request on RxJava's io pool and observeOn delivers results and
        // errors on the Android main thread, so presenters can update views directly in their
        // subscribers.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Body with a map position (numbers, not strings).
     */
    private static JsonObject position(LatLng latLng) {
        JsonObject params = new JsonObject();
        // Each double is boxed and added as a Number, so the JSON carries 31.2 rather than "31.2".
        params.addProperty("lat", latLng.latitude);
        params.addProperty("lng", latLng.longitude);
        return params;
    }

    /**
     * Payment/into body: member, payment_mode (1 balance, 2 WeChat, 3 Alipay), money and type
     * (what is paid). Ride orders ("3"), violations ("4") and partner contracts ("33") are paid by
     * their ids, with a coupon (mc_id) for rides; recharge, deposit, coupon and shop payments carry
     * the area and the bought item's id.
     */
    private static JsonObject payBody(String memberId, String paymentMode, String money, String type,
                                      String target, String extra) {
        // The match is exact, so a null type, or one with a stray space such as " 3", falls into
        // the area branch.
        boolean byIds = "3".equals(type) || "4".equals(type) || "33".equals(type);
        // Both key names switch together. payBody(m,"2","9.00","3","o1","c5") yields ids=o1 and
        // mc_id=c5, while type "1" with the same target and extra yields area_id=o1 and ids=c5.
        return body("member_id", memberId, "payment_mode", paymentMode, "money", money, "type", type,
                byIds ? "ids" : "area_id", target, byIds ? "mc_id" : "ids", extra);
    }

    public Observable<BaseResponse<WxResponse>> WxPay(String memberId, String paymentMode, String money,
                                                      String type, String target, String extra) {
        // WxPay and ZfbPay build identical bodies; only the AppUrl method called differs.
        return io(appUrl.PayWx(payBody(memberId, paymentMode, money, type, target, extra)));
    }

    public Observable<BaseResponse<ZfbResponse>> ZfbPay(String memberId, String paymentMode, String money,
                                                        String type, String target, String extra) {
        return io(appUrl.PayZfb(payBody(memberId, paymentMode, money, type, target, extra)));
    }

    public Observable<BaseResponse<OrderBalanceResponse>> OrderBalancePrice(String memberId, String paymentMode,
                                                                            String money, String type,
                                                                            String orderId, String mcId) {
        // Reuses payBody, so orderId and mcId go out as ids and mc_id only when type is "3", "4"
        // or "33"; with any other type they become area_id and ids.
        return io(appUrl.orderBanlance(payBody(memberId, paymentMode, money, type, orderId, mcId)));
    }

    /**
     * SMS code to account; type is what the code is for (1 login, 4 partner sign-up, 5 withdraw).
     */
    public Observable<BaseResponse<SmsResponse>> getSms(String account, String type) {
        // Plain variant with only account and type; getEncryptSms below adds a token to the same
        // two fields.
        return io(appUrl.getSms(body("account", account, "type", type)));
    }

    /**
     * v2.Sms/into: the mobile and type with token, the MD5 of {"account":mobile,"type":type}.
     */
    public Observable<BaseResponse<SmsResponse>> getEncryptSms(String account, String type, String token) {
        // The token is computed by the caller and passed through unchanged as a third string
        // field.
        return io(appUrl.getEncryptSms(body("account", account, "type", type, "token", token)));
    }

    public Observable<BaseResponse<LoginReponse>> Login(String account, String code, String deviceId) {
        // Login sends the SMS code obtained through getSms or getEncryptSms together with
        // device_id; LoginAgain sends member_id in place of account and code and reads the same
        // LoginReponse.
        return io(appUrl.Login(body("account", account, "code", code, "device_id", deviceId)));
    }

    public Observable<BaseResponse<LoginReponse>> LoginAgain(String memberId, String deviceId) {
        return io(appUrl.LoginAgain(body("member_id", memberId, "device_id", deviceId)));
    }

    public Observable<BaseResponse<List<AdResponse>>> getAd(String type) {
        // type is the ad position, sent as a string.
        return io(appUrl.getAd(body("type", type)));
    }

    /**
     * The server's latest version compared with this one.
     */
    public Observable<BaseResponse<UpdateResponse>> updateApp(String version) {
        // Unlike the other calls, this one passes a relative path with the version in the query
        // string instead of a JSON body; version is appended exactly as given.
        return io(appUrl.updateApp("api.php/Version/update?version=" + version));
    }

    /**
     * The three map lookups send the same position body and differ only in endpoint and reply:
     * stations and nearby cars as lists, bikes as one BikePointsResponse.
     */
    public Observable<BaseResponse<List<CarPointResponse>>> getStation(LatLng latLng) {
        return io(appUrl.getStation(position(latLng)));
    }

    public Observable<BaseResponse<List<BikeModel>>> getNearCar(LatLng latLng) {
        return io(appUrl.getNearCar(position(latLng)));
    }

    public Observable<BaseResponse<BikePointsResponse>> getBike(LatLng latLng) {
        return io(appUrl.getBike(position(latLng)));
    }

    public Observable<BaseResponse<List<MainAreaModel>>> getMainArea(String memberId, double lat, double lng,
                                                                     String district, String city, String province) {
        // Text fields go through body() as strings; lat and lng are then added as numbers, so 30.5
        // is sent as 30.5 and not as "30.5".
        JsonObject params = body("member_id", memberId, "district", district, "city", city, "province", province);
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        return io(appUrl.getMainArea(params));
    }

    public Observable<BaseResponse<UnReadNumberResponse>> getUnreadMsg(String memberId) {
        return io(appUrl.getUnreadMsg(body("member_id", memberId)));
    }

    /**
     * getCheckUsing and getCheckFirstUsing share usingBody and differ only in the AppUrl endpoint.
     */
    public Observable<BaseResponse<CheckUsingResponse>> getCheckUsing(int type, String memberId) {
        return io(appUrl.getCheckUsing(usingBody(type, memberId)));
    }

    public Observable<BaseResponse<CheckUsingResponse>> getCheckFirstUsing(int type, String memberId) {
        return io(appUrl.getCheckFirstUsing(usingBody(type, memberId)));
    }

    private static JsonObject usingBody(int type, String memberId) {
        JsonObject params = body("member_id", memberId);
        // type is added after body(), so it is a JSON number: usingBody(2,"m1") gives
        // {"member_id":"m1","type":2}.
        params.addProperty("type", type);
        return params;
    }

    public Observable<BaseResponse<ScanInfoResponse>> getScanInfo(String memberId, String number, String isRomote) {
        // The key is spelled is_romote on the wire; the caller's string value is passed through
        // unchanged.
        return io(appUrl.getScanInfo(body("member_id", memberId, "number", number, "is_romote", isRomote)));
    }

    /**
     * platform "1" is this Android app, device the phone's brand and model, version the app's;
     * flag "0" is a tap on the button.
     */
    public Observable<BaseResponse<unLockCarResponse>> unLockCars(String memberId, String vehicleId, String isRomote,
                                                                  String platform, String device, String version,
                                                                  String flag, double lng, double lat) {
        // Seven string fields go through body(), then the position as numbers; this method takes
        // lng before lat, while lockCars takes lat before lng, so callers must pass the arguments
        // in each method's own order.
        JsonObject params = body("member_id", memberId, "vehicle_id", vehicleId, "is_romote", isRomote,
                "platform", platform, "device", device, "version", version, "flag", flag);
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        return io(appUrl.unLockCars(params));
    }

    /**
     * Confirms an unlock done over Bluetooth (flag "1").
     */
    public Observable<BaseResponse<unLockCarResponse>> BlueunLockCar(String orderId, String flag) {
        // Only order_id and flag are sent; this confirmation carries no member or position.
        return io(appUrl.BlueunLockCar(body("order_id", orderId, "flag", flag)));
    }

    public Observable<BaseResponse> FindCars(String vehicleId) {
        // The reply is read as an untyped BaseResponse with no data type.
        return io(appUrl.FindCars(body("vehicle_id", vehicleId)));
    }

    public Observable<BaseResponse<JourneyDetailsResponse>> journeyDetails(String memberId) {
        // journeyDetails and currentPrice both look up by member_id alone; no order or vehicle id
        // is sent.
        return io(appUrl.journeyDetails(body("member_id", memberId)));
    }

    public Observable<BaseResponse<CurrentPriceResponse>> currentPrice(String memberId) {
        return io(appUrl.currentPrice(body("member_id", memberId)));
    }

    /**
     * Pause and continue share v2.order/openOff: operate "off" pauses, "open" continues. flag "0"
     * is a tap, "1" the repeat after the Bluetooth lock/unlock succeeded.
     */
    public Observable<BaseResponse<VehicleStatusResponse>> pauseUseCars(String memberId, String vehicleId, String platform,
                                                                        String device, String version, String flag) {
        // operate is fixed to "off" here and to "open" in continueUseCars, so callers choose the
        // operation by method; the other fields are the same in both.
        return io(appUrl.PauseCars(body("member_id", memberId, "vehicle_id", vehicleId, "operate", "off",
                "platform", platform, "device", device, "version", version, "flag", flag)));
    }

    public Observable<BaseResponse<VehicleStatusResponse>> continueUseCars(String memberId, String vehicleId, String platform,
                                                                           String device, String version, String flag) {
        return io(appUrl.continueCars(body("member_id", memberId, "vehicle_id", vehicleId, "operate", "open",
                "platform", platform, "device", device, "version", version, "flag", flag)));
    }

    /**
     * End an e-bike ride. flag "0" is a tap, "1" the repeat after the Bluetooth lock, "2" the
     * rider's consent to end outside a station.
     */
    public Observable<BaseResponse<VehicleStatusResponse>> lockCars(String memberId, String vehicleId, double lat, double lng,
                                                                    String platform, String device, String version, String flag) {
        // Same fields as unLockCars without is_romote; lat and lng follow as numbers after body().
        JsonObject params = body("member_id", memberId, "vehicle_id", vehicleId,
                "platform", platform, "device", device, "version", version, "flag", flag);
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        return io(appUrl.lockCars(params));
    }

    /**
     * End a bicycle ride locked by hand; trouble_type is the reason the rider picked ("1".."4").
     */
    public Observable<BaseResponse<BikeVehicleStatusResponse>> bikelockCars(String vehicleId, double lat, double lng,
                                                                            String flag, String troubleType, String platform,
                                                                            String device, String version) {
        // No member_id is sent: the bicycle is named by vehicle_id alone, and troubleType goes out
        // as a string.
        JsonObject params = body("vehicle_id", vehicleId, "flag", flag, "trouble_type", troubleType,
                "platform", platform, "device", device, "version", version);
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        return io(appUrl.bikelockCars(params));
    }

    public Observable<BaseResponse<RidingPriceResponse>> gteOrderPirce(String memberId, String orderId) {
        return io(appUrl.RidingPrice(body("member_id", memberId, "order_id", orderId)));
    }

    public Observable<BaseResponse<List<MyOrderResponse>>> getMyOrder(int page, String memberId, String typeId) {
        // type_id stays a string while page is added as a number; the other paged calls below
        // follow the same pattern.
        JsonObject params = body("member_id", memberId, "type_id", typeId);
        params.addProperty("page", page);
        return io(appUrl.getMyOrder(params));
    }

    public Observable<BaseResponse<OrderDetailResponse>> getMyOrderDetails(String memberId, String orderId) {
        return io(appUrl.getMyOrderDetails(body("member_id", memberId, "order_id", orderId)));
    }

    /**
     * The member's coupons for paying a ride; mc_id is the one chosen before (may be null).
     */
    public Observable<BaseResponse<List<CouponListResponse>>> getOrderCouponList(String memberId, String mcId) {
        return io(appUrl.getOrderCouponList(body("member_id", memberId, "mc_id", mcId)));
    }

    public Observable<BaseResponse<MyReponse>> getUserInfo(String memberId) {
        return io(appUrl.getUserInfo(body("member_id", memberId)));
    }

    public Observable<BaseResponse<SetUserInfoResponse>> SetNameInfo(String memberId, String nickname) {
        return io(appUrl.SetUserInfo(body("member_id", memberId, "nickname", nickname)));
    }

    /**
     * face is the new avatar as Base64 image data.
     */
    public Observable<BaseResponse<SetFaceResponse>> SetFace(String memberId, String face) {
        return io(appUrl.SetFace(body("member_id", memberId, "face", face)));
    }

    public Observable<BaseResponse<UpdateMobileReponse>> UpdateMobileInfo(String memberId, String mobile, String code) {
        // code is the SMS code sent to the new mobile, so a code must be requested for that number
        // before this call.
        return io(appUrl.UpdateMobileInfo(body("member_id", memberId, "mobile", mobile, "code", code)));
    }

    public Observable<BaseResponse<AuthResponse>> SubmitAuth(String memberId, String name, String card) {
        // name and card go out as the caller's strings; nothing is checked here.
        return io(appUrl.SubmitAuth(body("member_id", memberId, "name", name, "card", card)));
    }

    /**
     * The fault kinds a report on this order can name.
     */
    public Observable<BaseResponse<List<ToubleFeedResponse>>> getToubleFeed(String memberId, String orderId) {
        return io(appUrl.getToubleFeed(body("member_id", memberId, "order_id", orderId)));
    }

    public Observable<BaseResponse> submitTouble(SendFeedeckRequest request) {
        // The request object is handed to AppUrl unchanged; no fields are added here, and
        // submitViolationDeal and submitFeedack do the same with their own request types.
        return io(appUrl.submitTouble(request));
    }

    public Observable<BaseResponse<ToubleFeedInfoResponse>> getToubleInfo(String memberId, int feedbackId) {
        JsonObject params = body("member_id", memberId);
        // feedback_id is an int, so it is sent as a JSON number, unlike the string ids used
        // elsewhere.
        params.addProperty("feedback_id", feedbackId);
        return io(appUrl.getToubleInfo(params));
    }

    public Observable<BaseResponse<WalletBalanceResponse>> getBalance(String memberId) {
        return io(appUrl.getBalance(body("member_id", memberId)));
    }

    /**
     * One page of finance records; type "1" recharge, "2" consume, "3" withdraw.
     */
    public Observable<BaseResponse<List<FinanceResponse>>> getFinance(String memberId, String type, int page) {
        // type stays a string and page becomes a number: getFinance("m1","2",1) sends
        // {"member_id":"m1","type":"2","page":1}.
        JsonObject params = body("member_id", memberId, "type", type);
        params.addProperty("page", page);
        return io(appUrl.getFinance(params));
    }

    public Observable<BaseResponse<List<TopUpResponse>>> getTopUpList(String memberId) {
        return io(appUrl.getTopUpList(body("member_id", memberId)));
    }

    public Observable<BaseResponse<List<DespoitCouponListResponse>>> getDespoitCouponList(String memberId) {
        return io(appUrl.getDespoitCouponList(body("member_id", memberId)));
    }

    /**
     * The member's deposits, one per area (deposit setting).
     */
    public Observable<BaseResponse<List<AddressResponse>>> getChooseAddressList(String memberId) {
        return io(appUrl.getChooseAddressList(body("member_id", memberId)));
    }

    /**
     * Refund of the deposit paid under one deposit setting (area).
     */
    public Observable<BaseResponse<RefundDespoitResponse>> getRefundDespoit(String memberId, String settingId) {
        // setting_id picks one of the per-area deposits that getChooseAddressList returns.
        return io(appUrl.getRefundDespoit(body("member_id", memberId, "setting_id", settingId)));
    }

    /**
     * Resubmits the failed refund finance_id to the Alipay account (feedback) of the real name.
     */
    public Observable<BaseResponse> WtihDrawRundFailed(String memberId, String financeId, String name, String feedback) {
        // The Alipay account travels under the key feedback, not account; financeId names the
        // failed refund record.
        return io(appUrl.WtihDrawRundFailed(body("member_id", memberId, "finance_id", financeId, "name", name,
                "feedback", feedback)));
    }

    public Observable<BaseResponse<List<ViolationListResponse>>> getViolationList(String memberId, int page) {
        // member_id goes in as a string and page as a number, as in getFinance.
        JsonObject params = body("member_id", memberId);
        params.addProperty("page", page);
        return io(appUrl.getViolationList(params));
    }

    public Observable<BaseResponse<ViolationDetailReponse>> ViolationInfo(String memberId, String violationId) {
        return io(appUrl.ViolationInfo(body("member_id", memberId, "violation_id", violationId)));
    }

    public Observable<BaseResponse> submitViolationDeal(ViolationDetailRequest request) {
        return io(appUrl.submitViolationDeal(request));
    }

    public Observable<BaseResponse> submitFeedack(SendMemberFeedeckRequest request) {
        return io(appUrl.submitFeedack(request));
    }

    public Observable<BaseResponse<List<HelpCateResponse>>> getHelpCate(String memberId) {
        return io(appUrl.getHelpCate(body("member_id", memberId)));
    }

    /**
     * One page of the articles of help category cate_id.
     */
    public Observable<BaseResponse<List<HelpCateListResponse>>> getHelpList(String memberId, int page, String cateId) {
        JsonObject params = body("member_id", memberId, "cate_id", cateId);
        params.addProperty("page", page);
        return io(appUrl.getHelpList(params));
    }

    public Observable<BaseResponse<List<MessageResponse>>> getMsgList(String memberId, int page) {
        JsonObject params = body("member_id", memberId);
        params.addProperty("page", page);
        return io(appUrl.getMsgList(params));
    }

    public Observable<BaseResponse<MessageInfoResponse>> getMsgInfo(String memberId, String messagesId) {
        // getMsgInfo, ReadMsg and delMsg send the same two fields and all read a
        // MessageInfoResponse; only the AppUrl endpoint decides the action.
        return io(appUrl.getMsgInfo(body("member_id", memberId, "messages_id", messagesId)));
    }

    public Observable<BaseResponse<MessageInfoResponse>> ReadMsg(String memberId, String messagesId) {
        return io(appUrl.ReadMsg(body("member_id", memberId, "messages_id", messagesId)));
    }

    public Observable<BaseResponse<MessageInfoResponse>> delMsg(String memberId, String messagesId) {
        return io(appUrl.delMsg(body("member_id", memberId, "messages_id", messagesId)));
    }

    public Observable<BaseResponse<InvestResponse>> getInvest(String memberId) {
        return io(appUrl.getInvest(body("member_id", memberId)));
    }

    public Observable<BaseResponse<List<InvestDetailsResponse>>> InvestDetailsList(String memberId) {
        return io(appUrl.InvestDetailsList(body("member_id", memberId)));
    }

    /**
     * The member's partner contracts; status "0" all, "1" to be completed, "2" completed.
     */
    public Observable<BaseResponse<List<AgreeListResponse>>> getAgreeList(String memberId, int page, String status) {
        // status is a string and page a number: page 2 of completed contracts sends status "2" and
        // page 2.
        JsonObject params = body("member_id", memberId, "status", status);
        params.addProperty("page", page);
        return io(appUrl.getAgreeList(params));
    }

    /**
     * Contract terms (unit price, income options) and the member's details.
     */
    public Observable<BaseResponse<ContractMemberResponse>> getContractMember(String memberId) {
        return io(appUrl.getContractMember(body("member_id", memberId)));
    }

    /**
     * A partner contract: number of vehicles, income option (regular), signed contract as Base64
     * PDF; a new partner also sends mobile with its SMS code, name and ID number (card). Null
     * fields are left out of the body.
     */
    public Observable<BaseResponse<SubmitCoopetionResponse>> SubmitCoopetion(String memberId, String mobile, String name,
                                                                              String card, String number, String code,
                                                                              String contract, String regular, String type) {
        // All nine values go through one body() call as strings, so number and regular are sent as
        // text, and contract carries the whole Base64 PDF inside this JSON body.
        return io(appUrl.SubmitCoopetion(body("member_id", memberId, "mobile", mobile, "name", name, "card", card,
                "number", number, "code", code, "contract", contract, "regular", regular, "type", type)));
    }

    public Observable<BaseResponse<PartnetBalanceResponse>> getPartnetBalance(String memberId) {
        return io(appUrl.getPartnetBalance(body("member_id", memberId)));
    }

    /**
     * The signed Alipay authorisation request the Alipay SDK opens.
     */
    public Observable<BaseResponse<ZfbAuthResponse>> ZfbAuth(String memberId) {
        return io(appUrl.ZfbAuth(body("member_id", memberId)));
    }

    /**
     * Withdraws partner earnings; type "1" WeChat, "2" Alipay, auth_code from that app's
     * authorisation, code the SMS code.
     */
    public Observable<BaseResponse> WithdrawPayWx(String memberId, String money, String type, String authCode, String code) {
        // WithdrawPayWx and WithdrawPayZfb send the same five fields through withdrawBody; which
        // AppUrl method is called, not the type field, decides the endpoint, and type is passed
        // through as the caller sets it.
        return io(appUrl.WithdrawPayWx(withdrawBody(memberId, money, type, authCode, code)));
    }

    public Observable<BaseResponse> WithdrawPayZfb(String memberId, String money, String type, String authCode, String code) {
        return io(appUrl.WithdrawPayZfb(withdrawBody(memberId, money, type, authCode, code)));
    }

    private static JsonObject withdrawBody(String memberId, String money, String type, String authCode, String code) {
        // money stays the caller's string, such as "50.00"; no parsing or amount check happens
        // here.
        return body("member_id", memberId, "money", money, "type", type, "auth_code", authCode, "code", code);
    }
}
