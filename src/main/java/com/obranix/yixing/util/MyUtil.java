/*
 * Stateless static helpers used across the screens: time and number formatting, build and package
 * facts, hashing and a device id, location and foreground checks, a point-in-polygon test, a slide
 * animation, the photo picker dialog and base64 file encoding. Most calls stand alone. getUniqueId
 * hashes through getMd5 and keeps its fallback in the private "device" preferences file.
 * getAppInfo and getVersionName both go through getAppVersionName, the latter with MyApplication's
 * context.
 */
package com.obranix.yixing.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.amap.api.maps.model.LatLng;
import com.obranix.yixing.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by the screens: device and app facts, formatting, hashing, the photo picker.
 */
public class MyUtil {

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String FormatMiss(int seconds) {
        // Integer division splits the total: for 3725, 3725/3600 is 1 hour, 3725%3600 is 125 and
        // 125/60 is 2 minutes, and 3725%60 is 5 seconds. Hours are not capped at 24.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** The number rounded half up to scale decimals, e.g. (3.5f, 2) gives "3.50". */
    public static String formatBy2Float(float value, int scale) {
        // Going through Float.toString starts BigDecimal from the float's shortest decimal text,
        // so 2.675f rounds as 2.675 to "2.68" rather than from its binary value; toPlainString
        // avoids exponent notation.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String getSystemBARND() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Reads versionName from this app's own package info; a NameNotFoundException yields
            // an empty string instead of propagating.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app version sent with ride requests. */
    public static String getAppInfo(Context context) {
        return getAppVersionName(context);
    }

    public static String getVersionName() {
        // Uses the application-wide context, so callers without a Context can still get the
        // version.
        return getAppVersionName(MyApplication.getContext());
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMd5(String text) {
        try {
            // UTF-8 and MD5 are both guaranteed by the Java platform, so the catch mostly wraps a
            // null text's NullPointerException into an unchecked exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned so each one gives exactly two hex
                // digits, e.g. -1 becomes "ff"; the 16-byte digest yields 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stable id for this device: MD5 of ANDROID_ID, or of a UUID made once and kept. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a random UUID stored under "uuid" in the private
        // "device" preferences is used, so later calls reuse the same one.
        if (StringUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", "");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                // apply writes to disk later, but the in-memory preferences already hold the value
                // for the next call in this process.
                sp.edit().putString("uuid", id).apply();
            }
        }
        // Both sources are hashed, so the result is a 32-character hex string whichever one was
        // used.
        return getMd5(id);
    }

    public static boolean isGpsEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as enabled; a missing LocationManager
        // gives false.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list is treated as being in the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only foreground-importance processes are checked, and the app counts as foreground
            // when any of their package lists holds this app's package name.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static boolean checkAliPayInstalled(Context context) {
        try {
            // The lookup succeeds only if that package is installed; flags 0 asks for nothing
            // beyond the basic info.
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether the point lies inside the polygon (ray casting over latitude/longitude). */
    public static boolean isPolygonContainsPointmi(List<LatLng> polygon, LatLng point) {
        boolean inside = false;
        if (polygon == null || point == null) {
            return false;
        }
        // j trails i by one, starting at the last vertex, so each pass tests the edge from vertex
        // j to vertex i, the closing edge included; an empty polygon skips the loop and gives
        // false.
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            // The edge counts only if it straddles the point's latitude, which also keeps the
            // denominator non-zero. E.g. for a square with corners at latitudes 0 and 1 and
            // longitudes 0 and 1, point (0.5, 0.5) is west of only the edge at longitude 1: one
            // toggle, so inside.
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * Slides the view down out of sight (down = true) or up into place (down = false) in 300 ms,
     * then leaves it visible or gone as visibleAfter says.
     */
    public static void initViewDownAnimation(final View view, boolean down, final boolean visibleAfter) {
        // getHeight is 0 before the view is laid out, and then the translation covers no distance.
        float height = view.getHeight();
        // Offsets are relative to the view's own position: down moves from 0 to one full height,
        // up starts one height below and ends in place.
        TranslateAnimation animation = down ? new TranslateAnimation(0, 0, 0, height) : new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without fill-after the view snaps back to its laid-out position when the
                // animation ends, so setting GONE here keeps a slid-down view from showing again.
                view.setVisibility(visibleAfter ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Asks camera or album, then opens GalleryFinal: the camera, or the album for one photo
     * (maxNum 1) or up to maxNum photos. The result goes to callback.
     */
    public static void createPhotoChooseDialog(final int requestCode, final int maxNum, Activity activity,
                                               final FunctionConfig config, final GalleryFinal.OnHanlderResultCallback callback) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index: 0 is the first item (camera), anything
                        // else the second (album).
                        if (which == 0) {
                            GalleryFinal.openCamera(requestCode, config, callback);
                        } else if (maxNum <= 1) {
                            GalleryFinal.openGallerySingle(requestCode, config, callback);
                        } else {
                            GalleryFinal.openGalleryMuti(requestCode, maxNum, callback);
                        }
                    }
                })
                .show();
    }

    /** The file's bytes as base64 without line breaks. */
    public static String PDFToBase64(File file) {
        // try-with-resources closes the stream even on failure; a missing or unreadable file ends
        // in the catch and returns an empty string.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reading in 8 KB chunks until read returns -1 handles files of any length, with the
            // whole content held in memory.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // NO_WRAP leaves out the line breaks that the default flag inserts every 76
            // characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
