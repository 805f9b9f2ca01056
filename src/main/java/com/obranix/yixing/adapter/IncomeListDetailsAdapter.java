/*
 * Lists InvestBean income entries, each row showing an order code, the money with a plus sign, the
 * vehicle count and a creation time. IncomeDetailsAdapter builds a new one for the inner list of
 * every row it binds, and refresh can swap the list later.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.bean.InvestBean;

import java.util.List;

public class IncomeListDetailsAdapter extends BaseAdapter {
    Context context;
    private List<InvestBean> investBeanList;

    public IncomeListDetailsAdapter(Context context, List<InvestBean> investBeanList) {
        this.context = context;
        this.investBeanList = investBeanList;
    }

    public void refresh(List<InvestBean> investBeanList) {
        this.investBeanList = investBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return investBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return investBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated with a null parent, so layout params on income_list_item's root are not
            // applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.income_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.orderCode = (TextView) view.findViewById(R.id.order_code);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.number = (TextView) view.findViewById(R.id.number);
            viewHolder.createTime = (TextView) view.findViewById(R.id.create_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // An empty list binds nothing; otherwise each field is copied directly from the bean at
        // this position.
        if (investBeanList == null || investBeanList.size() == 0) {
        } else {
            InvestBean investBean = investBeanList.get(position);
            viewHolder.orderCode.setText(investBean.order_code);
            // The money is joined as is after the plus sign, so 12.5 shows as +12.5.
            viewHolder.money.setText("+"+investBean.money);
            viewHolder.number.setText("车辆数量:" + investBean.number);
            viewHolder.createTime.setText(investBean.create_time);
        }
        return view;
    }

    /**
     * Views found once at inflation, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView orderCode;
        TextView money;
        TextView number;
        TextView createTime;
    }
}
