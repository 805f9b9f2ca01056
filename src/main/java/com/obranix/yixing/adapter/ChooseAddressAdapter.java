/*
 * Binds AddressResponse items into list rows that show the area name and the deposit. A
 * refund-failed block is shown only for items with a positive finance id. Clicks on the deposit
 * area and on the withdraw-failed button go to the base adapter's child-click listener, where the
 * owner handles them.
 */
package com.obranix.yixing.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.AddressResponse;

import java.util.List;

public class ChooseAddressAdapter extends BaseQuickAdapter<AddressResponse, BaseViewHolder> {
    public ChooseAddressAdapter(int layoutResId, @Nullable List<AddressResponse> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressResponse item) {
        helper.setText(R.id.areaname,item.getArea_name());
        helper.setText(R.id.price,item.getDeposit());
        // Any finance id above zero shows the block, and zero or below hides it; both branches are
        // needed because a recycled row keeps its last visibility.
        if (item.getFinance_id()>0){
            helper.getView(R.id.refund_failed_layout).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.refund_failed_layout).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.click_despoit_layout);
        helper.addOnClickListener(R.id.withdraw_failed_btn);
    }

}
