/*
 * Shows help categories as grid cells, each with a logo loaded through GlideUtil and a name.
 * Tapping a cell opens HelpCateListActivity and passes the category name as "title" and its id as
 * "cate_id". refresh swaps the backing list, and a null list gives zero cells. setSeclection
 * stores a selected position, which starts at 0.
 */
package com.obranix.yixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.HelpCateListActivity;
import com.obranix.yixing.response.HelpCateResponse;
import com.obranix.yixing.util.GlideUtil;

import java.util.List;

public class HelpCateAdapter extends BaseAdapter {
    private final Context context;
    private List<HelpCateResponse> list;
    private int selectedPosition = 0;

    public HelpCateAdapter(Context context, List<HelpCateResponse> list) {
        this.list = list;
        this.context = context;
    }

    public void refresh(List<HelpCateResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSeclection(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params on the XML root are not applied; the
            // inflater uses the parent's context rather than the field.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.helpCateLogo = (ImageView) convertView.findViewById(R.id.help_cate_logo);
            viewHolder.helpCateName = (TextView) convertView.findViewById(R.id.help_cate_name);
            viewHolder.click= (LinearLayout) convertView.findViewById(R.id.click_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list != null && list.size() > 0){
            final HelpCateResponse helpCateResponse = list.get(position);
            // The application context ties the Glide load to the app rather than to the adapter's
            // context.
            GlideUtil.loadImageView(context.getApplicationContext(), helpCateResponse.getLogo(), viewHolder.helpCateLogo);//帮助分类图片
            viewHolder.helpCateName.setText(helpCateResponse.getName());//帮助分类名称
            // A new listener is set on every bind, so a recycled cell opens the category it now
            // shows; the final local carries that item into the callback.
            viewHolder.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, HelpCateListActivity.class)
                    .putExtra("title",helpCateResponse.getName())
                    .putExtra("cate_id",helpCateResponse.getCate_id()));
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView helpCateLogo;
        TextView helpCateName;
        LinearLayout click;
    }
}
