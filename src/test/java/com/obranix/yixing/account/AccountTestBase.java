package com.obranix.yixing.account;

import android.app.Application;

import com.google.gson.JsonObject;
import com.obranix.yixing.AppTestBase;
import com.obranix.yixing.backend.Backend;

/**
 * Helpers for the account and web-page tests: members of their own (new mobiles) so that changes
 * to the stand-in's state touch no other area's data.
 */
public abstract class AccountTestBase extends AppTestBase {

    /**
     * A new member of the stand-in (SMS code and login, plus real-name verification when asked),
     * logged in on the device with the values LoginActivity stores that these screens read.
     */
    public static String newMember(String mobile, boolean verified) {
        Backend backend = server.backend();
        backend.answer("/api.php/Sms/into", body("account", mobile, "type", "1"));
        JsonObject data = backend.answer("/api.php/Login/into",
                body("account", mobile, "code", backend.lastSms(mobile), "device_id", "test")).getAsJsonObject("data");
        String id = data.get("member_id").getAsString();
        String card = "";
        if (verified) {
            card = "1101011990" + mobile.substring(3);
            backend.answer("/api.php/Member/auth", body("member_id", id, "name", "测试" + mobile.substring(7), "card", card));
        }
        login(id);
        prefs().edit().putString("mobile", mobile).putString("card", card).commit();
        return id;
    }

    public static Application application() {
        return (Application) app();
    }

    public static String member(String id, String field) {
        return server.backend().record("members", "member_id", id).get(field).getAsString();
    }

    private static JsonObject body(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
