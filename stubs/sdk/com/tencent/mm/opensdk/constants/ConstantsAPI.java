package com.tencent.mm.opensdk.constants;

/** Stand-in for the WeChat SDK's ConstantsAPI: the command types of requests and responses. */
public final class ConstantsAPI {
    public static final int COMMAND_UNKNOWN = 0;
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
