package com.obranix.yixing.base;

/**
 * The backend's reply envelope: status 1000 success, 1001 failure, 1002 / 9999 login expired.
 */
public class BaseResponse<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
