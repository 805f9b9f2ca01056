/*
 * Tops up the member's wallet. A grid of preset amounts from RechargePresenter fills an editable
 * amount field, two check boxes pick WeChat Pay or Alipay, and the pay button asks the presenter
 * for an order. initView requests the list, and getTopUpSuccess loads it and preselects the first
 * amount. Paying requires a cached ID card; without one, AuthActivity opens instead. A WeChat
 * order goes to the WeChat SDK as a PayReq. An Alipay order string is paid on a worker thread, its
 * status is checked back on the UI thread, and success posts refresh_wallet_list.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.TopUpAdapter;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.RechargeContract;
import com.obranix.yixing.presenter.RechargePresenter;
import com.obranix.yixing.response.TopUpResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeContract.View, View.OnClickListener {

    TextView title;
    EditText rechageMoney;
    RecyclerView mRecyclerView;
    CheckBox cbZfb;
    CheckBox cbWx;
    private ImageView back;
    private RelativeLayout clickZfb;
    private RelativeLayout clickWx;
    private Button clickPay;
    /**
     * Replaced by the server list in getTopUpSuccess, which hands the same list object to the
     * adapter.
     */
    private List<TopUpResponse> topUpList= new ArrayList<>();
    private TopUpAdapter topUpAdapter;
    /**
     * Set to 1 for WeChat or 2 for Alipay by changeType.
     */
    private String type;
    private String money;
    /**
     * Index of the highlighted preset. It starts at 0, so the first item, whose amount
     * getTopUpSuccess writes into the field, is the one drawn as selected.
     */
    private int currentPosition = 0;

    @Override
    protected void findView() {
        back=findViewById(R.id.back);
        title=findViewById(R.id.title);
        rechageMoney=findViewById(R.id.editText);
        mRecyclerView=findViewById(R.id.recyclerView);
        clickZfb=findViewById(R.id.clickZfb);
        cbZfb=findViewById(R.id.cb_zfb);
        clickWx=findViewById(R.id.click_wx);
        cbWx=findViewById(R.id.cb_wx);
        clickPay=findViewById(R.id.click_pay);
        back.setOnClickListener(this);
        clickWx.setOnClickListener(this);
        clickZfb.setOnClickListener(this);
        cbZfb.setOnClickListener(this);
        cbWx.setOnClickListener(this);
        clickPay.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getResources().getString(R.string.recharge_title));
        getTopUp();
        // Presets are laid out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        topUpAdapter = new TopUpAdapter(this,topUpList);
        mRecyclerView.setAdapter(topUpAdapter);
        mRecyclerView.setHasFixedSize(true);

        topUpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index is stored before the refresh so convert below repaints every
                // cell against it; the amount field can still be edited by hand afterwards.
                currentPosition = position;
                TopUpResponse item = (TopUpResponse) adapter.getItem(position );
                if (item != null) {
                    rechageMoney.setText(item.money);
                    topUpAdapter.notifyDataSetChanged();
                }
            }
        });

        topUpAdapter.setItemSelectedCallBack(new TopUpAdapter.ItemSelectedCallBack() {
            @Override
            public void convert(BaseViewHolder viewHolder, int index) {
                RelativeLayout itemLayout = viewHolder.getView(R.id.main_topup);
                // Only the cell at currentPosition gets the selected background; all others get
                // the unselected one.
                if (index == currentPosition) {
                    itemLayout.setBackgroundResource(R.drawable.bg_recharge_select);
                } else {
                    itemLayout.setBackgroundResource(R.drawable.bg_recharge_select_un);
                }
            }
        });

    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    //请求充值列表
    private void getTopUp() {
        mPresenter.getTopUpList(spUtils.getString("member_id"));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cb_zfb:
                changeType(2);
                break;
            case R.id.click_wx:
                changeType(1);
                break;
            case R.id.cb_wx:
                changeType(1);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.clickZfb:
                changeType(2);
                break;
            case R.id.click_pay:
                // An empty amount field stops here with a prompt; the amount is not otherwise
                // checked before sending.
                if(StringUtils.isEmpty(rechageMoney.getText().toString())){
                    ToastUtil.showToast(getString(R.string.pay_txt3));
                    return;
                }
                //实名认证判断
                if (StringUtils.isEmpty(spUtils.getString("card"))) {
                    Intent intent=new Intent(this,AuthActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("isBackAuth","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // WeChat is tried first. If neither box is checked, the tap does nothing.
                    if (cbWx.isChecked()) {
                        startWxPay();
                    } else if (cbZfb.isChecked()) {
                      startZfbPay();
                    }
                }
                break;
        }
    }

    private void changeType(int payType){
        // Any value other than 1 selects Alipay.
        if(1==payType){
            type="1";
            cbWx.setChecked(true);
            cbZfb.setChecked(false);
        }else{
            type="2";
            cbWx.setChecked(false);
            cbZfb.setChecked(true);
        }
    }
    //微信支付
    private void startWxPay() {
        showLoadingDialog(getString(R.string.paying));
        // The area stays an empty string when SharedUtil has none.
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())) {
            area = SharedUtil.getArea();
        }
        // Sends the member id, the amount text as typed and the area. The other literal arguments
        // are passed unchanged, with 3 in place of 2 in startZfbPay.
        mPresenter.payWx(spUtils.getString("member_id"),"2",rechageMoney.getText().toString(),"1", area, "");
    }
    //支付宝支付
    private void startZfbPay() {
        showLoadingDialog(getString(R.string.paying));
        String area = "";
        if (!StringUtils.isEmpty(SharedUtil.getArea())) {
            area = SharedUtil.getArea();
        }
        mPresenter.payZfb(spUtils.getString("member_id"),"3",rechageMoney.getText().toString(),"1", area, "");
    }

    //微信支付回调
    @Override
    public void payWxSuccess(WxResponse wxResponse) {
        // The dialog closes as soon as the order arrives, before the WeChat app takes over.
        dismissLoadingDialog();
        if (wxResponse != null) {
            try {
                IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
                // The not-installed toast does not return, so the request is still built and sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                PayReq request = new PayReq();
                request.appId = wxResponse.getAppid();//应用ID
                request.partnerId = wxResponse.getPartnerid();//商家ID
                request.prepayId = wxResponse.getPrepayid();//预支付单号
                request.packageValue = wxResponse.getPackageX();
                request.nonceStr = wxResponse.getNoncestr();//随机串
                request.timeStamp = wxResponse.getTimestamp();//时间戳
                // extData carries RechargePay with the request; the payment result itself is not
                // received by this class.
                request.extData="RechargePay";
                request.sign = wxResponse.getSign();//签名
                api.sendReq(request);
            } catch (Exception e) {
                // Any SDK exception is only logged, and no message is shown.
                e.printStackTrace();
            }
        }
    }

    //微信支付失败回调
    @Override
    public void payWxFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    //支付宝支付
    @Override
    public void payZfbSuccess(final ZfbResponse payResponse) {
        dismissLoadingDialog();
        // As with WeChat, the missing-app toast does not stop the payment attempt.
        if (!MyUtil.checkAliPayInstalled(this)) {
            ToastUtil.showToast(getString(R.string.zfb_installed));
        }
        if (payResponse != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PayTask alipay = new PayTask(RechargeActivity.this);
                            // payV2 returns the result map of the Alipay flow, which goes back to
                            // the UI thread because the toasts, the dialog and finish must run
                            // there.
                            final Map<String, String> result = alipay.payV2(payResponse.getContents(), true);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PayResult payResult = new PayResult(result);
                                    payResult.getResult();
                                    String resultStatus = payResult.getResultStatus();
                                    // 判断resultStatus 为9000则代表支付成功
                                    if (TextUtils.equals(resultStatus, Constant.ALIPAY_CODE)) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.pay_success));
                                        //通知刷新钱包余额
                                        EventBus.getDefault().post("refresh_wallet_list");
                                        // Only success closes the screen; every other status
                                        // leaves it open for another try.
                                        finish();
                                    } else if (TextUtils.equals(resultStatus, "6001")) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.pay_failed));
                                    } else {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(getString(R.string.pay_failed));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Exceptions on the worker thread are only logged, so no toast appears
                            // in that case.
                            e.printStackTrace();
                        }
                    }
                };
                // 在子线程中调用支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //支付宝支付错误回调
    @Override
    public void payZfbFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    //充值列表获取成功后
    @Override
    public void getTopUpSuccess(List<TopUpResponse> list) {
        // A null list changes nothing; an empty list clears the old items and hides the grid.
        if(list!=null){
            try {
                if(topUpList!=null){
                    // Clears the list the adapter was built with, before the field is pointed at
                    // the new list.
                    topUpList.clear();
                }
                if(list.size()>0){
                    topUpList=list;
                    // The new list becomes the adapter's data, and the first preset's amount fills
                    // the field.
                    topUpAdapter.setNewData(list);
                    rechageMoney.setText(topUpList.get(0).money);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //充值列表获取失败后
    @Override
    public void getTopUpFailed(String msg) {
        ToastUtil.showToast(msg);
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_recharge;
    }
}
