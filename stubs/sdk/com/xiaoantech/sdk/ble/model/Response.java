package com.xiaoantech.sdk.ble.model;

/** Stand-in for the Xiaoan SDK's Response: the lock's answer to a command (code 0 = done). */
public class Response {
    public final int code;
    public final String msg;

    public Response(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg=" + msg + "}";
    }
}
