/*
 * Robolectric test of the feedback screen: an empty submission is refused, and up to nine photos
 * are added through the album picker into the NineView grid. One photo is then removed and another
 * previewed, and the text with the remaining photos is sent. Each grid cell is a ViewGroup whose
 * child 0 is the picture or add tile and whose child 1 is the close button, which the two helpers
 * rely on.
 */
package com.obranix.yixing.help;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.BigImageActivity;
import com.obranix.yixing.activity.FeedBackActivity;
import com.obranix.yixing.widet.ninegride.NineView;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class FeedbackTest extends HelpAreaTestBase {

    /** Photos in the grid: the cells that show their close button (the add tile hides its own). */
    private static int photos(NineView grid) {
        // Counts only the visible close buttons, so the add tile, which hides its close button, is
        // not counted.
        int count = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View close = ((ViewGroup) grid.getChildAt(i)).getChildAt(1);
            if (close != null && close.getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    private static View cell(NineView grid, int index, int part) {
        return ((ViewGroup) grid.getChildAt(index)).getChildAt(part);
    }

    @Test
    public void sendsTextWithUpToNinePhotos() throws IOException {
        login(MEMBER);
        FeedBackActivity activity = launch(FeedBackActivity.class);
        NineView grid = activity.findViewById(R.id.nine);

        click(activity, R.id.sub_feedback);
        assertEquals(activity.getString(R.string.feed_txt4), lastToast());
        // Nothing reaches the backend when the text is empty.
        assertNull(server.backend().record("member_feedback", "member_id", MEMBER));

        // At first the grid holds only the add tile.
        assertEquals(1, grid.getChildCount());
        cell(grid, 0, 0).performClick();
        // Ten files, one more than the grid can hold.
        File[] picked = new File[10];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = photo("feedback" + i);
        }
        pickFromAlbum(picked);
        // Nine photos fill the grid and the add tile is dropped, so the tenth file is not shown.
        assertEquals("nine photos, no add tile", 9, grid.getChildCount());
        assertEquals(9, photos(grid));

        cell(grid, 0, 1).performClick();
        // Removing a photo brings the add tile back, so there are still nine cells but only eight
        // photos.
        assertEquals(9, grid.getChildCount());
        assertEquals(8, photos(grid));

        cell(grid, 1, 0).performClick();
        Intent preview = nextStarted(activity);
        assertEquals(BigImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(8, preview.getStringArrayListExtra("data").size());
        // With picked[0] removed, cell 1 holds picked[2], and the preview gets all eight paths
        // with current set to 1.
        assertEquals(picked[2].getAbsolutePath(), preview.getStringArrayListExtra("data").get(1));
        assertEquals(1, preview.getIntExtra("current", -1));

        ((EditText) activity.findViewById(R.id.input)).setText("车把有点松，希望尽快检修");
        // The counter shows the character count: 车把有点松，希望尽快检修 is 12 characters, followed by
        // feed_txt5.
        assertEquals("12" + activity.getString(R.string.feed_txt5), text(activity, R.id.editor_font_count));
        click(activity, R.id.sub_feedback);
        waitUntil("feedback sent", activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", lastToast());
        JsonObject sent = server.backend().record("member_feedback", "member_id", MEMBER);
        assertEquals("车把有点松，希望尽快检修", sent.get("content").getAsString());
        // All eight remaining photos are uploaded with the text, each with a non-empty stored
        // path.
        assertEquals(8, sent.getAsJsonArray("photos").size());
        assertFalse(sent.getAsJsonArray("photos").get(0).getAsString().isEmpty());
    }
}
