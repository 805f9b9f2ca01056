package com.obranix.yixing.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obranix.yixing.AppTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import cn.finalteam.galleryfinal.PickActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the violation, feedback, help, message and photo viewer tests. Member 8 of the
 * stand-in's data belongs to these tests alone (its violations, messages and order).
 */
abstract class HelpAreaTestBase extends AppTestBase {

    static final String MEMBER = "8";

    /** Lets the main looper's clock run (refresh animations, dialogs). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Pulls the list once it is at rest: up to load more, or down to refresh. */
    static void pull(SmartRefreshLayout layout, boolean more) {
        settle();
        assertTrue("pull started", more ? layout.autoLoadMore() : layout.autoRefresh());
        settle();
    }

    /** Lays the screen out and returns how many rows the list shows. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getAdapter().getItemCount();
    }

    /** A small picture on the device, as the gallery would hold it. */
    static File photo(String name) throws IOException {
        File file = new File(app().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3CB371);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the photo source dialog (MyUtil.createPhotoChooseDialog) with "从相册选择" and the
     * system picker that GalleryFinal's PickActivity opens with the given files.
     */
    static void pickFromAlbum(File... files) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("photo source dialog", dialog);
        shadowOf(dialog).clickOnItem(1);
        Intent pick;
        do {
            pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("GalleryFinal picker", pick);
        } while (pick.getComponent() == null || !PickActivity.class.getName().equals(pick.getComponent().getClassName()));
        Activity picker = Robolectric.buildActivity(PickActivity.class, pick).setup().get();
        Intent asked = shadowOf(picker).getNextStartedActivity();
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
