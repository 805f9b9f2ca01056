/*
 * Turns each emission of a Retrofit Observable into one of four callbacks. onNext reads the
 * BaseResponse status code and routes to onSuccess, to onFailureData followed by onFailure, or to
 * onLoginError. onError maps transport failures to onFailure with type -1, and maps
 * ResultException to onLoginError.
 */
package com.obranix.yixing.network;

import com.blankj.utilcode.util.LogUtils;
import com.obranix.yixing.Constant;
import com.obranix.yixing.MyApplication;
import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.util.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private BaseSubscriber<T> simpleCallback;


    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T response) {
        // T must be a BaseResponse or this cast throws ClassCastException. Any status other than
        // 1000, 1001, 1002 and 9999 triggers no callback.
        BaseResponse baseResponse = (BaseResponse) response;
        if (baseResponse.getStatus() == 1000) {
            try {
                // An exception thrown by onSuccess is printed and swallowed, so it never reaches
                // onError or onFailure.
                onSuccess(response, baseResponse.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(baseResponse.getStatus() == 1001){
            // Status 1001 calls onFailureData with the parsed response first, then onFailure with
            // the server message and the status as type.
            onFailureData(response, baseResponse.getMessage());
            onFailure(baseResponse.getMessage(), baseResponse.getStatus());
        }else if(baseResponse.getStatus() == 1002){
            // Both 1002 and 9999 go to onLoginError, which receives the code so implementations
            // can tell them apart.
            onLoginError(baseResponse.getStatus(),baseResponse.getMessage());
        }else if(baseResponse.getStatus() == 9999){
            onLoginError(baseResponse.getStatus(),baseResponse.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        //网络未连接
        if (!NetworkUtils.isConnected(MyApplication.getContext())) {
            // Connectivity is checked before the exception type, so a timeout while offline
            // reports the offline message.
            onFailure("请打开手机网络", -1);
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            onFailure("网络超时，请检查您的网络状态", -1);
        } else if (e instanceof ConnectException) {
            onFailure("网络中断，请检查您的网络状态", -1);
        }else if(e instanceof ResultException){
            // ResultException goes to onLoginError with its own code. Any other exception, such as
            // an HTTP error, is a failure with type -1.
            LogUtils.e("error == status!=1 status == "+ ((ResultException) e).getErrCode());
            onLoginError(((ResultException) e).getErrCode(),((ResultException) e).getMsg());
        }else {
            onFailure(Constant.NET_WORK_ERROR, -1);
        }
    }


        /**
         * 请求成功
         */
        public abstract void onSuccess(T response, String message);

        /**
         * 请求数据返回失败时回调
         */
        public abstract void onFailureData(T response, String errorMessage);

        public abstract void onLoginError( int code, String errorMessage);

        /**
         * 请求失败的时候调用
         */
        public abstract void onFailure(String errorMessage, int type);


}
