/*
 * Shows the help entries of a single category as a paged list with pull to refresh and load more.
 * The title and category id come from the starting intent's extras "title" and "cate_id".
 * getHelpList sends the member id, mPageIndex and mCateIds through the presenter. The answer comes
 * back in getHelpListsCateSuccess, which appends it to cateHelpListAll, the list behind
 * helpListAdapter. Refresh resets to page 1 and empties the list first, while load more moves to
 * the next page and keeps what is already shown.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.HelpCateListAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.HelpContract;
import com.obranix.yixing.presenter.HelpPresenter;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HelpCateListActivity extends BaseActivity<HelpPresenter> implements HelpContract.View{
    private ImageView back;

    TextView title;
    SmartRefreshLayout refreshLayout;
    ListView helpList;
    LinearLayout emptyView;
    private HelpCateListAdapter helpListAdapter;
    private List<HelpCateListResponse> cateHelpListAll = new ArrayList<>();
    /**
     * Stays null when the intent has no extras, and is then sent to the presenter as is.
     */
    private String mCateIds;
    private int mPageIndex=1;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        refreshLayout=(SmartRefreshLayout)findViewById(R.id.refreshLayout);

        helpList = (ListView) findViewById(R.id.help_cate_listview);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.help_cate_list;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void initView() {
        customInit(true);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            Bundle bundle= getIntent().getExtras();
            if(bundle!=null){
                title.setText(bundle.getString("title"));
                mCateIds=bundle.getString("cate_id");
            }
        }
        // The first load passes false because helpListAdapter is only created on the next line,
        // and a clearing load would refresh it.
        getHelpList(false);
        helpListAdapter = new HelpCateListAdapter(this, cateHelpListAll);
        helpList.setAdapter(helpListAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHelpList(true);
                // The refresh indicator is closed as soon as the request is sent, without waiting
                // for the answer.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number rises before the request, so from page 1 the next pull asks for
                // page 2; it is not lowered again when a page comes back empty.
                mPageIndex++;
                getHelpList(false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * With isClearData true, helpListAdapter must already exist, since it is refreshed with the
     * emptied list.
     */
    private void getHelpList(boolean isClearData) {
        if (isClearData) {
            // A refresh starts again from the first page and replaces the list.
            mPageIndex = 1;
            cateHelpListAll.clear();
            helpListAdapter.refresh(cateHelpListAll);
        }
        mPresenter.getHelpLists(spUtils.getString("member_id"),mPageIndex,mCateIds);
    }

    /**
     * This screen sends only the paged request, so the category and single-list answers are
     * ignored.
     */
    @Override
    public void getHelpCateListSuccess(List<HelpCateResponse> response) {

    }

    @Override
    public void getHelpListSuccessSuccess(List<HelpCateListResponse> response) {

    }

    @Override
    public void getHelpListsCateSuccess(List<HelpCateListResponse> response) {
        try {
            // Answers only ever add to the list; a null or empty page leaves the list and the
            // adapter as they are.
            if (response != null && response.size() > 0) {
                cateHelpListAll.addAll(response);
                helpListAdapter.refresh(cateHelpListAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cateHelpListAll != null) {
            cateHelpListAll.clear();
            cateHelpListAll = null;
        }
    }
}
