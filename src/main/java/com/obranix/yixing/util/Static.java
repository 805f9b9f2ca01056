package com.obranix.yixing.util;

import android.content.Context;

/**
 * Process-wide values set by MyApplication.
 */
public class Static {

    public static Context CONTEXT;
}
