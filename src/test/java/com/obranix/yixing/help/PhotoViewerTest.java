/*
 * Drives the full-screen photo viewer in one pass: it is started with three photo addresses and a
 * start index, paged back to the first photo, then closed by a tap on the shown image. The helper
 * shownPhoto picks the page in view by its position. It is therefore only used after settle() has
 * let the page change finish, and the tap waits until the image has loaded.
 */
package com.obranix.yixing.help;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.BigImageActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhotoViewerTest extends HelpAreaTestBase {

    /** The photo of the page in view. */
    private static ImageView shownPhoto(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Each page is laid out at its own horizontal offset, so the one whose left edge
            // equals the pager's scroll offset is the page in view.
            if (page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.item_big_img_iv_pic);
            }
        }
        // Fails the test instead of returning null when no child lines up with the scroll offset.
        throw new AssertionError("no page in view");
    }

    @Test
    public void opensAtTheTappedPhotoSwipesAndClosesOnTap() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(server.url() + "/img/b0c4de.png",
                server.url() + "/img/778899.png", server.url() + "/img/cd5c5c.png"));
        BigImageActivity activity = launch(BigImageActivity.class, new Intent(app(), BigImageActivity.class)
                .putStringArrayListExtra("data", photos).putExtra("current", 2));
        ViewPager pager = activity.findViewById(R.id.act_big_image_vp_icons);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", text(activity, R.id.act_big_image_tv_adtitle));

        pager.setCurrentItem(1, false);
        assertEquals("2/3", text(activity, R.id.act_big_image_tv_adtitle));
        pager.setCurrentItem(0, false);
        assertEquals("1/3", text(activity, R.id.act_big_image_tv_adtitle));
        settle();
        // At the first page only that page and its right-hand neighbour are kept, hence two
        // children.
        assertEquals("pages kept beside the one in view", 2, pager.getChildCount());

        ImageView photo = shownPhoto(pager);
        waitUntil("photo shown", () -> photo.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 60, 0));
        // Down and up at the same point 50 ms apart make one tap. The activity is not finishing
        // right after it, and only does so once settle() has run the queued work.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 60, 0));
        assertFalse(activity.isFinishing());
        settle();
        assertTrue(activity.isFinishing());
    }
}
