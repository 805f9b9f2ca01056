/*
 * Reads the launcher component from the package's launch intent and sends its package and class
 * name with the count. If there is no launch intent or component, nothing is sent.
 */
package com.obranix.yixing.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Unread count on the launcher icon, through the badge broadcast that launchers supporting
 * badges listen to (android.intent.action.BADGE_COUNT_UPDATE).
 */
public class BadgerUtils {
    public static void addBadger(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped, for example -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }

    public static void removeCount(Context context) {
        // Clearing the badge is the same broadcast with a count of 0.
        addBadger(context, 0);
    }
}
