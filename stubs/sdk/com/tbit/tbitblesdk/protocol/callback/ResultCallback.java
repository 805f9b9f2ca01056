package com.tbit.tbitblesdk.protocol.callback;

/** Stand-in for the Tbit SDK's ResultCallback: the result code of one operation (0 = done). */
public interface ResultCallback {
    void onResult(int resultCode);
}
