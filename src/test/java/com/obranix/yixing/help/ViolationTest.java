package com.obranix.yixing.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.ViolationDetailsActivity;
import com.obranix.yixing.activity.ViolationListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ViolationTest extends HelpAreaTestBase {

    private static String rowTitle(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void listPagesRefreshesAndOpensAViolation() {
        login(MEMBER);
        ViolationListActivity activity = launch(ViolationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitUntil("first page", () -> rows(list) == 10);
        assertEquals("禁停区停车", rowTitle(list, 0));

        refresh.autoLoadMore();
        settle();
        waitUntil("second page appended", () -> rows(list) == 11);

        refresh.autoRefresh();
        settle();
        waitUntil("refresh replaces", () -> rows(list) == 10);

        list.getChildAt(0).performClick();
        Intent details = nextStarted(activity);
        assertEquals(ViolationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("811", details.getStringExtra("violation_id"));
    }

    @Test
    public void emptyListShowsTheEmptyViewAndAnUnknownMemberLogsOut() {
        login("2");
        ViolationListActivity activity = launch(ViolationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        waitUntil("empty view", () -> rows(list) == 1 && list.getChildCount() == 1);
        assertSame(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView(), list.getChildAt(0));

        login("999");
        ViolationListActivity expired = launch(ViolationListActivity.class);
        waitUntil("logged out", () -> expired.spUtils.getString("member_id").isEmpty());
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(expired).getComponent().getClassName());
    }
}
