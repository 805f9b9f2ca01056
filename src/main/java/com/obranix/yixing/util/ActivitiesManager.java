package com.obranix.yixing.util;

import android.content.Context;

/**
 * Leaving the app: closes every open screen (the process itself is left to Android).
 */
public class ActivitiesManager {
    public static void AppExit(Context context) {
        ActivityManagerUtils.getInstance().moveAllActivities();
    }
}
