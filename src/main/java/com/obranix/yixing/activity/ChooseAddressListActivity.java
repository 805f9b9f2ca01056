/*
 * Lists the member's address entries for a deposit refund. initView asks the presenter for the
 * list, and getChooseAddressListSuccess appends the results to addressList, which is also the
 * adapter's data. A tap on a row's deposit area opens a confirmation dialog; OK starts
 * RefundDespotiSuccessActivity with the row's deposit and setting id and closes this screen. A tap
 * on the failed-withdraw button opens WithDrawFailedSubmitActivity with the finance id, name and
 * feedback, and this screen stays open underneath.
 */
package com.obranix.yixing.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.ChooseAddressAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.base.OnAskDialogCallBack;
import com.obranix.yixing.dialog.WalletDialog;
import com.obranix.yixing.module.contract.ChooseAddressListContract;
import com.obranix.yixing.presenter.ChooseAddressListPesnter;
import com.obranix.yixing.response.AddressResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:选择退押金以地址
 */
public class ChooseAddressListActivity extends BaseActivity<ChooseAddressListPesnter> implements ChooseAddressListContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title, topRight;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private ChooseAddressAdapter chooseAddressAdapter;

    /**
     * The adapter is built on this same list object, and click positions index into it, so rows
     * and list entries match only while both refer to this list.
     */
    private final List<AddressResponse> addressList = new ArrayList<>();
    private ImageView rightImg;

    @Override
    protected void findView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.despoit_money_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        chooseAddressAdapter = new ChooseAddressAdapter(R.layout.choosearea_list_item, addressList);
        recyclerView.setAdapter(chooseAddressAdapter);
        // The request goes out after the adapter is attached, so a response always has an adapter
        // to update.
        getAddressList();

        chooseAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is captured as final so the dialog's OK callback uses the address that
                // was tapped.
                final AddressResponse address = addressList.get(position);
                switch (view.getId()) {
                    case R.id.click_despoit_layout:
                        // OK dismisses the dialog before starting the refund screen and finishing;
                        // Cancel only dismisses it.
                        WalletDialog.createWalletDialog(ChooseAddressListActivity.this, getString(R.string.withdraws_txt), new OnAskDialogCallBack() {
                            @Override
                            public void onokey(Dialog dialog) {
                                dialog.dismiss();
                                Intent intent = new Intent(ChooseAddressListActivity.this, RefundDespotiSuccessActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("money", address.getDeposit());
                                bundle.putString("settingid", address.getSetting_id());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });

                        break;
                    case R.id.withdraw_failed_btn:
                        Intent intent = new Intent(ChooseAddressListActivity.this, WithDrawFailedSubmitActivity.class);
                        // Concatenating "" turns the finance id into a string whatever its type,
                        // e.g. 37 becomes "37" and a null object becomes "null".
                        intent.putExtra("financeId", address.getFinance_id() + "");
                        intent.putExtra("name", address.getName());
                        intent.putExtra("feedback", address.getFeedback());
                        startActivity(intent);
                        break;

                }
            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    private void getAddressList() {
        mPresenter.getChooseAddressList(spUtils.getString("member_id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addressList != null) {
            // Empties the list that the adapter still refers to.
            addressList.clear();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.address_list;
    }


    @Override
    public void getChooseAddressListSuccess(List<AddressResponse> list) {
        try {
            // A null or empty response leaves the rows unchanged; each non-empty one is appended,
            // so a second response adds its rows after the ones already shown.
            if (list != null && list.size() > 0) {
                addressList.addAll(list);
                chooseAddressAdapter.setNewData(addressList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back arrow is registered with this listener, so no other id reaches it.
        switch (v.getId()) {

            case R.id.back:
                finish();

                break;
            default:
                break;

        }

    }
}
