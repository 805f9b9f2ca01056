/*
 * Shows the member's orders in a paged list with pull-to-refresh and load-more, and opens a
 * different screen depending on an order's type and status. Every load goes through getMyOrder
 * with the current pageIndex; the refresh listener resets it to 1 and load-more increments it.
 * getMyOrderSuccess then uses pageIndex == 1 to choose between replacing and appending the
 * adapter's data. The String event "fresh_car_list" on the default EventBus restarts from page 1,
 * and code 1002 from the presenter clears preferences and opens the login screen.
 */
package com.obranix.yixing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.activity.BikeRidingActivity;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.activity.OrderDetailActivity;
import com.obranix.yixing.activity.RidingActivity;
import com.obranix.yixing.activity.RidingPriceActivity;
import com.obranix.yixing.adapter.MyOrderAdapter;
import com.obranix.yixing.module.contract.MyOrderContract;
import com.obranix.yixing.presenter.MyOrderPesnter;
import com.obranix.yixing.response.MyOrderResponse;
import com.obranix.yixing.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderAllFragment extends BaseFragment<MyOrderPesnter> implements MyOrderContract.View {
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private MyOrderAdapter myOrderAdapter;
    /**
     * Page last requested; 1 means the reply replaces the list, anything higher means it is
     * appended.
     */
    private int pageIndex = 1;

    /**
     * 刷新加载监听
     */
    OnRefreshLoadMoreListener loadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Incremented before the request, so starting from 1 the third load-more asks for page
            // 4.
            pageIndex++;
            getMyOrder();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Back to page 1 so the reply replaces the adapter data instead of being appended.
            pageIndex = 1;
            getMyOrder();
        }
    };


    @Override
    protected void findView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
    }

    @Override
    public void initView() {
        // initView runs on each view creation but unregister only in onDestroy, so the check
        // prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(manager);
        myOrderAdapter = new MyOrderAdapter(getContext());
        recyclerview.setAdapter(myOrderAdapter);
        // The first request goes out before the listener is installed; its reply is still settled
        // by finishRefresh, which calls finishLoadMore whenever the layout is not refreshing.
        getMyOrder();
        refreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
        // pageIndex is already 1 here; the call also enables load-more on the layout.
        resetRefresh();
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are cast to MyOrderResponse; a null item is ignored.
                MyOrderResponse item = (MyOrderResponse) adapter.getItem(position);
                if (item != null) {
                    // type_id "1" opens BikeRidingActivity for status "1" or "2" with number,
                    // vehicle_id and order_id, RidingPriceActivity for "3" and OrderDetailActivity
                    // for "4"; any other status does nothing.
                    if (item.getType_id().equals("1")) {
                        switch (item.getStatus()) {
                            case "1":
                                Intent intent = new Intent(getContext(), BikeRidingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("number", item.getNumber());
                                bundle.putString("vehicle_id", item.getVehicle_id());
                                bundle.putString("order_id", item.getOrder_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;

                            case "2":
                                Intent intentTwo = new Intent(getContext(), BikeRidingActivity.class);
                                Bundle bundleTwo = new Bundle();
                                bundleTwo.putString("number", item.getNumber());
                                bundleTwo.putString("vehicle_id", item.getVehicle_id());
                                bundleTwo.putString("order_id", item.getOrder_id());
                                intentTwo.putExtras(bundleTwo);
                                startActivity(intentTwo);
                                break;
                            case "3":
                                Intent intentThree = new Intent(getContext(), RidingPriceActivity.class);
                                Bundle bundleThree = new Bundle();
                                bundleThree.putString("number", item.getNumber());
                                // end_time is turned into text by concatenation, and the order id
                                // goes under the key "id", not "order_id".
                                bundleThree.putString("time", item.getEnd_time() + "");
                                bundleThree.putString("id", item.getOrder_id());
                                intentThree.putExtras(bundleThree);
                                startActivity(intentThree);
                                break;

                            case "4":
                                // Only the order id is passed to the detail screen.
                                Intent intentFour = new Intent(getContext(), OrderDetailActivity.class);
                                Bundle bundleFour = new Bundle();
                                bundleFour.putString("order_id", item.getOrder_id());
                                intentFour.putExtras(bundleFour);
                                startActivity(intentFour);
                                break;
                        }
                    } else if (item.getType_id().equals("2")) {
                        switch (item.getStatus()) {
                            case "1":
                                Intent intent = new Intent(getContext(), RidingActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("number", item.getNumber());
                                bundle.putString("vehicle_id", item.getVehicle_id());
                                bundle.putString("order_id", item.getOrder_id());
                                bundle.putString("vehicle_status", "1");
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;

                            case "2":
                                Intent intentTwo = new Intent(getContext(), RidingActivity.class);
                                Bundle bundleTwo = new Bundle();
                                bundleTwo.putString("number", item.getNumber());
                                bundleTwo.putString("vehicle_id", item.getVehicle_id());
                                bundleTwo.putString("order_id", item.getOrder_id());
                                bundleTwo.putString("vehicle_status", "2");
                                intentTwo.putExtras(bundleTwo);
                                startActivity(intentTwo);
                                break;
                            case "3":
                                Intent intentThree = new Intent(getContext(), RidingPriceActivity.class);
                                Bundle bundleThree = new Bundle();
                                bundleThree.putString("number", item.getNumber());
                                bundleThree.putString("time", item.getEnd_time() + "");
                                bundleThree.putString("id", item.getOrder_id());
                                intentThree.putExtras(bundleThree);
                                startActivity(intentThree);
                                break;

                            case "4":
                                Intent intentFour = new Intent(getContext(), OrderDetailActivity.class);
                                Bundle bundleFour = new Bundle();
                                bundleFour.putString("order_id", item.getOrder_id());
                                intentFour.putExtras(bundleFour);
                                startActivity(intentFour);
                                break;
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Any String posted on the bus arrives here, but only the exact text "fresh_car_list"
        // reloads, from the first page.
        if (TextUtils.equals(message, "fresh_car_list")) {
            // Resetting first also turns load-more back on; e.g. after viewing page 3, the reload
            // asks for page 1 and its reply replaces the list.
            resetRefresh();
            getMyOrder();
        }
    }


    private void getMyOrder() {
        // The member id comes from preferences, which BaseFragment opens before initView; the
        // third argument is always "0" here.
        mPresenter.getOrder(pageIndex, spUtils.getString("member_id"), "0");
    }


    private void resetRefresh() {
        // Only sets page 1 and enables load-more; callers send the request themselves.
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(true);
    }

    private void finishRefresh() {
        // Whether a pull-to-refresh or a load-more started the request is read from the layout's
        // state, since the presenter callback does not say which.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * True when the last request was for page 1; decides replace versus append in
     * getMyOrderSuccess.
     */
    public boolean isrefresh() {
        return pageIndex == 1;
    }

    public void showListEmpty() {
        // The empty view is created once and kept by the adapter, which shows it while its data is
        // empty.
        if (myOrderAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView();
            myOrderAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragement_my_order;
    }

    @Override
    public void getMyOrderSuccess(List<MyOrderResponse> responses) {
        try {
            // The layout's spinner is stopped before the data changes, whatever the page.
            finishRefresh();
            showListEmpty();
            // E.g. with pageIndex 1 the reply replaces the rows; with pageIndex 2 its rows are
            // appended after page 1.
            if (isrefresh()) {
                myOrderAdapter.setNewData(responses);
            } else {
                myOrderAdapter.addData(responses);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLoginAgainFailed(int code, String message) {
        // Only code 1002 is handled; the spinner is stopped first so the layout does not stay
        // loading, and the host activity stays open under the login screen.
        if (1002 == code) {
            finishRefresh();
            ToastUtil.showToast(message);
            spUtils.clear();
            readyGo(LoginActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
