/*
 * Unlike GalleryFinal, which picks through its own photo grid and edit screens, this stub hands
 * the pick to the system picker or camera; the crop, edit, rotate and preview switches play no
 * part, and only the mode and EXTRA_MAX extras shape the result passed to GalleryFinal.deliver.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Part of the GalleryFinal stand-in (no UI of its own): opens the system picker
 * (ACTION_GET_CONTENT, several images when allowed) or the camera (ACTION_IMAGE_CAPTURE into a
 * file), copies picked images into the app's cache so each has a file path, and hands the
 * PhotoInfos to GalleryFinal's callback. Needs a manifest entry (a translucent theme suits it).
 */
public class PickActivity extends Activity {
    static final String EXTRA_MODE = "galleryfinal_mode";
    static final String EXTRA_MAX = "galleryfinal_max";
    static final int MODE_CAMERA = 0;
    static final int MODE_SINGLE = 1;
    static final int MODE_MULTI = 2;
    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_SINGLE);
        Intent intent;
        if (mode == MODE_CAMERA) {
            cameraFile = new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MULTI);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            finishWith(null, mode == MODE_CAMERA ? "没有可用的相机" : "没有可用的相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finishWith(null, "取消选择");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        if (cameraFile != null) {
            if (cameraFile.length() > 0) {
                photos.add(photo(cameraFile.getAbsolutePath(), 0));
            }
            finishWith(photos, "拍照失败");
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        for (Uri uri : uris) {
            // The system picker sets no count limit, so any images past EXTRA_MAX are dropped here
            // after the pick, in the order the picker returned them.
            if (photos.size() >= max) {
                break;
            }
            String path = toFile(uri, photos.size());
            if (path != null) {
                photos.add(photo(path, photos.size()));
            }
        }
        finishWith(photos, "获取图片失败");
    }

    private void finishWith(List<PhotoInfo> photos, String failure) {
        GalleryFinal.deliver(photos, failure);
        finish();
    }

    private static PhotoInfo photo(String path, int id) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoId(id);
        info.setPhotoPath(path);
        return info;
    }

    private File photoDir() {
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "galleryfinal");
        dir.mkdirs();
        return dir;
    }

    /** A file path for the picked image: its own for file:// URIs, else a copy in the cache. */
    private String toFile(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(photoDir(), "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
    }
}
