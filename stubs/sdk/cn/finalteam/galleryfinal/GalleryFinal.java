package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal: lets the user pick photos with the system picker (or take one with the
 * camera) through {@link PickActivity}, and hands their file paths to the callback:
 * onHanlderSuccess(requestCode, photos), or onHanlderFailure(requestCode, reason) when cancelled or
 * not possible. init(CoreConfig) must run first.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static OnHanlderResultCallback callback;
    private static int requestCode;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // A null config fails here even when CoreConfig holds a default FunctionConfig.
        // GalleryFinal falls back to that default and fails only when both are null.
        if (config == null) {
            fail(requestCode, callback, "FunctionConfig为空");
            return;
        }
        open(requestCode, PickActivity.MODE_SINGLE, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        if (maxSize <= 0) {
            fail(requestCode, callback, "最多只能选择" + maxSize + "张图片");
            return;
        }
        open(requestCode, PickActivity.MODE_MULTI, maxSize, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (config == null) {
            fail(requestCode, callback, "FunctionConfig为空");
            return;
        }
        open(requestCode, PickActivity.MODE_CAMERA, 1, callback);
    }

    private static void open(int code, int mode, int max, OnHanlderResultCallback cb) {
        if (coreConfig == null || coreConfig.getContext() == null) {
            fail(code, cb, "请先初始化GalleryFinal");
            return;
        }
        callback = cb;
        requestCode = code;
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, PickActivity.class)
                .putExtra(PickActivity.EXTRA_MODE, mode)
                .putExtra(PickActivity.EXTRA_MAX, max)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void fail(int code, OnHanlderResultCallback cb, String reason) {
        if (cb != null) {
            cb.onHanlderFailure(code, reason);
        }
    }

    /** PickActivity's answer; the callback is used once. */
    static void deliver(List<PhotoInfo> photos, String failure) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photos != null && !photos.isEmpty()) {
            cb.onHanlderSuccess(requestCode, photos);
        } else {
            cb.onHanlderFailure(requestCode, failure);
        }
    }
}
