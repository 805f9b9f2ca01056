/*
 * Shows the fare of a finished ride and collects payment for it. initView reads the order id, bike
 * number, start time and a sound flag from the intent, requests the price from
 * RidingPricePresenter, and may play a return sound. getOrderPriceSuccess then fills in the
 * amount, balance or tips, coupon count, image and run time. The user checks balance, Zfb or Wx
 * and taps pay, which sends the displayed amount, order id and coupon id to the presenter. Balance
 * success finishes directly, Wx success hands a request to the WeChat SDK, and Zfb success runs
 * the Alipay PayTask on a worker thread.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.OpenOrClose;
import com.obranix.yixing.module.contract.RidingPriceContract;
import com.obranix.yixing.presenter.RidingPricePresenter;
import com.obranix.yixing.response.OrderBalanceResponse;
import com.obranix.yixing.response.RidingPriceResponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RidingPriceActivity extends BaseActivity<RidingPricePresenter> implements RidingPriceContract.View, View.OnClickListener{
    private ImageView back;
    private TextView title;
    private ImageView rightImg;
    private TextView topRight;
    private TextView bikeCodes;
    private TextView times;
    private TextView showMoney;
    private RelativeLayout clickCoupon;
    private TextView couponTxt;
    private TextView couponNumber;
    private TextView couponDiscount;
    private RelativeLayout clickBalance;
    private TextView yueTxt;
    private TextView yueNum;
    private CheckBox cbBalance;
    private RelativeLayout clickZfb;
    private TextView zfbTxt;
    private CheckBox cbZfb;
    private RelativeLayout clickWx;
    private TextView wxTxt;
    private CheckBox cbWx;
    private Button pay;
    private String orderIds;
    private int couponNumbers;
    private ImageView feedbackPrized;
    private String numbers;
    private String startTimes;
    /**
     * Read from the "typeid" extra; the image shown is chosen from the price reply's type_id, not
     * from this field.
     */
    private int mTypeid;
    /**
     * Read from the "isPayPlays" extra; only the exact string "1" plays the return sound.
     */
    private String isPayPlay;
    private ImageView ridingpriceImg;
    /**
     * Coupon id returned by CouponListActivity: null until a result arrives, then the returned id
     * or an empty string. It is sent with every payment request and passed back to the coupon list
     * as "mc_id".
     */
    private String coupon_ids;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightImg = (ImageView) findViewById(R.id.right_img);
        topRight = (TextView) findViewById(R.id.top_right);
        bikeCodes = (TextView) findViewById(R.id.bike_codes);
        times = (TextView) findViewById(R.id.times);
        showMoney = (TextView) findViewById(R.id.show_money);
        clickCoupon = (RelativeLayout) findViewById(R.id.click_coupon);
        couponTxt = (TextView) findViewById(R.id.coupon_txt);
        couponNumber = (TextView) findViewById(R.id.coupon_number);
        couponDiscount = (TextView) findViewById(R.id.coupon_discount);
        clickBalance = (RelativeLayout) findViewById(R.id.click_balance);
        yueTxt = (TextView) findViewById(R.id.yue_txt);
        yueNum = (TextView) findViewById(R.id.yue_num);
        cbBalance = (CheckBox) findViewById(R.id.cb_balance);
        clickZfb = (RelativeLayout) findViewById(R.id.click_zfb);
        zfbTxt = (TextView) findViewById(R.id.zfb_txt);
        cbZfb = (CheckBox) findViewById(R.id.cb_zfb);
        clickWx = (RelativeLayout) findViewById(R.id.click_wx);
        wxTxt = (TextView) findViewById(R.id.wx_txt);
        cbWx = (CheckBox) findViewById(R.id.cb_wx);
        pay = (Button) findViewById(R.id.pay);
        feedbackPrized = (ImageView) findViewById(R.id.feedback_prized);
        ridingpriceImg = (ImageView) findViewById(R.id.ridingprice_img);
        back.setOnClickListener(this);
        clickBalance.setOnClickListener(this);
        clickZfb.setOnClickListener(this);
        clickWx.setOnClickListener(this);
        cbBalance.setOnClickListener(this);
        cbZfb.setOnClickListener(this);
        cbWx.setOnClickListener(this);
        clickCoupon.setOnClickListener(this);
        pay.setOnClickListener(this);
        feedbackPrized.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        if (getIntent()==null||getIntent().getExtras()==null){

        }else {
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null){
                orderIds = bundle.getString("id");
                numbers = bundle.getString("number");
                startTimes = bundle.getString("time");
                isPayPlay = bundle.getString("isPayPlays");
                mTypeid = bundle.getInt("typeid");
            }
        }
        title.setText(getString(R.string.riding_price_title));
        // These intent values are shown until the price reply overwrites them with getNumber and
        // getRun_time.
        bikeCodes.setText(numbers);
        times.setText(startTimes);
        //获取价格
        getOrderPrice();
        if ("1".equals(isPayPlay)){//播放还车提示音
            openRawMusicEnd();
        }
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ridingprice;
    }
    /**
     * 获取订单价格
     * */
    private void getOrderPrice(){
        mPresenter.getOrderPrice(spUtils.getString("member_id"),orderIds);
    }

    /**
     * 播放还车提示音
     * */
    private void openRawMusicEnd() {
        // Each call creates its own player and keeps no reference to it; the completion listener
        // releases it once the sound has played.
        MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.returncar);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }
    @Override
    public void getOrderPriceSuccess(RidingPriceResponse response) {
        if (response!=null){
            try{
                // An empty money string leaves the amount text unchanged; that text is what the
                // "0.00" check and every payment request read.
                if (!StringUtils.isEmpty(response.getMoney())){
                    showMoney.setText(response.getMoney());
                }

                // Tips from the reply take the balance's place; without tips the balance is shown
                // in brackets, so a balance of 12.50 shows "(12.50)".
                if (StringUtils.isEmpty(response.getTips())){
                    String balance = response.getBalance();
                    yueNum.setText("("+balance+")");
                }else {
                    yueNum.setText(response.getTips());
                }
                couponNumbers = response.getCoupon_number();
                int coupon_number = response.getCoupon_number();
                // The count is shown in brackets, so 2 coupons appear as "(2)".
                couponNumber.setText("("+coupon_number+")");
                bikeCodes.setText(response.getNumber());
                int type_id = response.getType_id();
                // Any type_id other than 1 gets blue_device_img.
                if (type_id==1){//单车
                    ridingpriceImg.setImageResource(R.mipmap.bike_riding_img);
                }else {
                    ridingpriceImg.setImageResource(R.mipmap.blue_device_img);
                }
                times.setText(response.getRun_time());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payOrderBalanceSuccess(OrderBalanceResponse response, String message) {
        dismissLoadingDialog();
        // Other subscribers receive an OpenOrClose(false) event and the "fresh_car_list" string
        // before PaySuccessActivity opens; a successful Zfb payment posts the same two events.
        EventBus.getDefault().post(new OpenOrClose(false));
        EventBus.getDefault().post("fresh_car_list");
        ToastUtil.showToast(message);
        JumpActivitys(PaySuccessActivity.class);
        finish();
    }

    /**
     * The screen stays open after a failure, so the user can choose another method and pay again.
     */
    @Override
    public void payOrderBalancePriceFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void payWxSuccess(WxResponse response) {
        dismissLoadingDialog();
        if (response!=null){
            try{
                //wx信息注册ID
                String APP_ID = "YOUR_WECHAT_APP_ID";
                final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
                if (!iwxapi.isWXAppInstalled()){
                    ToastUtil.showToast(getString(R.string.wx_installed));
                }
                // Every field of the payment request, including the signature, is copied from the
                // server's reply; only extData is fixed here, as "orderPay".
                PayReq request = new PayReq();
                request.appId = response.getAppid();
                request.partnerId = response.getPartnerid();
                request.prepayId= response.getPrepayid();
                request.packageValue = response.getPackageX();
                request.nonceStr = response.getNoncestr();
                request.timeStamp= response.getTimestamp();
                request.extData = "orderPay";
                request.sign= response.getSign();
                iwxapi.sendReq(request);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void payWxFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    @Override
    public void payZfbSuccess(final ZfbResponse zfbResponse) {
        dismissLoadingDialog();
        // When this check fails only a toast is shown and no payment starts; a null reply also
        // starts nothing.
        boolean result = MyUtil.checkAliPayInstalled(this);
        if (!result){//支付宝不可用
            ToastUtil.showToast(getString(R.string.zfb_installed));
        }else {
            if (zfbResponse==null){

            }else {  //支付宝支付
                try{
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RidingPriceActivity.this);
                            // payV2 blocks until the payment flow returns a result map, which is
                            // why this Runnable runs on the thread started below.
                            final Map result = alipay.payV2(zfbResponse.getContents(),true);
                            // The result goes back to the UI thread because handling it shows
                            // toasts, posts events and finishes the activity.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a status equal to Constant.ALIPAY_CODE counts as paid;
                                    // any other status only shows the failure toast and keeps the
                                    // screen open.
                                    PayResult payResult = new PayResult(result);
                                    String resultStatus = payResult.getResultStatus();
                                    if (Constant.ALIPAY_CODE.equals(resultStatus)) { // 判断resultStatus 为9000则代表支付成功
                                        ToastUtil.showToast(getString(R.string.pay_success));
                                        EventBus.getDefault().post(new OpenOrClose(false));
                                        EventBus.getDefault().post("fresh_car_list");
                                        JumpActivitys(PaySuccessActivity.class);
                                        finish();
                                    } else {
                                        ToastUtil.showToast(getString(R.string.pay_failed));
                                    }
                                }
                            });
                        }
                    };

                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void payZfbFailed(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
    }

    /**
     * 余额支付
     * */
    private void startBalancePay(){
        // Each of the three payment starters sends the member id, its own code ("1", "2" or "3"),
        // the amount as displayed, the constant "3", the order id and coupon_ids, which may still
        // be null. Each matching success or failure callback closes the loading dialog.
        showLoadingDialog(getString(R.string.paying));
        mPresenter.payOrderPrice(spUtils.getString("member_id"),"1",showMoney.getText().toString(),"3",orderIds,coupon_ids);
    }
    /**
     * 微信支付
     * */
    private void startWxPay(){
        showLoadingDialog(getString(R.string.paying));
        mPresenter.payWx(spUtils.getString("member_id"),"2",showMoney.getText().toString(),"3",orderIds,coupon_ids);
    }
    /**
     * 支付宝支付
     * */
    private void startZfbPay(){
        showLoadingDialog(getString(R.string.paying));
        mPresenter.payZfb(spUtils.getString("member_id"),"3",showMoney.getText().toString(),"3",orderIds,coupon_ids);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // The balance row and the balance box need no amount check, so balance can always be
            // chosen.
            case R.id.click_balance:
                cbBalance.setChecked(true);
                cbZfb.setChecked(false);
                cbWx.setChecked(false);
                break;
            // A click has already toggled the box when this runs, so setChecked(true) keeps a
            // tapped box checked instead of letting the tap clear it.
            case R.id.cb_balance:
                cbBalance.setChecked(true);
                cbZfb.setChecked(false);
                cbWx.setChecked(false);
                break;
            case R.id.click_zfb:
                // Only a displayed amount of exactly "0.00" refuses Zfb and Wx; it clears both and
                // leaves the balance box as it was. A text such as "0" or "0.0" does not match.
                if ("0.00".equals(showMoney.getText().toString())){
                    cbZfb.setChecked(false);
                    cbWx.setChecked(false);
                    ToastUtil.showToast(getString(R.string.zero_order_hint));
                }else {
                    cbBalance.setChecked(false);
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                }
                break;
            case R.id.cb_zfb:
                if ("0.00".equals(showMoney.getText().toString())){
                    cbZfb.setChecked(false);
                    cbWx.setChecked(false);
                    ToastUtil.showToast(getString(R.string.zero_order_hint));
                }else {
                    cbBalance.setChecked(false);
                    cbWx.setChecked(false);
                    cbZfb.setChecked(true);
                }
                break;
            case R.id.click_wx:
                if ("0.00".equals(showMoney.getText().toString())){
                    cbZfb.setChecked(false);
                    cbWx.setChecked(false);
                    ToastUtil.showToast(getString(R.string.zero_order_hint));
                }else {
                    cbBalance.setChecked(false);
                    cbZfb.setChecked(false);
                    cbWx.setChecked(true);
                }
                break;
            case R.id.cb_wx:
                if ("0.00".equals(showMoney.getText().toString())){
                    cbZfb.setChecked(false);
                    cbWx.setChecked(false);
                    ToastUtil.showToast(getString(R.string.zero_order_hint));
                }else {
                    cbBalance.setChecked(false);
                    cbZfb.setChecked(false);
                    cbWx.setChecked(true);
                }
                break;
            case R.id.pay:
                // The boxes are tested in the order balance, Wx, Zfb; with none checked the tap
                // does nothing.
                if (cbBalance.isChecked()){//余额的支付
                    startBalancePay();
                }else if (cbWx.isChecked()){//微信的支付
                    startWxPay();
                }else if (cbZfb.isChecked()){//支付宝的支付
                    startZfbPay();
                }

                break;
            case R.id.feedback_prized:
                Intent ts = new Intent(RidingPriceActivity.this,TroubleFeedActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mv_id",orderIds);//订单id
                ts.putExtras(bundle);
                startActivity(ts);
                break;
            case R.id.click_coupon:
                Intent inCoupon = new Intent(this,CouponListActivity.class);
                Bundle couponBundle = new Bundle();
                couponBundle.putString("mc_id",coupon_ids);
                inCoupon.putExtras(couponBundle);
                // The coupon list opens with request code 9 and gets the current coupon id so it
                // can show the existing choice.
                startActivityForResult(inCoupon,9);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 9 is handled, whatever the request code, so the coupon list must
        // set that code and supply the extras read below.
        if (resultCode==9){
            //获取优惠券信息
            String couponId = data.getStringExtra("coupon_id");
            // A missing or empty coupon id resets coupon_ids to "" instead of keeping the earlier
            // coupon.
            if (!StringUtils.isEmpty(couponId)){
                coupon_ids = couponId;
            }else {
                coupon_ids = "";
            }

            String discount = data.getStringExtra("moneys");
            if (!StringUtils.isEmpty(discount)){
                // A "moneys" value of "3.00" shows "-￥3.00"; the amount in showMoney is not
                // changed here.
                couponDiscount.setText("-￥"+discount);
            }else {
                couponDiscount.setText("");
            }
            String disable = data.getStringExtra("isDisable");
            // An isDisable value of "1" disables the Zfb and Wx rows and boxes, greys their labels
            // and keeps balance enabled; any other value, or none, enables all three.
            if (!StringUtils.isEmpty(disable)){
                if ("1".equals(disable)){
                    //置灰微信和支付宝
                    clickBalance.setEnabled(true);
                    cbBalance.setEnabled(true);
                    clickZfb.setEnabled(false);
                    clickWx.setEnabled(false);
                    cbWx.setEnabled(false);
                    cbZfb.setEnabled(false);
                    yueTxt.setTextColor(Color.BLACK);
                    zfbTxt.setTextColor(Color.GRAY);
                    wxTxt.setTextColor(Color.GRAY);
                }else {
                    clickBalance.setEnabled(true);
                    clickZfb.setEnabled(true);
                    clickWx.setEnabled(true);
                    cbBalance.setEnabled(true);
                    cbWx.setEnabled(true);
                    cbZfb.setEnabled(true);
                    yueTxt.setTextColor(Color.BLACK);
                    zfbTxt.setTextColor(Color.BLACK);
                    wxTxt.setTextColor(Color.BLACK);
                }
            }else {
                clickBalance.setEnabled(true);
                clickZfb.setEnabled(true);
                clickWx.setEnabled(true);
                cbBalance.setEnabled(true);
                cbWx.setEnabled(true);
                cbZfb.setEnabled(true);
                yueTxt.setTextColor(Color.BLACK);
                zfbTxt.setTextColor(Color.BLACK);
                wxTxt.setTextColor(Color.BLACK);
            }

        }

    }
}
