/*
 * Runs a QR scan screen. The camera opens only when three things are all true: the camera is
 * closed, the preview surface exists and the permission is granted. openCamera is therefore called
 * from surfaceCreated, from the permission result and from onResume, and whichever comes last
 * opens it. Each one-shot preview frame goes to onPreviewFrame. A frame with no code re-arms the
 * callback 200 ms later through the handler. A frame with a code sets decoded and hands the text
 * to onCodeFound, which starts ScanInfoActivity and finishes this screen. closeCamera, run on
 * pause and when the surface is destroyed, drops pending re-arms and releases the camera.
 */
package com.obranix.yixing.widet.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.CodeCarActivity;
import com.obranix.yixing.activity.ScanInfoActivity;
import com.obranix.yixing.util.ToastUtil;

import java.io.IOException;

/**
 * Scan a vehicle's QR code: the camera preview frames are decoded with zxing, and the vehicle
 * number found (the "number=" value of a link, or the whole text) opens ScanInfoActivity as
 * CodeCarActivity does. The button opens CodeCarActivity to type the number. Extras lat, lng are
 * the user's position and are passed on.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code checked in onRequestPermissionsResult so that results of other requests are
     * ignored.
     */
    private static final int CAMERA_REQUEST = 1;

    private SurfaceHolder holder;
    private Camera camera;
    /**
     * One reader serves every frame; onPreviewFrame resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Posts the delayed re-arming of the preview callback; closeCamera clears its queue.
     */
    private final Handler handler = new Handler();
    /**
     * Set once a frame yields a code. Later frames are then ignored, and onResume no longer
     * reopens the camera.
     */
    private boolean decoded;
    /** Between surfaceCreated and surfaceDestroyed: the preview has somewhere to draw. */
    private boolean surfaceReady;
    /**
     * Both stay 0.0 when the intent has no extras, and 0.0 is what gets passed on.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            lat = extras.getDouble("lat");
            lng = extras.getDouble("lng");
        }
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.capture_title));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.capture_input_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CaptureActivity.this, CodeCarActivity.class);
                intent.putExtras(locationBundle());
                startActivity(intent);
                finish();
            }
        });
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        holder.addCallback(this);
        // If the permission is already granted, surfaceCreated opens the camera. Otherwise the
        // grant arrives in onRequestPermissionsResult, which opens it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_REQUEST) {
            // An empty grantResults array, as from an interrupted request, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.showToast("请允许使用相机后再扫码");
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The preview keeps the camera's own size; the surface only has to exist.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        // This guard also keeps a second call, such as onResume after surfaceCreated, from opening
        // the camera twice.
        if (camera != null || !surfaceReady
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() takes the first back-facing camera and returns null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                ToastUtil.showToast("无法打开相机");
                return;
            }
            // The display is rotated for portrait, but the frames given to onPreviewFrame keep the
            // sensor's orientation, so decoding works on unrotated data.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // One-shot delivers a single frame. Every later frame has to be asked for again.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            // Releases a camera that opened but failed later and sets the field back to null, so a
            // later openCamera can try again.
            closeCamera();
            ToastUtil.showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        // Removes any pending re-arm so it cannot run after the camera is released.
        handler.removeCallbacksAndMessages(null);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets the guard in openCamera reopen the camera on resume.
            camera = null;
        }
    }

    /**
     * Decodes one preview frame (NV21: its first width*height bytes are the luminance); without a
     * code the next frame is asked for a moment later.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // camera is null for a frame that arrives after closeCamera.
        if (decoded || camera == null || data == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        Result result = null;
        try {
            // The crop is the whole frame. For a 640×480 preview the first 307,200 bytes are read
            // as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        } finally {
            // Runs in finally so every frame, decoded or not, starts from fresh reader state.
            reader.reset();
        }
        if (result != null) {
            // Set before onCodeFound so any frame already on its way is dropped.
            decoded = true;
            onCodeFound(result.getText());
        } else {
            // The 200 ms pause plus decode time keeps decoding to at most about five frames a
            // second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The camera may have been closed during the delay.
                    if (camera != null) {
                        camera.setOneShotPreviewCallback(CaptureActivity.this);
                    }
                }
            }, 200);
        }
    }

    private void onCodeFound(String text) {
        // "…?number=A123&t=1" gives "A123", "…?number=A123" gives "A123", and text without
        // "number=" is used whole after trimming.
        String number = text.trim();
        int index = number.indexOf("number=");
        if (index >= 0) {
            number = number.substring(index + "number=".length());
            int end = number.indexOf('&');
            if (end >= 0) {
                number = number.substring(0, end);
            }
        }
        Bundle bundle = locationBundle();
        bundle.putString("devicenumber", number);
        bundle.putString("isRomote", "2");//此字段为2，为用户扫描二维码进入的界面
        bundle.putString("vehicle_status", "2");
        bundle.putString("bikeType", "3");
        Intent intent = new Intent(this, ScanInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means Back from ScanInfoActivity does not return to the scanner.
        finish();
    }

    private Bundle locationBundle() {
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lng);
        return bundle;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera even while the surface still exists. onResume reopens it if the
        // surface is still there.
        closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!decoded) {
            openCamera();
        }
    }
}
