/*
 * Backs a ListView of order rows from a list of AgreeListResponse items. Each recycled row is
 * inflated from agree_list_item once, and its five TextViews are cached in a ViewHolder stored as
 * the view's tag. refresh swaps the whole list and asks the list view to redraw, so later getCount
 * and getView calls read the new list. The status column is mapped in two steps: the response's
 * status string becomes an int, and that int picks a label string and a text color.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.response.AgreeListResponse;

import java.util.List;

public class AgreeListAdapter extends BaseAdapter {
    private final Context context;
    AgreementClickListener agreementClickListener;//点击对授权文件的监听接口
    private List<AgreeListResponse> agreeList;

    public AgreeListAdapter(Context context,
                            List<AgreeListResponse> agreeList) {
        this.context = context;
        this.agreeList = agreeList;
    }

    /**
     * Keeps the caller's list reference instead of copying items, so rows read that list
     * afterwards; notifyDataSetChanged makes the AdapterView call getCount and getView again.
     */
    public void refresh(List<AgreeListResponse> agreeList) {
        this.agreeList = agreeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return agreeList.size();
    }

    @Override
    public Object getItem(int i) {
        return agreeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids follow positions and change if a refresh
        // reorders items.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means no recycled row is available. The layout is inflated against the
        // parent for its layout params but not attached, because the AdapterView adds the row
        // itself; otherwise the holder saved in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.agree_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.orderCode = (TextView) view.findViewById(R.id.order_code);
            viewHolder.createTime = (TextView) view.findViewById(R.id.create_time);
            viewHolder.number = (TextView) view.findViewById(R.id.number);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (agreeList != null && agreeList.size() > 0) {
            AgreeListResponse agreeListResponse = agreeList.get(position);
            viewHolder.orderCode.setText(agreeListResponse.getOrder_code());//订单编号
            viewHolder.createTime.setText("订购时间:" + agreeListResponse.getCreate_time());//创建时间
            viewHolder.number.setText("订购数量:" + agreeListResponse.getNumber());//订购数量
            viewHolder.money.setText("订单金额:" + agreeListResponse.getMoney());//订单金额
            // -1 remains when the status string is none of "0" to "3"; the second switch then
            // matches no case, so the status TextView keeps whatever text and color a recycled row
            // last showed.
            int status = -1;
            switch (agreeListResponse.getStatus()) {
                case "0":// 未支付/待提交
                    status = 0;
                    break;
                case "1":// 正常
                    status = 1;
                    break;
                case "2":// 到期/已完成
                    status = 2;
                    break;
                case "3":// 取消/即将取消
                    status = 3;
                    break;
            }
            // Example: status "2" becomes 2 and shows R.string.finished in green; 0 and 3 share
            // the nav_color_txt color and differ only in their text.
            switch (status) {
                case 0:// 未支付/待提交
                    viewHolder.status.setText(context.getResources().getString(R.string.unpay));
                    viewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.nav_color_txt));
                    break;
                case 1:// 正常
                    viewHolder.status.setText(context.getResources().getString(R.string.going));
                    viewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.red));
                    break;
                case 2:// 到期/已完成
                    viewHolder.status.setText(context.getResources().getString(R.string.finished));
                    viewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.green));
                    break;
                case 3:// 取消/即将取消
                    viewHolder.status.setText(context.getResources().getString(R.string.canceled));
                    viewHolder.status.setTextColor(ContextCompat.getColor(context, R.color.nav_color_txt));
                    break;
            }
        }
        return view;
    }

    /**
     * Views found once at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView orderCode;
        TextView createTime;
        TextView number;
        TextView money;
        TextView status;
    }

    public interface AgreementClickListener{

    }

    /**
     * Stores the given listener in agreementClickListener.
     */
    public void setOnAgreeClickListener(AgreementClickListener agreementClickListener){
        this.agreementClickListener= agreementClickListener;
    }
}
