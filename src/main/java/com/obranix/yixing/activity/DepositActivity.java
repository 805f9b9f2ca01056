/*
 * Screen where a deposit is paid, or a coupon bought, through WeChat Pay or Alipay. initView
 * registers with EventBus, reads the launch extras and starts two server requests: one fills the
 * deposit amount label, the other fills couponList for the horizontal list. Tapping a coupon sets
 * currentMoney and couponId, which both pay methods read to choose between a deposit order and a
 * coupon order. The confirm button picks WeChat or Alipay from whichever checkbox is ticked. The
 * activity finishes when a DepositEnd or AlipayDepositEnd event arrives, and back navigation
 * depends on the isDespoitBack extra.
 */
package com.obranix.yixing.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.DespoitCouponAdapter;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.bean.Coupon;
import com.obranix.yixing.event.AlipayDepositEnd;
import com.obranix.yixing.event.DepositEnd;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.NoDoubleClickUtils;
import com.obranix.yixing.util.OkGoNet;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.util.Url;
import com.obranix.yixing.view.HorizontalListViewNew;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepositActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.cb_zfb)
    CheckBox cbZfb;
    @BindView(R.id.click_zfb)
    LinearLayout clickZfb;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.click_wx)
    LinearLayout clickWx;
    /**
     * Set to "1" or "2" by changeType, together with the checkboxes.
     */
    String type;
    ProgressDialog pd;
    /**
     * Comes from the isDespoitBack extra. "1" makes back simply finish; any other value, including
     * null, opens MainActivity first.
     */
    String isDepositAuth;
    String setting_id;
    @BindView(R.id.despoint_layout)
    TextView despointLayout;
    /**
     * Filled by getCoupon and indexed by list position in the item click handler.
     */
    List<Coupon> couponList = new ArrayList<>();
    @BindView(R.id.lv_despoit_coupon)
    HorizontalListViewNew horizontalListViewNew;
    DespoitCouponAdapter couponAdapter;
    /**
     * Sell price of the selected coupon. When it is null or empty, no coupon is selected and
     * payment uses the deposit amount instead.
     */
    String   currentMoney;
    /**
     * Sent only when currentMoney is non-empty. Deselecting a coupon clears currentMoney but
     * leaves this value as it was.
     */
    String  couponId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_despoit;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; both subscriber methods rely on this to
        // close the screen after payment.
        EventBus.getDefault().register(this);
        this.customInit(true, R.color.green);
        // Without extras, both fields stay null, and back handling treats that as the not-"1"
        // case.
        if (getIntent() != null && getIntent().getExtras() != null) {
            setting_id = getIntent().getStringExtra("setting_id");
            isDepositAuth = getIntent().getStringExtra("isDespoitBack");
        }
        // Created before any pay call can show it; onDestroy dismisses it if it is still showing.
        pd = new ProgressDialog(this);
        title.setText(getString(R.string.deponsit_titles));
        // Both requests start before the adapter exists, which is why getCoupon's response checks
        // for a null adapter.
        this.deposit();
        this.getCoupon();

        // Built on the same couponList that getCoupon fills.
        couponAdapter=new DespoitCouponAdapter(this,couponList);


        horizontalListViewNew.setAdapter(couponAdapter);

        horizontalListViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 Coupon coupon=   couponList.get(position);

                // The check below reads isChecked only after the adapter has processed the new
                // selection.
                couponAdapter.setSelection(position);
                couponAdapter.notifyDataSetChanged();
                // If the coupon is not checked, its sell_price and coupon_id are taken; for
                // example, a sell_price of "9.9" makes the next payment a coupon order for 9.9.
                // Otherwise currentMoney is cleared, so the next payment is for the deposit.
                if (!coupon.isChecked()) {

                    currentMoney =coupon.sell_price;
                    couponId =coupon.coupon_id;
                } else {
                    currentMoney ="";
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    private void deposit() {
        JsonObject object = new JsonObject();
        // member_id comes from the inherited spUtils preferences helper.
        object.addProperty("member_id", spUtils.getString("member_id"));

        OkGoNet.getInstance().Post(Url.DEPOSIT, object.toString(), "获取押金", new OkGoNet.XCallBack() {
            @Override
            public void onResponse(String json) {
                // An empty response is ignored silently here, whereas the other requests show a
                // network error.
                if (StringUtils.isEmpty(json)) return;
                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.optString("status");

                    // On status "1000" the deposit is shown and data.setting_id is saved to
                    // preferences; any other status leaves the label unchanged. The label text is
                    // later sent as the deposit amount.
                    if ("1000".equals(status)) {
                        money.setText(object.optJSONObject("data").optString("deposit"));
                        spUtils.put("setting_id", object.optJSONObject("data").optString("setting_id"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCoupon() {
        // Posts an empty body, so the coupon request carries no member id.
        OkGoNet.getInstance().Post(Url.COUPON, "", "限时活动", new OkGoNet.XCallBack() {
            @Override
            public void onResponse(String json) {
                if (!StringUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);

                        // optInt also parses a numeric string, so a status of "1000" passes here
                        // as well as 1000.
                        if (object.optInt("status") == 1000) {
                            // Cleared before refilling so that a repeated response does not
                            // duplicate coupons.
                            couponList.clear();
                            JSONArray array = object.optJSONArray("data");
                            // With no coupons, the caption and the list are hidden; otherwise both
                            // are shown.
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    Coupon coupon = new Coupon();
                                    coupon.coupon_id = array.optJSONObject(i).optString("coupon_id");
                                    coupon.name = array.optJSONObject(i).optString("name");
                                    coupon.describe = array.optJSONObject(i).optString("describe");
                                    coupon.picture = array.optJSONObject(i).optString("picture");
                                    coupon.sell_price = array.optJSONObject(i).optString("sell_price");
                                    coupon.total = array.optJSONObject(i).optString("total");
                                    couponList.add(coupon);
                                }

                                // The response can come back before initView has built the
                                // adapter.
                                if (couponAdapter != null) {
                                    couponAdapter.refresh(couponList);
                                }
                                despointLayout.setVisibility(View.VISIBLE);
                                horizontalListViewNew.setVisibility(View.VISIBLE);
                            } else {
                                horizontalListViewNew.setVisibility(View.GONE);
                                despointLayout.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty body is reported as a network failure.
                    ToastUtil.showToast(getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Finishes the screen when a DepositEnd event is posted; MAIN delivers the event on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepositEnd event) {
        this.finish();
    }

    /**
     * Alipays posts this event itself on success, so that path reaches finish both here and
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AlipayDepositEnd event) {
        this.finish();
    }

    /**
     * One handler for every bound click; the view id picks the branch.
     */
    @OnClick({R.id.back, R.id.click_zfb, R.id.cb_zfb, R.id.cb_wx, R.id.click_wx, R.id.click_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same logic as the hardware back key in onKeyDown.
            case R.id.back:
                if ("1".equals(isDepositAuth)) {
                    this.finish();
                } else {
                    JumpActivitys(MainActivity.class);
                    this.finish();

                }
                break;
            case R.id.click_zfb:
            case R.id.cb_zfb:
                this.changeType(2);
                break;
            case R.id.cb_wx:
            case R.id.click_wx:
                this.changeType(1);
                break;
            case R.id.click_yes:
                // Rapid repeat taps on confirm are ignored. WeChat wins if both boxes are ticked,
                // and nothing happens if neither is.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (cbWx.isChecked()) {
                        WxPays();
                    } else if (cbZfb.isChecked()) {
                        Alipays();
                    }
                }
                break;
        }
    }

    // 1 selects WeChat Pay, anything else Alipay
    private void changeType(int payMethod) {
        // Setting both boxes explicitly leaves exactly one ticked, so tapping a box that is
        // already ticked keeps it ticked instead of clearing it.
        if (1 == payMethod) {
            type = "1";
            cbWx.setChecked(true);
            cbZfb.setChecked(false);
        } else {
            type = "2";
            cbWx.setChecked(false);
            cbZfb.setChecked(true);
        }
    }

    private void WxPays() {
        // Non-cancelable, so the user waits for the order response; the dialog is dismissed on
        // both the empty and the non-empty response paths.
        pd.setMessage("请稍候...");
        pd.setCancelable(false);
        pd.show();
        JsonObject object = new JsonObject();
        // A deposit order sends type "2", payment_mode "2", money from the deposit label and ids
        // 2. A coupon order sends type "5" with the coupon's price and id; for example, a coupon
        // with sell_price "9.9" and coupon_id "7" sends money "9.9" and ids "7".
        if(StringUtils.isEmpty(currentMoney)) {
            object.addProperty("type", "2");
            object.addProperty("payment_mode", "2");
            object.addProperty("money", money.getText().toString());
            object.addProperty("ids", 2);
        }else{
            object.addProperty("type", "5");
            object.addProperty("payment_mode", 2);
            object.addProperty("money", currentMoney);
            object.addProperty("ids", couponId);
        }
        object.addProperty("member_id", spUtils.getString("member_id"));

        OkGoNet.getInstance().Post(Url.PAY, object.toString(), "用微信去付钱", new OkGoNet.XCallBack() {
            @Override
            public void onResponse(String json) {
                if (!StringUtils.isEmpty(json)) {
                    pd.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if ("1000".equals(jsonObject.optString("status"))) {
                            // Every signed field of the PayReq comes from the server's data
                            // object.
                            IWXAPI api = WXAPIFactory.createWXAPI(DepositActivity.this, Constant.WXAppID, true);
                            boolean installed = api.isWXAppInstalled();
                            if (!installed) {
                                ToastUtil.showToast("没有安装微信客户端");
                            }
                            PayReq request = new PayReq();
                            request.appId = jsonObject.optJSONObject("data").optString("appid");
                            request.partnerId = jsonObject.optJSONObject("data").optString("partnerid");
                            request.prepayId = jsonObject.optJSONObject("data").optString("prepayid");
                            request.packageValue = jsonObject.optJSONObject("data").optString("package");
                            request.nonceStr = jsonObject.optJSONObject("data").optString("noncestr");
                            request.timeStamp = jsonObject.optJSONObject("data").optString("timestamp");
                            // extData is a fixed tag that WeChat returns with the payment
                            // response.
                            request.extData = "DepositPay";
                            request.sign = jsonObject.optJSONObject("data").optString("sign");
                            // This method never finishes the activity; on the WeChat path the
                            // screen closes when a DepositEnd event arrives or the user goes back.
                            api.sendReq(request);
                        } else {
                            // A non-success status shows the server's message.
                            ToastUtil.showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    pd.dismiss();
                    ToastUtil.showToast(getString(R.string.net_error));
                }
            }
        });
    }

    private void Alipays() {
        pd.setMessage("请稍候...");
        pd.setCancelable(false);
        pd.show();
        JsonObject object = new JsonObject();
        // Same order fields as WxPays, but with payment_mode 3.
        if(StringUtils.isEmpty(currentMoney)) {
            object.addProperty("type", "2");
            object.addProperty("payment_mode", "3");
            object.addProperty("money", money.getText().toString());
            object.addProperty("ids", 2);
        }else{
            object.addProperty("payment_mode", 3);
            object.addProperty("type", "5");
            object.addProperty("money", currentMoney);
            object.addProperty("ids", couponId);
        }

        object.addProperty("member_id", spUtils.getString("member_id"));

        OkGoNet.getInstance().Post(Url.PAY, object.toString(), "用支付宝付钱", new OkGoNet.XCallBack() {
            @Override
            public void onResponse(String json) {
                // An empty response dismisses the dialog and reports a network error before any
                // parsing.
                if (StringUtils.isEmpty(json)) {
                    pd.dismiss();
                    ToastUtil.showToast(getString(R.string.net_error));
                    return;
                }
                pd.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(json);
                    if ("1000".equals(jsonObject.optString("status"))) {
                        // Stops before the payment thread starts if Alipay is not installed.
                        if(!MyUtil.checkAliPayInstalled(DepositActivity.this)){
                            ToastUtil.showToast(getString(R.string.zfb_installed));
                            return;
                        }
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // payV2 blocks until the Alipay flow returns, so it runs on a
                                    // new thread and its result map is passed back to the UI
                                    // thread.
                                    PayTask alipay = new PayTask(DepositActivity.this);
                                    // contents is the order string the server prepared;
                                    // getJSONObject throws if data is missing, and the catch below
                                    // handles that.
                                    final Map<String, String> map = alipay.payV2(jsonObject.getJSONObject("data").optString("contents"), true);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PayResult payResult = new PayResult(map);
                                            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                                            Log.e("支付验证的信息:", resultInfo);
                                            String resultStatus = payResult.getResultStatus();
                                            Log.e("支付结果状态:", resultStatus);
                                            // Success means only a result status equal to
                                            // Constant.ALIPAY_CODE. On success the code posts
                                            // AlipayDepositEnd, which this activity's own
                                            // subscriber also handles, and then finishes.
                                            if (resultStatus.equals(Constant.ALIPAY_CODE)) {
                                                EventBus.getDefault().post(new AlipayDepositEnd());
                                                ToastUtil.showToast(getString(R.string.pay_success));
                                                DepositActivity.this.finish();
                                            } else {
                                                ToastUtil.showToast(getString(R.string.pay_failed));
                                            }
                                        }
                                    });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        pd.dismiss();
                        ToastUtil.showToast(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the back button: finish directly when isDepositAuth is "1", otherwise open
        // MainActivity first. Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)//点击了回退键
        {
            if ("1".equals(isDepositAuth)) {
                this.finish();
            } else {
                JumpActivitys(MainActivity.class);
                this.finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

        // A dialog still showing is dismissed so it is not left attached to the destroyed window.
        if (pd != null) {
            if (pd.isShowing())
                pd.dismiss();
        }
    }
}
