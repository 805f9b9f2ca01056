package com.obranix.yixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.WebViewActivity;
import com.obranix.yixing.response.HelpCateListResponse;

import java.util.List;

/**
 * Articles of one help category; tapping one opens the article page.
 */
public class HelpCateListAdapter extends BaseAdapter {
    private final Context context;
    private List<HelpCateListResponse> list;

    public HelpCateListAdapter(Context context, List<HelpCateListResponse> list) {
        this.context = context;
        this.list = list;
    }

    public void refresh(List<HelpCateListResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_article, parent, false);
        }
        final HelpCateListResponse article = list.get(position);
        ((TextView) convertView.findViewById(R.id.help_title)).setText(article.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("type", "HelpArticle")
                        .putExtra("article_id", article.getArticle_id()));
            }
        });
        return convertView;
    }
}
