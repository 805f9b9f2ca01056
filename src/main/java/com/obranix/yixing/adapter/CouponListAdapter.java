/*
 * Binds CouponListResponse fields directly into coupon_list_item rows, putting the yuan sign
 * before the discount. The row's checkbox is ticked from the item's is_check string. Clicks on the
 * row and on the checkbox go to the base adapter's child-click listener.
 */
package com.obranix.yixing.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.CouponListResponse;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponListResponse, BaseViewHolder> {
    public CouponListAdapter(@Nullable List<CouponListResponse> data) {
        super(R.layout.coupon_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListResponse item) {
        helper.setText(R.id.coupon_price, "￥" + item.discount);
        helper.setText(R.id.remark, item.type_name);
        helper.setText(R.id.coupon_name, item.name);
        helper.setText(R.id.coupon_time, item.remark);
        // Only "1" and "0" change the checkbox; any other value leaves a recycled row's previous
        // check state. Comparing from the literal side means a null is_check falls through without
        // throwing.
        if ("1".equals(item.is_check)){
            helper.setChecked(R.id.coupon_cb_balance,true);
        }else if ("0".equals(item.is_check)){
            helper.setChecked(R.id.coupon_cb_balance,false);
        }
        helper.addOnClickListener(R.id.click_coupen_layout);
        helper.addOnClickListener(R.id.coupon_cb_balance);
    }

}
