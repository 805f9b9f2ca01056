/*
 * Tests the my-trips screen, MyOrdersActivity, and its three tab lists. trips logs in and launches
 * the screen, tab finds the loaded fragment of a class, and list takes its RecyclerView, so rows
 * are read straight from each adapter. Lists load asynchronously: waitRows polls the adapter
 * count, and settle also waits for the SmartRefreshLayout to come to rest, using waitWithClock.
 * The tests cover the tab titles and invoice link, rows per tab with paging, refresh and an event
 * reload, the empty view, a lapsed session, and where a tap on each trip status leads.
 */
package com.obranix.yixing.orders;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.MyOrdersActivity;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.activity.WebViewActivity;
import com.obranix.yixing.fragment.MyOrderAllFragment;
import com.obranix.yixing.fragment.MyOrderEbikeFragment;
import com.obranix.yixing.fragment.MyOrderbikeFragment;
import com.obranix.yixing.ride.RideTestBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Issue 8, jobs 1-3: my trips (MyOrdersActivity) and its three lists. Member 715 has 12 trips in
 * the stand-in (7 e-bike, 5 bike; newest first: 7151 under way, 7152 unpaid, 7153 finished), 716 none.
 */
public class TripsTest extends RideTestBase {

    private static MyOrdersActivity trips(String member) {
        login(member);
        return launch(MyOrdersActivity.class);
    }

    private static <F extends Fragment> F tab(MyOrdersActivity trips, Class<F> cls) {
        // All three tab fragments must be attached, since the tests read every tab without
        // switching; a missing one fails the test with an AssertionError.
        for (Fragment f : trips.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        // getView is null until the fragment has created its view.
        return tab.getView().findViewById(R.id.recyclerview);
    }

    private static void waitRows(RecyclerView list, int rows) {
        waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
    }

    /** Waits for the list's rows and for the refresh layout to come back to rest. */
    private static void settle(SmartRefreshLayout refresh, RecyclerView list, int rows) {
        // Both must hold, so the next autoLoadMore or autoRefresh starts from a layout at rest and
        // not in the middle of the previous load.
        waitWithClock(rows + " rows", () -> list.getAdapter().getItemCount() == rows && refresh.getState() == RefreshState.None);
    }

    @Test
    public void threeTabsAndTheInvoiceLink() {
        MyOrdersActivity trips = trips("715");
        TabLayout tabs = trips.findViewById(R.id.xTablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("单车", tabs.getTabAt(1).getText());
        assertEquals("电单车", tabs.getTabAt(2).getText());
        click(trips, R.id.top_right);
        Intent invoice = waitStarted(trips, WebViewActivity.class);
        assertEquals("invoice", invoice.getStringExtra("type"));
    }

    @Test
    public void eachTabListsItsTripsPagedRefreshedAndReloaded() {
        MyOrdersActivity trips = trips("715");
        RecyclerView all = list(tab(trips, MyOrderAllFragment.class));
        RecyclerView bikes = list(tab(trips, MyOrderbikeFragment.class));
        RecyclerView ebikes = list(tab(trips, MyOrderEbikeFragment.class));
        // Pages hold 10 rows: All shows 10 of member 715's 12 trips, while the bike tab (5) and
        // the e-bike tab (7) fit in one page.
        waitRows(all, 10);
        waitRows(bikes, 5);
        waitRows(ebikes, 7);
        assertEquals("车辆编号: 100709", rowText(all, 0, R.id.number));
        assertEquals("进行中", rowText(all, 0, R.id.status));
        assertEquals("未支付", rowText(all, 1, R.id.status));
        assertEquals("已完成", rowText(all, 2, R.id.status));
        assertEquals("￥4.00", rowText(all, 2, R.id.money));
        assertEquals("浙江省绍兴市柯桥区柯桥万达停车点附近", rowText(all, 2, R.id.start_path));
        for (int i = 0; i < 5; i++) {
            // All five bike trips were made on the same vehicle.
            assertEquals("车辆编号: 200703", rowText(bikes, i, R.id.number));
        }

        SmartRefreshLayout refresh = tab(trips, MyOrderAllFragment.class).getView().findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        settle(refresh, all, 12);                          // page 2 appended
        EventBus.getDefault().post("fresh_car_list");      // a ride changed: back to page 1
        settle(refresh, all, 10);
        refresh.autoLoadMore();
        settle(refresh, all, 12);
        refresh.autoRefresh();
        settle(refresh, all, 10);                          // pull to refresh replaces
        assertEquals("车辆编号: 100709", rowText(all, 0, R.id.number));
    }

    @Test
    public void noTripsShowTheEmptyViewAndALapsedSessionLogsOut() {
        MyOrdersActivity trips = trips("716");
        MyOrderAllFragment tab = tab(trips, MyOrderAllFragment.class);
        RecyclerView all = list(tab);
        waitRows(all, 1);
        // With no trips the adapter's single item is the empty view, not a trip row, which is why
        // the count is 1.
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, all.getAdapter().getItemViewType(0));

        // Member 799's list is expected to come back as a lapsed session, which must open
        // LoginActivity with its toast.
        MyOrdersActivity lapsed = trips("799");
        waitStarted(lapsed, LoginActivity.class);
        assertEquals("登录已失效，请重新登录", lastToast());
        // spUtils taken from member 716's tab reads the same stored preferences, so it must see
        // member_id cleared.
        assertEquals("", tab.spUtils.getString("member_id"));
    }

    @Test
    public void tappingATripOpensTheRideTheFareOrTheDetails() {
        MyOrdersActivity trips = trips("715");
        RecyclerView all = list(tab(trips, MyOrderAllFragment.class));
        waitRows(all, 10);
        // The row under way opens RidingActivity with its order id, vehicle id and vehicle status
        // as extras.
        row(all, 0).performClick();
        Intent ride = waitStarted(trips, RidingActivity.class);
        assertEquals("7151", ride.getStringExtra("order_id"));
        assertEquals("709", ride.getStringExtra("vehicle_id"));
        assertEquals("1", ride.getStringExtra("vehicle_status"));

        row(all, 1).performClick();
        // The unpaid row opens the fare page with the order as "id", and the finished row opens
        // the details with "order_id".
        assertEquals("7152", waitStarted(trips, RidingPriceActivity.class).getStringExtra("id"));
        row(all, 2).performClick();
        assertEquals("7153", waitStarted(trips, OrderDetailActivity.class).getStringExtra("order_id"));
        // Each tap started exactly one activity, already taken by waitStarted, so nothing is left
        // over.
        assertNull(nextStarted(trips));
    }
}
