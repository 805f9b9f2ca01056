package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat SDK's BaseReq: a request the app sends to WeChat. */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    /** Whether the request holds what WeChat needs; sendReq refuses it otherwise. */
    public abstract boolean checkArgs();
}
