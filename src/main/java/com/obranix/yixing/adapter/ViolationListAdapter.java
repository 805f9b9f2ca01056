package com.obranix.yixing.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.ViolationListResponse;

/**
 * Violation rows: type, time, fine and how far its handling has got (the states of the detail
 * screen: 0 untreated, 1 appeal under review, 2 appeal rejected, 3 appeal passed, 4 cancelled).
 */
public class ViolationListAdapter extends BaseQuickAdapter<ViolationListResponse, BaseViewHolder> {
    private final Context context;

    public ViolationListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ViolationListResponse item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getCreate_time());
        helper.setText(R.id.money, "￥" + item.getMoney());
        int state;
        switch (item.getState()) {
            case 1:
                state = R.string.reviewing;
                break;
            case 2:
                state = R.string.violation_rejected;
                break;
            case 3:
                state = R.string.succed_pass;
                break;
            case 4:
                state = R.string.undo;
                break;
            default:
                state = R.string.violation_untreated;
                break;
        }
        helper.setText(R.id.state, context.getString(state));
    }
}
