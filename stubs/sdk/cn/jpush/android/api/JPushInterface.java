package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * Stand-in for the JPush push service's client. init registers the app, setAlias binds the
 * device to an alias and answers through the callback on the main looper: 0 with the alias, 6001
 * before init, 6003 for an alias with characters JPush refuses, 6005 for one over 40 bytes.
 * The alias set is kept in the "jpush_standin" preferences.
 */
public final class JPushInterface {
    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static final Pattern VALID_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]*$");
    private static boolean initialized;
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setAlias(final Context context, final String alias, final TagAliasCallback callback) {
        final int code;
        if (!initialized || alias == null) {
            code = 6001;
        } else if (!VALID_ALIAS.matcher(alias).matches()) {
            code = 6003;
        } else if (alias.getBytes(Charset.forName("UTF-8")).length > 40) {
            code = 6005;
        } else {
            code = 0;
            context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit().putString("alias", alias).apply();
        }
        if (debugMode) {
            Log.d(TAG, "setAlias " + alias + " -> " + code);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(code, alias, null);
                }
            }
        });
    }
}
