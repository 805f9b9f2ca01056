package com.obranix.yixing.adapter;

import android.content.Context;

import com.obranix.yixing.response.HelpCateListResponse;

import java.util.List;

/**
 * Common questions on the help screen: the same article rows as a help category's list.
 */
public class HelpListAdapter extends HelpCateListAdapter {

    public HelpListAdapter(Context context, List<HelpCateListResponse> list) {
        super(context, list);
    }
}
