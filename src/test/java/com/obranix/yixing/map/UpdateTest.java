/*
 * Tests the update flow. A real DownloadService is created through Robolectric and its binder
 * registered on the application, so MainActivity's bind reaches it. The test then opens the map
 * and expects a dialog offering version 2.1.0. Confirming starts the service with
 * ACTION_UPDATE_APK and the APK path, and shows DownloadProssDialog. Robolectric only records
 * started services, so the test delivers the recorded intent itself. It then checks the downloaded
 * file, that the service stopped itself and that a VIEW intent for the file was started.
 */
package com.obranix.yixing.map;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.update.DownloadProssDialog;
import com.obranix.yixing.update.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5, job 11: a newer version is offered and DownloadService fetches it from the stand-in. */
public class UpdateTest extends MapTestBase {

    @Test
    public void newerVersionOfferedAndDownloaded() throws Exception {
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        // The binder must be registered before openMap, because MainActivity binds to the service
        // while it starts.
        shadowOf((Application) app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DownloadService.class), service.get().onBind(null));
        MainActivity main = openMap();
        // The offer is whichever shown dialog contains ui_dialog_title.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ui_dialog_title) != null).findFirst().get();
        assertEquals("发现新版本 2.1.0", ((TextView) offer.findViewById(R.id.ui_dialog_title)).getText().toString());

        offer.findViewById(R.id.ui_dialog_ok).performClick();
        assertTrue(!offer.isShowing());
        // The started service is read from the activity's shadow, not from the service, since
        // Robolectric records the start without running it.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.ACTION_UPDATE_APK, start.getAction());
        assertEquals(server.url() + "/download/yixing-2.1.0.apk", start.getStringExtra(DownloadService.EXTRA_APK_PATH));
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownloadProssDialog).findFirst().get();
        assertTrue(progress.isShowing());

        // The recorded start intent is run on the service here, with flags 0 and start id 1.
        service.withIntent(start).startCommand(0, 1);
        // The progress dialog closing marks the end of the download.
        waitUntil("the download to end", () -> !progress.isShowing());
        // The APK is expected as update.apk in the app's external Downloads directory.
        File apk = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertEquals("yixing 2.1.0 (stand-in APK)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        Intent install = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }
}
