package com.obranix.yixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.obranix.yixing.R;
import com.obranix.yixing.response.RegularResponse;

import java.util.List;

/**
 * Income options of a partner contract, one choice each; a tap is reported to the screen, which
 * keeps the single selection.
 */
public class RegularAdapter extends BaseAdapter {
    private List<RegularResponse> list;
    private RegularClickListener listener;

    public RegularAdapter(Context context, List<RegularResponse> list) {
        this.list = list;
    }

    public void refresh(List<RegularResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(RegularClickListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_regular, parent, false);
        }
        final RegularResponse regular = list.get(position);
        RadioButton button = (RadioButton) convertView.findViewById(R.id.regular_item);
        button.setText(regular.getName());
        button.setChecked(regular.isChecked);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRegularClick(position, regular.getIds());
                }
            }
        });
        return convertView;
    }

    public interface RegularClickListener {
        void onRegularClick(int position, String ids);
    }
}
