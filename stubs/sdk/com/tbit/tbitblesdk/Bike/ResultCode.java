package com.tbit.tbitblesdk.Bike;

/** Stand-in for the Tbit SDK's result codes (the ones the stand-in reports). */
public final class ResultCode {
    public static final int SUCCEED = 0;
    public static final int FAILED = -1;
    public static final int BLE_NOT_OPENED = -1001;
    public static final int BLE_NOT_SUPPORTED = -1002;
    public static final int PERMISSION_DENIED = -1003;
    public static final int DISCONNECTED = -1004;
    public static final int MAC_ADDRESS_ILLEGAL = -2001;
    public static final int KEY_ILLEGAL = -2003;

    private ResultCode() {
    }
}
