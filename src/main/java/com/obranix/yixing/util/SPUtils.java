package com.obranix.yixing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store over one SharedPreferences file (the screens open Constant.cfgFileName, "EasyGo").
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** The stored string, or "" when the key is missing. */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
