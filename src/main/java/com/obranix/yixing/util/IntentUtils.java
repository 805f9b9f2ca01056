/*
 * Starts an activity of the given class, copying the bundle's extras into the intent only when a
 * bundle is non-null.
 */
package com.obranix.yixing.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
    public static void startActivityForBundle(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}
