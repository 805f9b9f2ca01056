/*
 * Turns typed text into a list of place tips and returns the chosen one's coordinates to the
 * caller. Each text change either clears the list or starts an asynchronous Inputtips request
 * whose answer reaches onGetInputtips, which filters it and replaces the adapter data. A tap on a
 * row child reads the Tip back from the adapter and ends the activity with its position.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.ChooseLocationAdapter;
import com.obranix.yixing.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search for the map: each change of the text asks AMap's input tips (in the city the last
 * fix stored as "city"); tapping a tip returns its position to MainActivity with result code 2 and
 * the extras "latitude" and "longitude".
 */
public class SearchAddressActivity extends BaseActivity implements View.OnClickListener, Inputtips.InputtipsListener {

    private ImageView back;
    private TextView title;
    private EditText searchEdit;
    private RecyclerView recyclerView;
    /**
     * Starts empty; its data is replaced wholesale by setNewData on every tips answer and on every
     * cleared keyword.
     */
    private ChooseLocationAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        searchEdit = (EditText) findViewById(R.id.search_address_edit);
        recyclerView = (RecyclerView) findViewById(R.id.search_address_list);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.search_address_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseLocationAdapter(this, new ArrayList<Tip>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The tapped item is looked up by position; a tip without a point is ignored and
                // the activity stays open.
                Tip tip = (Tip) quickAdapter.getItem(position);
                if (tip != null && tip.getPoint() != null) {
                    Intent data = new Intent();
                    data.putExtra("latitude", tip.getPoint().getLatitude());
                    data.putExtra("longitude", tip.getPoint().getLongitude());
                    // Result code 2 with the two doubles is the only way a location leaves this
                    // screen; back finishes without setting a result.
                    setResult(2, data);
                    finish();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty and clears the list without a request, so
                // no query is ever sent with a blank keyword.
                String keyword = s.toString().trim();
                if (keyword.length() == 0) {
                    adapter.setNewData(new ArrayList<Tip>());
                    return;
                }
                // Each change sends its own request; the city stored in preferences is passed as
                // the query's city.
                Inputtips inputtips = new Inputtips(SearchAddressActivity.this,
                        new InputtipsQuery(keyword, spUtils.getString("city")));
                inputtips.setInputtipsListener(SearchAddressActivity.this);
                inputtips.requestInputtipsAsyn();
            }
        });
    }

    /**
     * Keeps only the tips that carry a position (bus lines and bare keywords have none).
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        List<Tip> tips = new ArrayList<>();
        // 1000 is AMap's success code; any other code or a null list yields an empty list, which
        // clears the shown tips rather than keeping stale ones.
        if (rCode == 1000 && list != null) {
            for (Tip tip : list) {
                if (tip.getPoint() != null) {
                    tips.add(tip);
                }
            }
        }
        adapter.setNewData(tips);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
