/*
 * Binds MyOrderResponse items into order_list_item rows: start time, start and end places, the
 * number, and the amount in yuan, plus a status label and color. The constructor passes no data to
 * the base adapter, so the list is supplied after construction.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.MyOrderResponse;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderResponse, BaseViewHolder> {
    private final Context context;

    public MyOrderAdapter(Context context) {
        super(R.layout.order_list_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderResponse item) {
        String money = item.getMoney();//订单金额
        String number = item.getNumber();//车辆编号
        helper.setText(R.id.time, item.getStart_time());
        helper.setText(R.id.start_path, item.getStart_path());
        helper.setText(R.id.end_path, item.getEnd_path());
        helper.setText(R.id.number, "车辆编号: " + number);
        helper.setText(R.id.money, "￥" + money);
        // "1" shows the going label in sky blue, "2" the pause label in grey, "3" unpaid in red
        // and "4" finished in green; any other value sets nothing, so a recycled row keeps its
        // previous label and color.
        switch (item.getStatus()) {
            case "1":
                helper.setText(R.id.status, context.getResources().getString(R.string.going));
                helper.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.blue_sky));
                break;
            case "2":
                helper.setText(R.id.status, context.getResources().getString(R.string.pause));
                helper.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.nav_color_txt));
                break;
            case "3":
                helper.setText(R.id.status, context.getResources().getString(R.string.unpay));
                helper.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.red));
                break;
            case "4":
                helper.setText(R.id.status, context.getResources().getString(R.string.finished));
                helper.setTextColor(R.id.status, ContextCompat.getColor(context, R.color.green));
                break;
        }
    }
}
