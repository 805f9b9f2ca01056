/*
 * Shows the member's violation records as a paged list with pull-to-refresh and load-more, and
 * opens a record's details on tap. pageIndex is the state shared by the request, the refresh
 * listener and the result callback. A refresh resets it to 1 and a load-more raises it by one.
 * When results arrive, page 1 replaces the adapter's data and later pages are appended. A 1002
 * error code from the presenter clears the stored preferences and sends the user to the login
 * screen.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.ViolationListAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.ViolationContract;
import com.obranix.yixing.presenter.ViolationPesnter;
import com.obranix.yixing.response.ViolationListResponse;
import com.obranix.yixing.util.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ViolationListActivity extends BaseActivity<ViolationPesnter> implements ViolationContract.View, View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView topRight;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private ViolationListAdapter violationListAdapter;
    /**
     * Page number sent with the next request; 1 means the result replaces the list (see
     * isrefresh).
     */
    private int pageIndex = 1;

    @Override
    protected void findView() {
        this.back = (ImageView)this.findViewById(R.id.back);
        this.title = (TextView)this.findViewById(R.id.title);
        this.topRight = (TextView)this.findViewById(R.id.top_right);
        this.refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.refreshLayout);
        this.recyclerview = (RecyclerView)this.findViewById(R.id.recyclerview);
        this.back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        this.customInit(true);
        this.title.setText(this.getString(R.string.no_violation_list_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerview.setLayoutManager(layoutManager);
        this.violationListAdapter = new ViolationListAdapter(this, R.layout.item_violation_list);
        this.recyclerview.setAdapter(this.violationListAdapter);
        this.recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The first page is requested before the refresh listener is set. resetRefresh leaves
        // pageIndex at 1, so this request is still treated as a refresh when it returns.
        this.getViolation();
        this.refreshLayout.setOnRefreshLoadMoreListener(this.loadMoreListener);
        this.resetRefresh();
        this.violationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to ViolationListResponse. Its violation id goes under
                // "violation_id", the key ViolationDetailsActivity reads.
                ViolationListResponse reponse = (ViolationListResponse)adapter.getItem(position);
                if (reponse != null) {
                    Intent intent = new Intent(ViolationListActivity.this, ViolationDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("violation_id", reponse.getViolation_id());
                    intent.putExtras(bundle);
                    ViolationListActivity.this.startActivity(intent);
                }

            }
        });
    }

    @Override
    public void initInjector() {
        this.mActivityComponent.inject(this);
    }

    private void getViolation() {
        // Sends the current page number with the stored member id; the answer arrives in
        // getViolationListuccess.
        mPresenter.getViolationList(this.pageIndex, this.spUtils.getString("member_id"));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        }

    }

    /**
     * Stops whichever indicator is running, installs the empty view once, then replaces or appends
     * by page. For example, after two load-mores pageIndex is 3 and the result is appended. A
     * pull-to-refresh then resets it to 1, and the next result replaces everything.
     */
    @Override
    public void getViolationListuccess(List<ViolationListResponse> list) {
        this.finishRefresh();
        this.showListEmpty();
        if (this.isrefresh()) {
            this.violationListAdapter.setNewData(list);
        } else {
            this.violationListAdapter.addData(list);
        }

    }

    OnRefreshLoadMoreListener loadMoreListener = new OnRefreshLoadMoreListener() {
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // The page is advanced before the request, so isrefresh sees the new index when the
            // result arrives.
            ++ViolationListActivity.this.pageIndex;
            ViolationListActivity.this.getViolation();
        }

        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Resetting to 1 makes the result replace the list.
            ViolationListActivity.this.pageIndex = 1;
            ViolationListActivity.this.getViolation();
        }
    };

    private void resetRefresh() {
        this.pageIndex = 1;
        this.refreshLayout.setEnableLoadMore(true);
    }

    private void finishRefresh() {
        // The layout's state picks the indicator. Refreshing finishes the pull-down; any other
        // state finishes load-more, which also covers the first load from initView.
        if (this.refreshLayout.getState() == RefreshState.Refreshing) {
            this.refreshLayout.finishRefresh();
        } else {
            this.refreshLayout.finishLoadMore();
        }

    }

    public boolean isrefresh() {
        return this.pageIndex == 1;
    }

    public void showListEmpty() {
        // The empty view is created only once; later calls keep the one already set.
        if (this.violationListAdapter.getEmptyView() == null) {
            View emptyView = this.showEmptyView();
            this.violationListAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void getLoginAgainFailed(int error_code, String error_msg) {
        // Only 1002 is handled; any other code does nothing here. For 1002, the stored
        // preferences, including the member id, are cleared before moving to login.
        if (error_code == 1002) {
            ToastUtil.showToast(error_msg);
            this.spUtils.clear();
            this.JumpActivitys(LoginActivity.class);
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_violationlist;
    }
}
