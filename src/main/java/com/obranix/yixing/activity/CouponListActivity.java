/*
 * Lists the member's coupons, lets the user pick one, and returns that pick to the calling screen.
 * initView reads the "mc_id" extra, sets up the RecyclerView and asks the presenter for coupons by
 * member id and mc_id. The presenter answers through getMessageSuccess, which fills the shared
 * couponModelList. Tapping a coupon toggles its is_check flag and records its discount, mc_id and
 * is_disable in fields. The confirm button in the top bar puts those fields into a result Intent
 * with code 9 and finishes the screen.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.CouponListAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.OrderCouponListContract;
import com.obranix.yixing.presenter.OrderCouponListPesnter;
import com.obranix.yixing.response.CouponListResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity<OrderCouponListPesnter> implements OrderCouponListContract.View,View.OnClickListener{
    private ImageView right_img;
    private TextView title,top_right;
    private ImageView back;
    private RecyclerView recyclerView;
    private CouponListAdapter couponListAdapter;
    /**
     * The adapter is built on this same list object, so the click handler and getMessageSuccess
     * change the rows the adapter shows.
     */
    private List<CouponListResponse> couponModelList = new ArrayList<>();
    /**
     * The selected coupon's values. They are null until the first selection and become "" once
     * that coupon is deselected.
     */
    private String discount;
    private String couponId;
    private String isDisable;
    private String mc_id;

    @Override
    protected void findView() {
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        right_img = (ImageView)findViewById(R.id.right_img);
        top_right = (TextView) findViewById(R.id.top_right);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        back.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // If the Intent carries no extras, mc_id stays null and goes to the presenter as null.
        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                mc_id = extras.getString("mc_id");
            }
        }
        title.setText(getString(R.string.recharge_txt12));
        top_right.setText(getString(R.string.sure));
        top_right.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        couponListAdapter = new CouponListAdapter(couponModelList);
        recyclerView.setAdapter(couponListAdapter);
        recyclerView.setHasFixedSize(true);
        // The request starts before the click listener is attached; its results come back through
        // getMessageSuccess.
        getCouponList();
        couponListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks while the list is empty.
                if (couponModelList.size() > 0) {
                    CouponListResponse coupon = couponModelList.get(position);
                    switch (view.getId()) {
                        //选择了
                        case R.id.click_coupen_layout:
                            // Single selection: with three coupons, tapping position 1 while it is
                            // "0" sets it to "1", sets positions 0 and 2 to "0", and stores its
                            // discount, mc_id and is_disable. Tapping it again sets it back to "0"
                            // and clears all three fields to "".
                            for (int i = 0; i < couponModelList.size(); i++) {
                                if (i == position) {
                                    if (couponModelList.get(i).is_check.equals("1")) {
                                        couponModelList.get(i).is_check = "0";
                                        discount = "";
                                        couponId = "";
                                        isDisable = "";
                                    } else {
                                        couponModelList.get(i).is_check = "1";
                                        discount = coupon.discount;
                                        couponId = coupon.mc_id;
                                        isDisable = coupon.is_disable;
                                    }
                                } else {
                                    couponModelList.get(i).is_check = "0";
                                }
                            }
                            // Hands the same list back to the adapter so the rows redraw with the
                            // updated check flags.
                            couponListAdapter.setNewData(couponModelList);
                            break;

                        // Tapping the row's checkbox does exactly what tapping the row layout
                        // does.
                        case R.id.coupon_cb_balance:
                            for (int i = 0; i < couponModelList.size(); i++) {
                                if (i == position) {
                                    if (couponModelList.get(i).is_check.equals("1")) {
                                        couponModelList.get(i).is_check = "0";
                                        discount = "";
                                        couponId = "";
                                        isDisable = "";
                                    } else {
                                        couponModelList.get(i).is_check = "1";
                                        discount = coupon.discount;
                                        couponId = coupon.mc_id;
                                        isDisable = coupon.is_disable;
                                    }
                                } else {
                                    couponModelList.get(i).is_check = "0";
                                }
                            }
                            couponListAdapter.setNewData(couponModelList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    private void getCouponList(){
        // The member id comes from spUtils under the key "member_id".
        mPresenter.getOrderCouponList(spUtils.getString("member_id"),mc_id);
    }

    @Override
    public int getContentViewId() {
        return R.layout.coupon_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            // Returns the current selection under "moneys", "coupon_id" and "isDisable" with
            // result code 9. If nothing was ever chosen these extras are null; after a deselect
            // they are "".
            case R.id.top_right:
                Intent intent = new Intent();
                intent.putExtra("moneys",discount);
                intent.putExtra("coupon_id",couponId);
                intent.putExtra("isDisable",isDisable);
                setResult(9,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list and drops the reference once the base teardown has run.
        if (couponModelList != null){
            couponModelList.clear();
            couponModelList = null;
        }
    }

    @Override
    public void getMessageSuccess(List<CouponListResponse> values) {
        try {
            // Attaches the empty view before any data is added, so a null or empty response leaves
            // the adapter showing it.
            showListEmpty();
            // New results are appended to the existing list rather than replacing it.
            if (values != null && values.size() > 0){
                couponModelList.addAll(values);
                couponListAdapter.setNewData(couponModelList);
            }
        }catch (Exception e){
            // Any exception while updating the list is printed and swallowed, which leaves the
            // screen as it was.
            e.printStackTrace();
        }
    }
    public void showListEmpty(){
        // Creates the empty view only the first time, so repeated responses never stack empty
        // views.
        if (couponListAdapter.getEmptyView() == null){
            View emptyView = showEmptyView();
            couponListAdapter.setEmptyView(emptyView);
        }
    }
}
