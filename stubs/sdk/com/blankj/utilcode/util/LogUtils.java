package com.blankj.utilcode.util;

import android.util.Log;

/** Stand-in for blankj utilcode's LogUtils: logs with android.util.Log under the caller's class name. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object... contents) {
        // One plain Log.e line with no border and no thread or caller header, which utilcode adds
        // by default, and no log switch.
        Log.e(tag(), text(contents));
    }

    private static String text(Object... contents) {
        if (contents == null) {
            return "null";
        }
        if (contents.length == 1) {
            return String.valueOf(contents[0]);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            sb.append("args[").append(i).append("] = ").append(contents[i]).append('\n');
        }
        return sb.toString();
    }

    /** The simple name of the class that called LogUtils. */
    private static String tag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                String name = element.getClassName();
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "LogUtils";
    }
}
