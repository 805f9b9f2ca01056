package com.obranix.yixing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obranix.yixing.R;

import java.io.File;
import java.util.Locale;

/**
 * Image loading through Glide, and Glide's disk cache (size, clearing).
 */
public class GlideUtil {
    private static final GlideUtil INSTANCE = new GlideUtil();

    public interface ClearListener {
        void onSuccess();

        void onFailure();
    }

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** An avatar: cropped to the view's square. */
    public static void loadUserImageViewSize(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().dontAnimate().into(imageView);
    }

    /** Loads a drawable resource; returns the view so the caller can clear it later. */
    public static ImageView glideLoad(boolean skipMemoryCache, ImageView imageView, Context context, int resId) {
        Glide.with(context).load(resId).skipMemoryCache(skipMemoryCache).centerCrop().into(imageView);
        return imageView;
    }

    /** Loads the URL or file path stored in the view's R.id.glide_tag tag. */
    public static ImageView downLoader(boolean skipMemoryCache, ImageView imageView, Context context) {
        Object url = imageView.getTag(R.id.glide_tag);
        Glide.with(context).load(url == null ? null : url.toString()).skipMemoryCache(skipMemoryCache).centerCrop().into(imageView);
        return imageView;
    }

    /** Size of Glide's disk cache, e.g. "1.25MB". */
    public static String getCacheSize(Context context) {
        long size = folderSize(Glide.getPhotoCacheDir(context));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /** Clears the disk cache off the main thread and the memory cache, then reports on the main thread. */
    public static void clearImageDiskCache(final Context context, final ClearListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Glide.get(context).clearDiskCache();
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
