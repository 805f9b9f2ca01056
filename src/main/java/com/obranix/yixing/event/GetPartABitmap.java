package com.obranix.yixing.event;

import android.graphics.Bitmap;

/**
 * EventBus: the signature drawn for party A of a partner contract.
 */
public class GetPartABitmap {
    public Bitmap bitmap;

    public GetPartABitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
