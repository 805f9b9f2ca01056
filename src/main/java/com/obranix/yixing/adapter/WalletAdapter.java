package com.obranix.yixing.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.FinanceResponse;

/**
 * Wallet records: a recharge (type "1") adds to the balance and shows "+", a consumption ("2") or
 * a withdrawal ("3") takes from it and shows "-".
 */
public class WalletAdapter extends BaseQuickAdapter<FinanceResponse, BaseViewHolder> {
    public WalletAdapter(Context context) {
        super(R.layout.item_wallet);
    }

    @Override
    protected void convert(BaseViewHolder helper, FinanceResponse item) {
        helper.setText(R.id.remark, item.getRemark());
        helper.setText(R.id.time, item.getCreate_time());
        if ("1".equals(item.getType())) {
            helper.setText(R.id.money, "+" + item.getMoney());
            helper.setTextColor(R.id.money, Color.parseColor("#00B36B"));
        } else {
            helper.setText(R.id.money, "-" + item.getMoney());
            helper.setTextColor(R.id.money, Color.parseColor("#333333"));
        }
    }
}
