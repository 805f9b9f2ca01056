/*
 * Runs the wallet screen: a balance header with deposit status and a refund-failed notice, plus a
 * paged list of finance records filtered by one of three tab buttons. Data comes from
 * WalletPresenter through the WalletContract.View callbacks. The balance call fills the header and
 * caches the values the withdraw-failed button later sends; the finance call returns one page of
 * records for the current type and page. The tab buttons, the pull-to-refresh listener and the
 * list callbacks share mPageIndex and type, and page 1 replaces the list while any later page
 * appends. A "refresh_wallet_list" string posted on EventBus reloads both parts.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.WalletAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.WalletContract;
import com.obranix.yixing.presenter.WalletPresenter;
import com.obranix.yixing.response.FinanceResponse;
import com.obranix.yixing.response.WalletBalanceResponse;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包
 */
public class MyWalletActivity extends BaseActivity<WalletPresenter> implements WalletContract.View , View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView balances;
    private TextView rechargeBtn;
    private RelativeLayout withdraws;
    private TextView deposit;
    private LinearLayout refundFailedLayout;
    private Button withdrawFailedBtn;
    private ImageView rightImg;
    private TextView topRight;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private WalletAdapter mWalletAdapter;

    private Button btnConsume;
    private Button btnRecharge;
    private Button btnWithDraws;

    /**
     * Record filter sent to getFinanace: "2" for the consume tab (the starting tab), "1" for
     * recharge and "3" for withdraws, each set by its tab button.
     */
    private String type = "2";

    /**
     * Page number of the last request sent. isrefresh compares it with 1 to decide whether a
     * result replaces or extends the list, so it has to be set before each request is made.
     */
    private int mPageIndex = 1;

    /**
     * Filled by getBalanceSuccess. financeId, name and feebback are what the withdraw-failed
     * button forwards, and they stay null until the first balance response arrives.
     */
    private String settingId;
    private String financeId;
    private String feebback;
    private String name;
    private int depositCount;

    private List<FinanceResponse> mFinaceList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void findView() {
        back= (ImageView) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title);
        balances= (TextView) findViewById(R.id.balance);
        rechargeBtn= (TextView) findViewById(R.id.recharge_btn);
        withdraws= (RelativeLayout) findViewById(R.id.withdraws);
        deposit= (TextView) findViewById(R.id.deposit);
        refundFailedLayout= (LinearLayout) findViewById(R.id.refund_failed_layout);
        withdrawFailedBtn= (Button) findViewById(R.id.withdraw_failed_btn);
        btnConsume = (Button) findViewById(R.id.btn_consume_click);
        btnRecharge = (Button) findViewById(R.id.btn_recharge_click);
        btnWithDraws = (Button) findViewById(R.id.btn_withdraws_click);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        back.setOnClickListener(this);
        withdrawFailedBtn.setOnClickListener(this);

        btnConsume.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnWithDraws.setOnClickListener(this);

        rechargeBtn.setOnClickListener(this);
        withdraws.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // Registered here and unregistered in onDestroy, so onMessageEvent only fires while this
        // screen exists.
        EventBus.getDefault().register(this);
        title.setText(getString(R.string.wallet_title));


        getBalance();
        getFinance();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);
        mWalletAdapter = new WalletAdapter(this);
        recyclerView.setAdapter(mWalletAdapter);

        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Pull-down and pull-up both go through loadMoreListener, which keeps mPageIndex in step
        // with each request.
        smartRefreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
        resetRefresh();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    public void getBalance(){
        mPresenter.getBalance(spUtils.getString("member_id"));
    }

    public void getFinance() {
        // Reloads the current tab from page 1.
        mPageIndex = 1;
        mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);
    }

    /**
     * Pull-up raises the page before asking: after page 1, the first pull-up asks for page 2, and
     * getFinanaceSuccess appends it because mPageIndex is no longer 1. Pull-down goes back to page
     * 1, so its result replaces the rows.
     */
    OnRefreshLoadMoreListener loadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            //上拉加载下一页
            mPageIndex++;
            mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            //下拉刷新时重置页码
            mPageIndex = 1;
            mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);
        }
    };

    /**
     * EventBus 事件订阅
     * @param key
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String key) {
        // Only the exact key "refresh_wallet_list" is handled; any other String posted on the
        // default bus is ignored. The handler runs on the main thread because it leads to view
        // updates, and it reloads the header and page 1 of the current tab.
        if (TextUtils.equals(key,"refresh_wallet_list")){
            getBalance();
            getFinance();
        }
    }


    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.recharge_btn:
                JumpActivitys(RechargeActivity.class);
                break;
            case R.id.withdraws:
                // Without a stored "card" value the user is sent to AuthActivity with
                // isBackAuth=1, and this screen closes.
                if(StringUtils.isEmpty(spUtils.getString("card"))){

                    Intent intent = new Intent(this, AuthActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isBackAuth", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else{
                    // The deposit text is the number written by getBalanceSuccess plus a suffix.
                    // The literal suffix is stripped and the remainder is checked as a substring
                    // of "0.00". A remainder of "0.0" is contained, so the deposit screen opens
                    // with isDespoitBack=1 and isborrowCar=0. A remainder such as "300.0" is not
                    // contained, so chooseArea runs instead.
                    if("0.00".contains(deposit.getText().toString().replace("元,缴纳押金",""))){
                        Intent intent = new Intent(this, DespoitActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("isDespoitBack", "1");
                        bundle.putString("isborrowCar", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else{
                        chooseArea();
                    }
                }
                break;
            case R.id.withdraw_failed_btn:
                // Forwards the values cached by the last getBalanceSuccess; the layout holding
                // this button is only visible when finance_id is positive.
                Intent intent2 = new Intent(this, WithDrawFailedSubmitActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("financeId",financeId);
                bundle2.putString("name",name);
                bundle2.putString("feedback",feebback);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.btn_consume_click:
                // Each tab button highlights itself, clears the other two, sets type and reloads
                // from page 1. The three cases differ only in which button is highlighted and
                // which type is sent.
                btnConsume.setBackgroundResource(R.drawable.wallet_list_btn);
                btnConsume.setTextColor(getResources().getColor(R.color.white));

                btnRecharge.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnRecharge.setBackgroundColor(0);
                btnWithDraws.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnWithDraws.setBackgroundColor(0);
                type = "2";
                // A new tab starts from its page 1, which replaces the list.
                mPageIndex = 1;
                mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);
                break;

            case R.id.btn_recharge_click:

                btnConsume.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnConsume.setBackgroundColor(0);
                btnRecharge.setBackgroundResource(R.drawable.wallet_list_btn);
                btnRecharge.setTextColor(getResources().getColor(R.color.white));

                btnWithDraws.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnWithDraws.setBackgroundColor(0);
                type = "1";
                mPageIndex = 1;
                mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);
                break;

            case R.id.btn_withdraws_click:
                btnConsume.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnConsume.setBackgroundColor(0);
                btnRecharge.setTextColor(getResources().getColor(R.color.nav_color_txt));
                btnRecharge.setBackgroundColor(0);
                btnWithDraws.setBackground(getResources().getDrawable(R.drawable.wallet_list_btn));
                btnWithDraws.setTextColor(getResources().getColor(R.color.white));
                type = "3";
                mPageIndex = 1;
                mPresenter.getFinanace(spUtils.getString("member_id"), type, mPageIndex);
                break;
            default:
                break;
        }
    }


    /**
     * 选择区域
     */
    private void chooseArea() {
        // Opens the address list and finishes this screen, so going back from that list does not
        // land on the wallet.
        Intent intent=new Intent(this, ChooseAddressListActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void getBalanceSuccess(WalletBalanceResponse balanceResponse) {
        if (balanceResponse != null) {

            // The balance text is shown exactly as the server sends it, without formatting.
            balances.setText(balanceResponse.getBalance());

            // The deposit text is String.valueOf of the Double plus a resource suffix; for
            // example, 0.0 becomes "0.0" followed by despoit_money_txt1. Positive deposits use
            // despoit_money_txt instead, and the withdraws click later parses this text.
            Double depositBlance= balanceResponse.getDeposit();
            if(depositBlance >0){
                deposit.setText(String.valueOf(depositBlance)+getString(R.string.despoit_money_txt));
                deposit.setTextColor(getResources().getColor(R.color.green));
            }else{
                deposit.setText(String.valueOf(depositBlance)+getString(R.string.despoit_money_txt1));
                deposit.setTextColor(getResources().getColor(R.color.green));
            }

            // A positive finance_id shows the refund-failed notice, and 0 or less hides it.
            // financeId keeps the number as text, so 17 becomes "17".
            if(balanceResponse.getFinance_id() > 0){
                refundFailedLayout.setVisibility(View.VISIBLE);
            }else{
                refundFailedLayout.setVisibility(View.GONE);
            }

            settingId=balanceResponse.getSetting_id();
            financeId=balanceResponse.getFinance_id()+"";
            name=balanceResponse.getName();
            feebback=balanceResponse.getFeedback();
            depositCount = balanceResponse.getDeposit_count();

        }
    }

    @Override
    public void getBalanceFaild(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void getFinanaceSuccess(List<FinanceResponse> result) {

        // Ends whichever gesture is active; finishRefresh picks between the refresh and load-more
        // ends by the layout's state.
        finishRefresh();
        // The empty view is installed on the first result only; later successes reuse it.
        showListEmpty();

        if (result != null) {
            // A page-1 result replaces the rows; page 1 comes from the first load, a tab switch, a
            // pull-down or the event. Later pages append. A null result leaves the list as it was.
            if (isrefresh()) {
                mWalletAdapter.setNewData(result);
            } else {
                mWalletAdapter.addData(result);
            }
        }
    }

    @Override
    public void getFinanaceFaild(int type) {
        // On failure, a new empty view is installed each time and the list is redrawn. A failed
        // later page takes its index back, so the next pull-up asks for that page again.
        finishRefresh();
        // Example: a pull-up from page 2 makes mPageIndex 3; if that request fails it drops back
        // to 2. A failure on page 1 keeps the index at 1.
        if (!isrefresh()) {
            mPageIndex--;
        }
          View view=showEmptyView();
          mWalletAdapter.setEmptyView(view);
          mWalletAdapter.notifyDataSetChanged();

    }

    @Override
    public void getLoginAgainFailed(int type, String msg) {
        // Only type 1002 is acted on: the message is shown, all of spUtils is cleared, and
        // LoginActivity is opened. Other types are ignored.
        if(type ==1002){
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }


    private void resetRefresh() {
        // mPageIndex is already 1 after getFinance, so the main effect here is turning pull-up
        // loading on.
        mPageIndex = 1;
        smartRefreshLayout.setEnableLoadMore(true);
    }


    private void finishRefresh() {

        // If a pull-down is running it is closed; otherwise the load-more footer is closed. This
        // also runs after loads that started without a gesture, such as tab switches.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }


    public boolean isrefresh() {
        return mPageIndex == 1;
    }

    public void showListEmpty() {
        // The null check keeps a new empty view from being built on every successful page; the
        // failure path replaces it each time regardless.
        if (mWalletAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView();
            mWalletAdapter.setEmptyView(emptyView);
            mWalletAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initView, so the bus stops delivering
        // events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
