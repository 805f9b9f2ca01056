package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for blankj utilcode's SPUtils: values in a SharedPreferences file; getInstance() uses the
 * library's default file "spUtils" of the running application.
 */
public final class SPUtils {
    private static final String DEFAULT_NAME = "spUtils";
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = application().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return new SPUtils(DEFAULT_NAME);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("SPUtils needs a running application", e);
        }
    }
}
