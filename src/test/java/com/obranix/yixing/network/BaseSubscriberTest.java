/*
 * Checks how BaseSubscriber routes replies and errors to its four callbacks. An anonymous subclass
 * appends one tagged string per call to calls, so the order and arguments of every call are
 * compared in a single assertion. reply builds a BaseResponse from JSON with the given status,
 * message "m" and data "d" and passes it to onNext. onError gets transport exceptions and a
 * ResultException.
 */
package com.obranix.yixing.network;

import com.google.gson.Gson;
import com.obranix.yixing.base.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * How a reply's status (and a transport error) reaches the presenter's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSubscriberTest {

    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> calls = new ArrayList<>();

    private final BaseSubscriber<BaseResponse<String>> subscriber = new BaseSubscriber<BaseResponse<String>>() {
        @Override
        public void onSuccess(BaseResponse<String> response, String message) {
            calls.add("success:" + response.getData() + ":" + message);
        }

        @Override
        public void onFailureData(BaseResponse<String> response, String errorMessage) {
            calls.add("failureData:" + errorMessage);
        }

        @Override
        public void onLoginError(int code, String errorMessage) {
            calls.add("login:" + code + ":" + errorMessage);
        }

        @Override
        public void onFailure(String errorMessage, int type) {
            calls.add("failure:" + type + ":" + errorMessage);
        }
    };

    /**
     * Gson is given the raw BaseResponse class, so the result is an unchecked
     * BaseResponse<String>.
     */
    @SuppressWarnings("unchecked")
    private void reply(int status) {
        subscriber.onNext(new Gson().fromJson("{\"status\":" + status + ",\"message\":\"m\",\"data\":\"d\"}", BaseResponse.class));
    }

    @Test
    public void routesEachStatus() {
        reply(1000);
        reply(1001);
        reply(1002);
        reply(9999);
        reply(1234);
        // Five replies must produce exactly these five calls in this order. Status 1000 reaches
        // onSuccess with data and message, and 1002 and 9999 both reach onLoginError with their
        // code.
        assertEquals(List.of("success:d:m", "failureData:m", "failure:1001:m", "login:1002:m", "login:9999:m"), calls);
    }

    @Test
    public void networkErrorsAreFailures() {
        subscriber.onError(new ConnectException("refused"));
        subscriber.onError(new ResultException(1002, "expired"));
        subscriber.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        // A ConnectException and an HttpException both reach onFailure with type -1 but different
        // messages, while a ResultException carrying 1002 reaches onLoginError with its own
        // message.
        assertEquals(List.of("failure:-1:网络中断，请检查您的网络状态", "login:1002:expired",
                "failure:-1:网络异常,请稍候再试"), calls);
    }
}
