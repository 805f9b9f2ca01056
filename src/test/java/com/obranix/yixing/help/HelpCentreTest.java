/*
 * Robolectric tests of the help centre and of a category's article list. HelpActivity loads a grid
 * of categories and a question list, swaps the list when a category is picked, opens a category
 * page from a cell's button and dials the stored service number. HelpCateListActivity pages its
 * articles by pulling up and refreshes them by pulling down. Every opened question or article must
 * start WebViewActivity with type HelpArticle and the article id.
 */
package com.obranix.yixing.help;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.HelpActivity;
import com.obranix.yixing.activity.HelpCateListActivity;
import com.obranix.yixing.activity.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HelpCentreTest extends HelpAreaTestBase {

    /** Taps the list's row (laid out as shown) and checks the article page it opens. */
    private static void opensArticle(Activity activity, ListView list, int row, String articleId) {
        // Settling first lets the list lay out its rows, so getChildAt returns the visible row at
        // that index.
        settle();
        list.getChildAt(row).performClick();
        Intent page = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("HelpArticle", page.getStringExtra("type"));
        assertEquals(articleId, page.getStringExtra("article_id"));
    }

    @Test
    public void helpCentreShowsCategoriesQuestionsAndDialsService() {
        login(MEMBER);
        // LoginActivity keeps the service number of the login reply.
        prefs().edit().putString("service_tel", "400-826-0000").commit();
        HelpActivity activity = launch(HelpActivity.class);
        GridView categories = activity.findViewById(R.id.help_grid_cate);
        ListView questions = activity.findViewById(R.id.help_list);
        // The first load shows three categories and ten questions.
        waitUntil("categories and questions", () -> categories.getAdapter().getCount() == 3 && questions.getAdapter().getCount() == 10);
        assertEquals("客服电话：400-826-0000", text(activity, R.id.tel));

        opensArticle(activity, questions, 0, "1201");

        // A category picked in the grid (with the keys, as its cells take the taps) lists its own questions.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitUntil("the second category's questions", () -> questions.getAdapter().getCount() == 3);
        opensArticle(activity, questions, 0, "1221");

        // The cell's own button opens that category's page, with its title and cate_id 2.
        categories.getChildAt(1).findViewById(R.id.click_btn).performClick();
        Intent category = nextStarted(activity);
        assertEquals(HelpCateListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("押金与支付", category.getStringExtra("title"));
        assertEquals("2", category.getStringExtra("cate_id"));

        // Calling is granted so the tap on the number reaches the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity, R.id.tel);
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The stored number goes into a tel: URI unchanged, dashes included.
        assertEquals("tel:400-826-0000", dial.getDataString());
    }

    @Test
    public void categoryPagesAndRefreshReplacesTheList() {
        login(MEMBER);
        HelpCateListActivity activity = launch(HelpCateListActivity.class, new Intent(app(), HelpCateListActivity.class)
                .putExtra("title", "用车指南").putExtra("cate_id", "1"));
        ListView articles = activity.findViewById(R.id.help_cate_listview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("用车指南", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The first page holds ten articles.
        waitUntil("first page", () -> articles.getAdapter().getCount() == 10);

        pull(refresh, true);
        // Loading more appends a second page of one article, giving 11.
        waitUntil("second page", () -> articles.getAdapter().getCount() == 11);
        pull(refresh, false);
        // Refreshing replaces the list with the first page again, 10 rather than 21.
        waitUntil("first page again", () -> articles.getAdapter().getCount() == 10);
        settle();
        // Checked again after settling, so a late reply cannot have appended more rows.
        assertEquals(10, articles.getAdapter().getCount());

        // Row 1 of the first page is article 1202.
        opensArticle(activity, articles, 1, "1202");
    }
}
