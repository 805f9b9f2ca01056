/*
 * Robolectric test of the message list reached from the main screen's message button. It walks one
 * path in order: the unread dot is shown on the map, the list pages from 10 to 11 rows, opening
 * row 0 marks it read, and a long press reveals the delete action for row 1. Pressing back must
 * then clear the main screen's unread dot. Rows are read through rows(), which lays the list out
 * so its children exist.
 */
package com.obranix.yixing.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.MainActivity;
import com.obranix.yixing.activity.MessageActivity;
import com.obranix.yixing.activity.MessageDeatilsActivity;
import com.obranix.yixing.widet.SwipeMenuLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MessageTest extends HelpAreaTestBase {

    /**
     * Visibility of the red unread dot in a laid-out row.
     */
    private static int dot(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.msg_show_red_dot).getVisibility();
    }

    @Test
    public void readOpenDeleteAndBackClearsTheMapsUnreadDot() {
        login(MEMBER);
        // A position is set before the main screen launches.
        setPosition(30.2741, 120.1551);
        MainActivity main = launch(MainActivity.class);
        View unread = main.findViewById(R.id.unread_msg);
        waitUntil("unread dot", () -> unread.getVisibility() == View.VISIBLE);
        click(main, R.id.message);
        Intent opened = nextStarted(main);
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());

        MessageActivity messages = launch(MessageActivity.class, opened);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        waitUntil("first page", () -> rows(list) == 10);
        // Rows 0 and 1 are unread and row 2 is already read.
        assertEquals(View.VISIBLE, dot(list, 0));
        assertEquals(View.VISIBLE, dot(list, 1));
        assertEquals(View.GONE, dot(list, 2));
        pull(messages.findViewById(R.id.refreshLayout), true);
        waitUntil("second page", () -> rows(list) == 11);

        list.getChildAt(0).findViewById(R.id.click_message).performClick();
        Intent details = nextStarted(messages);
        assertEquals(MessageDeatilsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1183", details.getStringExtra("id"));
        waitUntil("read", () -> dot(list, 0) != View.VISIBLE);
        // Opening the row also marks message 1183 read on the server, not only on screen.
        assertEquals(1, server.backend().record("messages", "messages_id", "1183").get("is_read").getAsInt());
        MessageDeatilsActivity message = launch(MessageDeatilsActivity.class, details);
        waitUntil("message", () -> text(message, R.id.art_title).equals("申诉结果"));
        assertEquals("2024-04-11 10:05:00", text(message, R.id.art_time));
        assertEquals("您的违章申诉未通过，请缴纳罚款。", text(message, R.id.art_content));

        // The long press opens the row's swipe menu, which exposes its delete button.
        list.getChildAt(1).findViewById(R.id.click_message).performLongClick();
        settle();
        assertTrue(((SwipeMenuLayout) list.getChildAt(1)).isExpand);
        list.getChildAt(1).findViewById(R.id.delete).performClick();
        // Deleting message 1182 brings the list back to 10 rows.
        waitUntil("deleted", () -> rows(list) == 10);
        assertNull(server.backend().record("messages", "messages_id", "1182"));
        assertEquals("read stays read", View.GONE, dot(list, 0));

        messages.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(messages.isFinishing());
        // Row 0 was read and row 1 deleted, so no unread messages remain and the main screen's dot
        // must go once the list closes.
        waitUntil("unread dot cleared", () -> unread.getVisibility() == View.GONE);
    }
}
