package com.obranix.yixing.help;

import android.support.v7.widget.RecyclerView;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.ViolationListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import org.junit.Test;

public class ScratchTest extends HelpAreaTestBase {
    @Test
    public void t() {
        login(MEMBER);
        ViolationListActivity activity = launch(ViolationListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        waitUntil("first page", () -> rows(list) == 10);
        System.out.println("DBG state=" + refresh.getState() + " footer=" + refresh.getRefreshFooter() + " h=" + refresh.getHeight());
        boolean r = refresh.autoLoadMore();
        System.out.println("DBG auto=" + r + " state=" + refresh.getState());
        settle();
        System.out.println("DBG after state=" + refresh.getState());
    }
}
