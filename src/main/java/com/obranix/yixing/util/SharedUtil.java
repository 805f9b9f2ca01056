package com.obranix.yixing.util;

import android.content.SharedPreferences;

import com.obranix.yixing.Constant;
import com.obranix.yixing.MyApplication;

/**
 * Static access to the values kept outside a screen: the current area, the login token and the
 * member token. They live in the same "EasyGo" file and keys as the screens' spUtils, so
 * spUtils.put("area_id", "0") and spUtils.clear() reset them too.
 */
public class SharedUtil {
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(Constant.cfgFileName, 0);
    }

    public static void setArea(String areaId) {
        sp().edit().putString("area_id", areaId).apply();
    }

    public static String getArea() {
        return sp().getString("area_id", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setMemberToken(String memberToken) {
        sp().edit().putString("member_token", memberToken).apply();
    }
}
