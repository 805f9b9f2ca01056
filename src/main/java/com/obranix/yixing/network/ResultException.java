package com.obranix.yixing.network;

/**
 * A reply whose status says the request failed, with the server's code and message.
 */
public class ResultException extends RuntimeException {

    private final int errCode;
    private final String msg;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
