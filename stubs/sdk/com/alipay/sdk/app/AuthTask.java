package com.alipay.sdk.app;

import android.app.Activity;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's AuthTask (a sign-in service). authV2 grants: resultStatus "9000", memo,
 * and result "success=true&result_code=200&auth_code=CODE&user_id=ID", where CODE is the MD5 (hex)
 * of the auth info string and ID is made from it too. An empty info string gives resultStatus
 * "4000" and result_code "1005" without auth_code.
 */
public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (authInfo == null || authInfo.trim().isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("memo", "授权参数错误");
            result.put("result", "success=false&result_code=1005");
            return result;
        }
        String code = md5(authInfo);
        String userId = String.format("2088%012d", Long.parseLong(code.substring(0, 12), 16) % 1000000000000L);
        result.put("resultStatus", "9000");
        result.put("memo", "处理成功");
        result.put("result", "success=true&result_code=200&auth_code=" + code + "&user_id=" + userId);
        return result;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
