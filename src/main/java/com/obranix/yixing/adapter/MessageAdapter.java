/*
 * Binds MessageResponse items into message rows showing title, time and content, styled by read
 * state. Items with is_read 1 get grey text, no red dot and a faded icon. Any other value is
 * treated as unread, with black text, a visible dot and a full-opacity icon. Row click, long click
 * and the delete control are reported to the base adapter's child listeners.
 */
package com.obranix.yixing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.R;
import com.obranix.yixing.response.MessageResponse;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageResponse, BaseViewHolder> {
    private final Context context;

    public MessageAdapter(int layoutResId, @Nullable List<MessageResponse> data,Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @SuppressLint("Range")
    @Override
    protected void convert(BaseViewHolder helper, MessageResponse item) {
        helper.setText(R.id.title,item.getTitle());
        helper.setText(R.id.time,item.getCreate_time());
        helper.setText(R.id.content,item.getContents());
        // Both branches set every style, so a recycled row never keeps the other state's colors,
        // dot or alpha.
        if (item.getIs_read()==1){
            helper.setTextColor(R.id.title,context.getResources().getColor(R.color.nav_color_txt));
            helper.setTextColor(R.id.time,context.getResources().getColor(R.color.nav_color_txt));
            helper.setTextColor(R.id.content,context.getResources().getColor(R.color.nav_color_txt));
            helper.getView(R.id.msg_show_red_dot).setVisibility(View.GONE);
            // An alpha of 0.7 draws the icon at 70 percent opacity; the unread branch restores it
            // to 1.
            helper.getView(R.id.msg_img).setAlpha(0.7f);
        }else {
            helper.setTextColor(R.id.title,context.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.time,context.getResources().getColor(R.color.black));
            helper.setTextColor(R.id.content,context.getResources().getColor(R.color.black));
            helper.getView(R.id.msg_show_red_dot).setVisibility(View.VISIBLE);
            helper.getView(R.id.msg_img).setAlpha(1f);
        }
        // The same view gets both a click and a long-click listener, so the owner can tell a tap
        // from a long press on the row.
        helper.addOnClickListener(R.id.click_message);
        helper.addOnLongClickListener(R.id.click_message);
        helper.addOnClickListener(R.id.delete);
    }
}
