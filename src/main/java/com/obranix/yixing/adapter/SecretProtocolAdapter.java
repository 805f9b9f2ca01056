package com.obranix.yixing.adapter;

import com.tbit.tbitblesdk.protocol.ProtocolAdapter;

/**
 * The Tbit lock key protocol the app uses: the server issues each lock's key as 32 hex digits
 * (16 bytes), which TbitBle.connect hands to the lock.
 */
public class SecretProtocolAdapter implements ProtocolAdapter {
    private static final int KEY_BYTES = 16;

    @Override
    public byte[] parseKey(String key) {
        if (key == null || key.length() != KEY_BYTES * 2) {
            return null;
        }
        byte[] bytes = new byte[KEY_BYTES];
        for (int i = 0; i < KEY_BYTES; i++) {
            int high = Character.digit(key.charAt(2 * i), 16);
            int low = Character.digit(key.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
