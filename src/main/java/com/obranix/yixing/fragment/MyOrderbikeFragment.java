/*
 * Lists the member's orders in pages with pull-to-refresh and load-more, and opens a riding, price
 * or detail screen for a tapped order. initView registers with EventBus, sets up the RecyclerView
 * and MyOrderAdapter, loads page 1 and attaches the refresh listener. Every request goes through
 * mPresenter.getOrder with pageIndex, the stored member_id and the fixed argument "1".
 * getMyOrderSuccess replaces the rows when pageIndex is 1 and appends them otherwise, so every
 * path that loads data has to set pageIndex first.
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

public class MyOrderbikeFragment extends BaseFragment<MyOrderPesnter> implements MyOrderContract.View{
    /**
     * The layout is shared with MyOrderEbikeFragment and must provide the refreshLayout and
     * recyclerview ids.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragement_my_order;
    }

    /**
     * These are used without null checks, so findView must assign the views before initView or the
     * refresh helpers run.
     */
    private SmartRefreshLayout refreshLayout;
    private     RecyclerView recyclerview;
    private MyOrderAdapter myOrderAdapter ;



    @Override
    protected void findView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
    }

    @Override
    public void initView() {

        // Guarded so that a repeated initView does not register twice, which EventBus would
        // reject; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Created before the first request because the reply handler writes into this adapter.
        myOrderAdapter = new MyOrderAdapter(getContext());
        recyclerview.setAdapter(myOrderAdapter) ;
        // pageIndex still holds its initial 1, so this reply replaces the list; resetRefresh below
        // only re-enables load-more.
        getMyOrder();
        refreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
        resetRefresh();

        // type_id "1" opens BikeRidingActivity and type_id "2" opens RidingActivity for status "1"
        // or "2". For either type, "3" opens RidingPriceActivity and "4" opens
        // OrderDetailActivity; other values do nothing. A null type_id or status would throw here,
        // since both are dereferenced.
        myOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem returns null for an out-of-range position, which the check below skips.
                MyOrderResponse item = (MyOrderResponse) adapter.getItem(position);
                if (item != null) {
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
                                // RidingPriceActivity gets the order id under "id", not
                                // "order_id", with end_time converted to text by concatenation.
                                Intent intentThree = new Intent(getContext(), RidingPriceActivity.class);
                                Bundle bundleThree = new Bundle();
                                bundleThree.putString("number", item.getNumber());
                                bundleThree.putString("time",""+item.getEnd_time());
                                bundleThree.putString("id", item.getOrder_id());
                                intentThree.putExtras(bundleThree);
                                startActivity(intentThree);
                                break;
                            case "4": // 跳到订单详情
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
                                // The only difference from the type "1" extras is vehicle_status,
                                // which copies the order status.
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
                                bundleThree.putString("time", "" + item.getEnd_time());
                                bundleThree.putString("id", item.getOrder_id());
                                intentThree.putExtras(bundleThree);
                                startActivity(intentThree);
                                break;
                            case "4":  // 跳到订单详情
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

    /**
     * Injection sets mPresenter, which getMyOrder needs, so it has to happen before initView.
     */
    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    /**
     * Posted on the main thread because the reply updates the adapter. It reloads from the
     * first page, so the list is replaced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // A null message is accepted and other strings are ignored. The sibling fragment listens
        // for the same string, so one post refreshes both.
        if (TextUtils.equals(message, "fresh_car_list")) {
           // Setting page 1 first makes the reply replace the rows instead of appending.
           resetRefresh();
           getMyOrder();
        }


    }

    /**
     * Reads pageIndex when called; the fixed third argument "1" is all that separates this class
     * from MyOrderEbikeFragment.
     */
    private void getMyOrder(){
        mPresenter.getOrder(pageIndex,spUtils.getString("member_id"),"1") ;
    }


    /**
     * Example: starting at 1, two load-mores request pages 2 and 3 and append both replies. A pull
     * then requests page 1, and its reply replaces everything.
     */
    OnRefreshLoadMoreListener loadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            pageIndex++;
            getMyOrder() ;

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageIndex = 1;
            getMyOrder() ;

        }
    };

    /**
     * Page of the latest request, starting at 1; the reply handler reads it on arrival to decide
     * replace or append.
     */
    private int pageIndex = 1;

    private void resetRefresh(){
        pageIndex = 1 ;
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * A pull in progress gets finishRefresh, and every other state gets finishLoadMore, including
     * loads not started by a gesture.
     */
    private void finishRefresh(){
        if(refreshLayout.getState() == RefreshState.Refreshing){
            refreshLayout.finishRefresh();
        }else{
            refreshLayout.finishLoadMore();
        }
    }

    public boolean isrefresh(){
        return pageIndex ==1 ;
    }

    /**
     * Installs the empty view once; the adapter shows it whenever it has no rows.
     */
    public void showListEmpty(){
        if(myOrderAdapter.getEmptyView() == null){
            View emptyView = showEmptyView() ;
            myOrderAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * An empty first page clears the list and leaves the empty view visible. Any exception is
     * printed and swallowed.
     */
    @Override
    public void getMyOrderSuccess(List<MyOrderResponse> data) {
        try{
            finishRefresh();
            showListEmpty() ;
            if(isrefresh()){
                myOrderAdapter.setNewData(data);
            }else{
                myOrderAdapter.addData(data);
            }}catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getLoginAgainFailed(int code, String msg) {
        // For code 1002 the indicator stops, the message is toasted, spUtils is cleared and
        // LoginActivity opens. Other codes do nothing here.
        if (code==1002){
            finishRefresh();
            ToastUtil.showToast(msg);
            spUtils.clear();
            readyGo(LoginActivity.class);

        }

    }


    @Override
    public void onDestroy() {

        // Matches the register in initView, so events stop once the fragment is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
