package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.TopUpResponse;

import java.util.List;

/**
 * Grid of preset recharge amounts. The screen decides through ItemSelectedCallBack how each cell
 * looks (the chosen amount highlighted).
 */
public class TopUpAdapter extends BaseQuickAdapter<TopUpResponse, BaseViewHolder> {
    private final Context context;
    private ItemSelectedCallBack mCallBack;

    public TopUpAdapter(Context context, @Nullable List<TopUpResponse> data) {
        super(R.layout.item_topup, data);
        this.context = context;
    }

    public void setItemSelectedCallBack(ItemSelectedCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopUpResponse item) {
        helper.setText(R.id.money, item.money + "元");
        if (mCallBack != null) {
            mCallBack.convert(helper, helper.getLayoutPosition());
        }
    }

    public interface ItemSelectedCallBack {
        void convert(BaseViewHolder viewHolder, int index);
    }
}
