/*
 * The service runs at most one worker thread at a time, and that thread writes progress and
 * exceptionInfo. A bound screen reads both fields through LocalBinder from its own thread. A start
 * request while a worker is alive is ignored. The service does not stop when the download ends; it
 * keeps running until the screen calls setDownloadEnd.
 */
package com.obranix.yixing.update;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's APK (started with ACTION_UPDATE_APK and the URL in EXTRA_APK_PATH)
 * and then opens the installer. A bound screen polls the progress through LocalBinder:
 * 0..99 while downloading, 100 when the file is complete, -100 on failure (see
 * getDownloadExceptionInfo).
 */
public class DownloadService extends Service {
    public static final String ACTION_UPDATE_APK = "com.obranix.yixing.service.action.UPDATE_APK";
    public static final String EXTRA_APK_PATH = "com.obranix.yixing.service.extra.APK_PATH";

    private final LocalBinder binder = new LocalBinder();
    /**
     * The field is volatile because the worker thread writes it and binder calls read it from
     * another thread; without volatile, a reader could keep seeing a stale value.
     */
    private volatile int progress;
    private volatile String exceptionInfo = "";
    private Thread worker;

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }

        public int getProgress() {
            return progress;
        }

        public String getDownloadExceptionInfo() {
            return exceptionInfo;
        }

        /** The screen has seen the end (done or failed): the service may stop. */
        public void setDownloadEnd() {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The request is accepted only with the right action and when no worker is running;
        // otherwise the state of the running download is left untouched.
        if (intent != null && ACTION_UPDATE_APK.equals(intent.getAction()) && (worker == null || !worker.isAlive())) {
            final String url = intent.getStringExtra(EXTRA_APK_PATH);
            // Progress and error text are reset before the new thread starts, so a poller never
            // sees the previous run's -100 or message.
            progress = 0;
            exceptionInfo = "";
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            });
            worker.start();
        }
        // If the process is killed, the system does not redeliver the intent, so an interrupted
        // download is not restarted on its own.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        HttpURLConnection conn = null;
        try {
            // When no external files directory is available, the download falls back to the app's
            // cache directory.
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = getCacheDir();
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("无法创建下载目录");
            }
            // The same file name is used every time, so each download overwrites the last.
            File apk = new File(dir, "update.apk");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("服务器返回 " + conn.getResponseCode());
            }
            // getContentLength returns -1 when the server sends no length; in that case the guard
            // below leaves progress at 0 until the jump to 100.
            long total = conn.getContentLength();
            long done = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 5,000,000 of 10,000,000 bytes gives 50. The cap of 99 means 100
                        // appears only after the loop ends and the file is closed.
                        progress = (int) Math.min(99, done * 100 / total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Progress is set before install, so a poller sees 100 even if the installer cannot be
            // opened; in that case exceptionInfo is set while progress stays at 100.
            progress = 100;
            install(apk);
        } catch (Exception e) {
            // Any exception, including a null or malformed URL or a non-200 reply, ends the run
            // here with progress -100.
            exceptionInfo = "下载失败：" + e.getMessage();
            progress = -100;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            exceptionInfo = "没有可以安装新版本的应用";
        }
    }
}
