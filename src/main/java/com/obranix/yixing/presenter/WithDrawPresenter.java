/*
 * Drives the partner withdrawal screen. Each method starts one or two requests through dataManager
 * and registers each subscription with addSubscribe. It then passes the reply to a callback on
 * mView. getBalance sends two separate requests, and nothing orders their replies, so either can
 * arrive first. A failure in one does not stop the other. The two SMS methods differ only in which
 * view callbacks they fire. The two withdrawal methods share one subscriber factory and read the
 * member id from stored preferences.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;
import android.content.Context;

import com.obranix.yixing.Constant;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.WithDrawPutWardContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.ContractMemberResponse;
import com.obranix.yixing.response.PartnetBalanceResponse;
import com.obranix.yixing.response.SmsResponse;
import com.obranix.yixing.response.ZfbAuthResponse;
import com.obranix.yixing.util.SPUtils;

import javax.inject.Inject;

/**
 * Partner withdrawal: balance, Alipay authorisation, SMS code to the partner's mobile, and the
 * withdrawal to Alipay (type "2") or WeChat (type "1").
 */
public class WithDrawPresenter extends BasePresenter<WithDrawPutWardContract.View> implements WithDrawPutWardContract.Presenter {

    /**
     * The DI container builds this presenter from an Activity and a DataManager, and both are
     * handed to the base class. memberId() later opens preferences through mContext.
     */
    @Inject
    public WithDrawPresenter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    /**
     * Also loads the member's contract details: the screen keeps their mobile for the SMS code.
     */
    @Override
    public void getBalance(String memberId) {
        // Balance request. Only a successful reply reaches the view, because the three error
        // callbacks are empty. After a failure the screen gets no balance callback at all.
        addSubscribe(dataManager.getPartnetBalance(memberId).subscribe(new BaseSubscriber<BaseResponse<PartnetBalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PartnetBalanceResponse> response, String message) {
                mView.getPartnerBalanceSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<PartnetBalanceResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
        // This is sent right after the balance request without waiting for it. It is the only path
        // that gives ContractMemberResponse to the view, and its error callbacks are empty too.
        addSubscribe(dataManager.getContractMember(memberId).subscribe(new BaseSubscriber<BaseResponse<ContractMemberResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ContractMemberResponse> response, String message) {
                mView.getMemberContractSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<ContractMemberResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }

    @Override
    public void ZfbAuth(String memberId) {
        // Both a failure and a login error report through WithDrawFailed. The screen therefore
        // shows an authorisation problem the same way as a failed withdrawal. onFailureData is
        // empty.
        addSubscribe(dataManager.ZfbAuth(memberId).subscribe(new BaseSubscriber<BaseResponse<ZfbAuthResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ZfbAuthResponse> response, String message) {
                mView.ZfbAuthSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {
                mView.WithDrawFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<ZfbAuthResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.WithDrawFailed(info);
            }
        }));
    }

    @Override
    public void SendZfbSms(String mobile, String type) {
        // type is passed straight to getSms. On success the view gets the server message, not the
        // SmsResponse body. A failure fires two callbacks in order, first the shared getSmsFailed
        // and then the Alipay one, so the view receives the same info twice.
        addSubscribe(dataManager.getSms(mobile, type).subscribe(new BaseSubscriber<BaseResponse<SmsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SmsResponse> response, String message) {
                mView.getSmsZfbSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getSmsFailed(info);
                mView.getSmsZfbFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SmsResponse> response, String message) {

            }

            // A login error gives getSmsError with no text, unlike the withdrawal path.
            @Override
            public void onLoginError(int code, String info) {
                mView.getSmsError();
            }
        }));
    }

    @Override
    public void SendwxSms(String mobile, String type) {
        // Same flow as SendZfbSms against the same getSms call. Only the Wx success and failure
        // callbacks differ, so the channel is told apart by the type the caller passes and by
        // which callback fires.
        addSubscribe(dataManager.getSms(mobile, type).subscribe(new BaseSubscriber<BaseResponse<SmsResponse>>() {
            @Override
            public void onSuccess(BaseResponse<SmsResponse> response, String message) {
                mView.getSmsWxSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.getSmsFailed(info);
                mView.getSmsWxFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse<SmsResponse> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                mView.getSmsError();
            }
        }));
    }

    @Override
    public void withDrawZfb(String money, String type, String authCode, String code) {
        // memberId() is read at call time, not when the presenter is built. money, type, authCode
        // and code are passed through as given, with no checks here.
        addSubscribe(dataManager.WithdrawPayZfb(memberId(), money, type, authCode, code).subscribe(withDrawSubscriber()));
    }

    @Override
    public void withDrawWx(String money, String type, String authCode, String code) {
        // Gets a fresh subscriber from withDrawSubscriber(), just like the Alipay path, so both
        // channels report success and failure alike.
        addSubscribe(dataManager.WithdrawPayWx(memberId(), money, type, authCode, code).subscribe(withDrawSubscriber()));
    }

    /**
     * The screen passes no member id: the withdrawal is made for the logged-in member.
     */
    private String memberId() {
        // A new SPUtils over the private config file is built on every call, and the id is looked
        // up under Constant.MEMBER_ID.
        return new SPUtils(mContext, Constant.cfgFileName, Context.MODE_PRIVATE).getString(Constant.MEMBER_ID);
    }

    /**
     * Returns a new subscriber on each call. The response type is raw and its body is never read;
     * only the message reaches the view.
     */
    private BaseSubscriber<BaseResponse> withDrawSubscriber() {
        return new BaseSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String message) {
                mView.WithDrawSuccess(message);
            }

            @Override
            public void onFailure(String info, int code) {
                mView.WithDrawFailed(info);
            }

            @Override
            public void onFailureData(BaseResponse response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {
                // A login error is shown as a withdrawal failure with the server's text, unlike
                // the SMS path, which calls getSmsError.
                mView.WithDrawFailed(info);
            }
        };
    }
}
