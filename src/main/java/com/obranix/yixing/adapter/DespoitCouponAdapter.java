/*
 * Fills coupon_item rows from DespoitCouponListResponse items. Every row gets a name, a
 * description and a price in yuan. An activity label and a total appear only when the item has
 * text for them. The total is drawn struck through.
 */
package com.obranix.yixing.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.DespoitCouponListResponse;

import java.util.List;

public class DespoitCouponAdapter extends BaseQuickAdapter<DespoitCouponListResponse, BaseViewHolder> {
    public DespoitCouponAdapter(@Nullable List<DespoitCouponListResponse> data) {
        super(R.layout.coupon_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DespoitCouponListResponse item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.describe, item.getDescribe());
        helper.setText(R.id.sell_price, item.getSell_price() + "元");
        // Visibility is set on both branches because rows are recycled, and a row hidden for one
        // item may show text for the next.
        if (TextUtils.isEmpty(item.activity)) {
            helper.setVisible(R.id.activity, false);
        } else {
            helper.setVisible(R.id.activity, true);
            helper.setText(R.id.activity, item.activity);
        }
        // The emptiness check reads the total field directly, while the shown text comes from
        // getTotal.
        if (TextUtils.isEmpty(item.total)) {
            helper.setVisible(R.id.total, false);
        } else {
            helper.setVisible(R.id.total, true);
            helper.setText(R.id.total, item.getTotal());
            TextView view = helper.getView(R.id.total);
            // Strike-through is added to the paint's other flags.
            view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        }
    }
}
