package com.tbit.tbitblesdk.protocol;

/**
 * Stand-in for the Tbit SDK's protocol adapter, which the app hands to TbitBle.initialize: it
 * reads the key text issued for a lock into the key bytes the lock checks.
 */
public interface ProtocolAdapter {
    /** The key bytes, or null when the text is not a key of this protocol. */
    byte[] parseKey(String key);
}
