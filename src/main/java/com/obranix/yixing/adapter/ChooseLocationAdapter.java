/*
 * Lists AMap input tips in choose_location_item rows, with the tip name as the title and its
 * address as the second line. A click on the row layout goes to the base adapter's child-click
 * listener.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.util.StringUtils;

import java.util.List;

public class ChooseLocationAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    private Context context;

    public ChooseLocationAdapter(Context context, @Nullable List<Tip> data) {
        super(R.layout.choose_location_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        helper.setText(R.id.text_choose_location_item, item.getName());
        // When StringUtils.isEmpty reports the address empty, the name also fills the address
        // line, so that line still shows text.
        if (StringUtils.isEmpty(item.getAddress())) {
            helper.setText(R.id.text_address, item.getName());
        } else {
            helper.setText(R.id.text_address, item.getAddress());
        }
        helper.addOnClickListener(R.id.choose_location_layout);
    }

}
