/*
 * Shows the stored member's messages as a paged list with pull-to-refresh and load-more.
 * mPageIndex is shared state: refresh, the "fresh_msg_list" event and resetRefresh set it to 1,
 * load-more increments it, and getMessageSuccess checks it through isrefresh to replace or append
 * rows. Tapping a row marks it read and opens MessageDeatilsActivity, a long press opens its swipe
 * menu, and delete asks the presenter to remove the message; readMessageSuccess and
 * delMessageSuccess then update the adapter. Leaving by the back icon or the back key posts
 * "fresh_unread_msg".
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.MessageAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.MessageContract;
import com.obranix.yixing.presenter.MessagePesnter;
import com.obranix.yixing.response.MessageInfoResponse;
import com.obranix.yixing.response.MessageResponse;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.SwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity<MessagePesnter> implements MessageContract.View, View.OnClickListener {
    /**
     * 后退按钮
     */
    private ImageView back;
    /**
     * 导航栏名称
     */
    private TextView title;
    /**
     * 消息列表
     */
    private RecyclerView recyclerView;
    /**
     * 刷新页面
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 页码
     */
    private int mPageIndex = 1;

    private MessageAdapter messageAdapter;
    /**
     * These hold the views of the last tapped row, cached in onItemChildClick, so that
     * readMessageSuccess can grey that row when the presenter answers.
     */
    private TextView msgTitle, mMsgTime, mMsgcontent, mMsgShowRedDot;
    private ImageView mMsgDot;
    /**
     * 消息列表集
     */
    private List<MessageResponse> mMessageList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        customInit(true);
        // This is needed for the fresh_msg_list event and is undone in onDestroy.
        EventBus.getDefault().register(this);
        title.setText(getString(R.string.message_title));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Requests page 1, since mPageIndex starts at 1, so the first result replaces the
        // adapter's data.
        getMsgList();
        messageAdapter = new MessageAdapter(R.layout.item_message, mMessageList, this);
        recyclerView.setAdapter(messageAdapter);
        // One listener handles both gestures; resetRefresh then sets the page to 1 and re-enables
        // load-more.
        refreshLayout.setOnRefreshLoadMoreListener(loadMoreListener);
        resetRefresh();
        messageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageResponse messageResponse = (MessageResponse) adapter.getItem(position);
                if (messageResponse != null) {
                    String member_id = "";
                    switch (view.getId()) {
                        case R.id.click_message:
                            // The clickable row view sits directly inside a SwipeMenuLayout, so
                            // casting its parent gives the row whose text views are cached below.
                            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getParent();
                            msgTitle = (TextView) swipeMenuLayout.findViewById(R.id.title);
                            mMsgTime = (TextView) swipeMenuLayout.findViewById(R.id.time);
                            mMsgcontent = (TextView) swipeMenuLayout.findViewById(R.id.content);
                            mMsgShowRedDot = (TextView) swipeMenuLayout.findViewById(R.id.msg_show_red_dot);
                            mMsgDot = (ImageView) swipeMenuLayout.findViewById(R.id.msg_img);
                            // A tap on a row whose menu is open only closes the menu. With the
                            // menu closed, the read request and the detail screen start together,
                            // without waiting for readMessageSuccess.
                            if (!swipeMenuLayout.isExpand) {
                                // member_id stays "" when nothing is stored, and that empty id is
                                // still sent.
                                if (!StringUtils.isEmpty(spUtils.getString("member_id"))) {
                                    member_id = spUtils.getString("member_id");
                                }
                                mPresenter.readMessage(member_id, messageResponse.getMessages_id());
                                Intent intent = new Intent(MessageActivity.this, MessageDeatilsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", messageResponse.getMessages_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                swipeMenuLayout.smoothClose();
                            }
                            break;
                        case R.id.delete:
                            if (!StringUtils.isEmpty(spUtils.getString("member_id"))) {
                                member_id = spUtils.getString("member_id");
                            }
                            mPresenter.delMessage(member_id, messageResponse.getMessages_id(), position);
                            break;
                    }
                }
            }
        });
        messageAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.click_message:
                        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view.getParent();
                        swipeMenuLayout.smoothExpand();
                        break;
                }
                // Returning true consumes the long press for every child view, so no click follows
                // it.
                return true;
            }
        });

    }

    /**
     * 消息列表
     */
    private void getMsgList() {

        // The current mPageIndex selects the page, and the member id is read again from spUtils on
        // each call.
        mPresenter.getMessage(mPageIndex, spUtils.getString("member_id"));//存储的用户id
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Reloads from page one, which replaces the list.
        if (TextUtils.equals(event, "fresh_msg_list")) {
            mPageIndex = 1;
            getMsgList();
        }
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void getMessageSuccess(List<MessageResponse> responses) {
        try {
            finishRefresh();
            // The empty view is attached once, before the data, so the adapter can show it
            // whenever the list turns out empty.
            showListEmpty();
            // Page 1 replaces the rows and any later page appends; after two load-mores, page 3's
            // items follow those of pages 1 and 2.
            if (isrefresh()) {
                messageAdapter.setNewData(responses);
            } else {
                messageAdapter.addData(responses);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMessageLoginError(int code, String err) {
        // Only code 1002 is handled: the stored preferences are cleared and LoginActivity opens.
        // Other codes do nothing.
        if (code == 1002) {
            ToastUtil.showToast(err);
            //退出当前账号
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //通知首页刷新未读消息
                EventBus.getDefault().post("fresh_unread_msg");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void readMessageSuccess(MessageInfoResponse response) {
        // The message is marked read as well, so its row stays grey when the list is redrawn.
        for (MessageResponse item : messageAdapter.getData()) {
            // Ids are compared with equals on the adapter item, so each item needs a non-null
            // messages_id.
            if (item.getMessages_id().equals(response.getMessages_id())) {
                item.setIs_read(1);
            }
        }
        //进入详情设置条目变灰
        msgTitle.setTextColor(getResources().getColor(R.color.nav_color_txt));
        mMsgTime.setTextColor(getResources().getColor(R.color.nav_color_txt));
        mMsgcontent.setTextColor(getResources().getColor(R.color.nav_color_txt));
        mMsgShowRedDot.setVisibility(View.INVISIBLE);
        mMsgDot.setAlpha(0.7f);
    }

    @Override
    public void delMessageSuccess(MessageInfoResponse response, int position) {
        // The row is found by the deleted message's id, as the list may have been reloaded or
        // shifted since the delete tap.
        for (int i = 0; i < messageAdapter.getData().size(); i++) {
            if (messageAdapter.getData().get(i).getMessages_id().equals(response.getMessages_id())) {
                messageAdapter.getData().remove(i);
                break;
            }
        }
        // Redraws the whole list; if no id matched, nothing is removed but the redraw still
        // happens.
        messageAdapter.notifyDataSetChanged();

    }

    /**
     * 重置页码并允许加载更多
     */
    private void resetRefresh() {
        mPageIndex = 1;
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * 停止刷新
     */
    private void finishRefresh() {
        // The layout's state tells which gesture to end: Refreshing ends pull-to-refresh, and any
        // other state ends a load-more.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    OnRefreshLoadMoreListener loadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page is incremented before the request, so isrefresh is false and the result is
            // appended.
            mPageIndex++;
            getMsgList();
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Going back to page 1 makes the result replace the whole list.
            mPageIndex = 1;
            getMsgList();
        }
    };

    /**
     * 是否为刷新（第一页）
     */
    public boolean isrefresh() {
        return mPageIndex == 1;
    }


    /**
     * 当集合为空时显示空视图
     */
    public void showListEmpty() {
        // Set only once; showEmptyView comes from the base class and is not called again on later
        // loads.
        if (messageAdapter.getEmptyView() == null) {
            View emptyView = showEmptyView();
            messageAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the back button, the back key has the home screen refresh its unread count.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听到返回操作，直接关闭activity。
            EventBus.getDefault().post("fresh_unread_msg");
            finish();
            // Returning true consumes the key, so super.onKeyDown does not run its own back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription from initView so that events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
