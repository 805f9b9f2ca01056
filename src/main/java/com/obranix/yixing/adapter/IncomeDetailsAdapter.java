/*
 * Renders income records as date groups. Each InvestTop row shows its date and its total in yuan
 * only when it starts a new date, and it always hosts an inner ListView fed by a new
 * IncomeListDetailsAdapter over the record's own list. A header is shown or hidden by comparing a
 * row's createTime with the previous row's, so equal dates must sit next to each other for each
 * date to get exactly one header. refresh swaps the list and redraws.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.bean.InvestTop;

import java.util.List;

public class IncomeDetailsAdapter extends BaseAdapter {
    final Context context;
    private List<InvestTop> investTopList;

    public IncomeDetailsAdapter(Context context, List<InvestTop> investTopList) {
        this.context = context;
        this.investTopList = investTopList;
    }

    public void refresh(List<InvestTop> investTopList) {
        this.investTopList = investTopList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return investTopList.size();
    }

    @Override
    public Object getItem(int i) {
        return investTopList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on item_help_list's root are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_list, null);
            viewHolder = new ViewHolder();
            viewHolder.createTimes = (TextView) convertView.findViewById(R.id.create_times);
            viewHolder.total = (TextView) convertView.findViewById(R.id.total);
            viewHolder.incomeListview = (ListView) convertView.findViewById(R.id.income_list);
            viewHolder.incomeListItemLayout= (RelativeLayout) convertView.findViewById(R.id.income_list_item_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty list binds nothing and returns the row as inflated or recycled.
        if (investTopList == null || investTopList.size() == 0) {
        } else {
            InvestTop investTop = investTopList.get(position);
            // The first row has no earlier row to compare with, so it always shows the header.
            if (position == 0) {
                viewHolder.incomeListItemLayout.setVisibility(View.VISIBLE);
                viewHolder.total.setVisibility(View.VISIBLE);
                viewHolder.createTimes.setVisibility(View.VISIBLE);

                viewHolder.createTimes.setText(investTop.createTime);
                viewHolder.total.setText(investTop.total+"元");
            } else {
                // Example: dates A, A, B show headers on rows 0 and 2 and hide the header on row
                // 1. equals is called on the current row's createTime.
                if (investTopList.get(position).createTime.equals(investTopList.get(position-1).createTime)){
                    // All three views are set on both branches because a recycled row may carry
                    // the other state.
                    viewHolder.incomeListItemLayout.setVisibility(View.GONE);
                    viewHolder.total.setVisibility(View.GONE);
                    viewHolder.createTimes.setVisibility(View.GONE);
                }else {
                    viewHolder.incomeListItemLayout.setVisibility(View.VISIBLE);
                    viewHolder.total.setVisibility(View.VISIBLE);
                    viewHolder.createTimes.setVisibility(View.VISIBLE);

                    viewHolder.createTimes.setText(investTop.createTime);
                    viewHolder.total.setText(investTop.total+"元");
                }
            }

            // A new inner adapter is built on every bind, so a recycled row's ListView always
            // shows the current record's list.
            IncomeListDetailsAdapter incomeListDetailsAdapter = new IncomeListDetailsAdapter(context, investTop.list);
            viewHolder.incomeListview.setAdapter(incomeListDetailsAdapter);
        }
        return convertView;
    }

    class ViewHolder {
        TextView createTimes;
        TextView total;
        ListView incomeListview;
        RelativeLayout incomeListItemLayout;
    }
}
