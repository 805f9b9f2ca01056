/*
 * Builds the personal menu screen: a header with the user's avatar and nickname, and rows that
 * each open another screen. initView first fills the header from values cached in spUtils. Each
 * onResume then asks MyPresenter for fresh data by member_id, and the presenter answers through
 * the MyContract.View callbacks. getMyInfoSuccess redraws the header, shows or hides the partner
 * row, and stores is_partner and the member token. The partner row's click later reads that stored
 * is_partner value. A login-error callback of type 1002 clears the stored preferences and sends
 * the user to the login screen.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.MyContract;
import com.obranix.yixing.partner.PartnerPlanActivity;
import com.obranix.yixing.partner.PartnerWebViewActivity;
import com.obranix.yixing.presenter.MyPresenter;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.SetFaceResponse;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.ToastUtil;

/**
 * 我的
 */
public class MyActivity extends BaseActivity<MyPresenter> implements MyContract.View , View.OnClickListener{

    private ImageView back;
    ImageView pic;
    private TextView myNickname;
    private TextView myOrder;
    private TextView myWallet;
    private RelativeLayout clickMyActivity;
    private RelativeLayout clickMyCoupon;
    private RelativeLayout clickCustomerCenter,clickPartner;
    private RelativeLayout clickMyVetion;
    private RelativeLayout clickMore;
    private RelativeLayout clickSetting;
    private TextView partnerLine;

    @Override
    public int getContentViewId() {
        return R.layout.activity_mymenus;
    }

    /**
     * mActivityComponent.inject fills mPresenter through MyActivity_MembersInjector; getUserInfo
     * dereferences mPresenter, so injection has to have happened before onResume runs.
     */
    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void findView() {
        back= (ImageView) findViewById(R.id.back);
        pic= (ImageView) findViewById(R.id.pic);
        myNickname= (TextView) findViewById(R.id.my_nickname);
        myOrder= (TextView) findViewById(R.id.my_order);
        myWallet= (TextView) findViewById(R.id.my_wallet);
        clickMyActivity= (RelativeLayout) findViewById(R.id.click_my_activity);
        clickMyCoupon= (RelativeLayout) findViewById(R.id.click_my_coupon);
        clickCustomerCenter= (RelativeLayout) findViewById(R.id.click_customer_center);
        clickPartner= (RelativeLayout) findViewById(R.id.click_partner);
        partnerLine= (TextView) findViewById(R.id.partner_line);

        clickMyVetion= (RelativeLayout) findViewById(R.id.click_my_vetion);
        clickMore= (RelativeLayout) findViewById(R.id.click_more);
        clickSetting= (RelativeLayout) findViewById(R.id.click_setting);
        back.setOnClickListener(this);
        pic.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        myWallet.setOnClickListener(this);
        clickMyActivity.setOnClickListener(this);
        clickMyCoupon.setOnClickListener(this);
        clickCustomerCenter.setOnClickListener(this);
        clickPartner.setOnClickListener(this);
        clickMyVetion.setOnClickListener(this);
        clickMore.setOnClickListener(this);
        clickSetting.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);

        // Cached values are shown at once, before the request made in onResume answers; an empty
        // cached value leaves the layout's default image or text in place.
        if(!  TextUtils.isEmpty(spUtils.getString("face")) ){
            GlideUtil.loadUserImageViewSize(getApplicationContext(),spUtils.getString("face"),pic);
        }
        if(!  TextUtils.isEmpty(spUtils.getString("nickname"))){
            myNickname.setText(spUtils.getString("nickname"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, not only on first creation, so the header
        // and partner row follow the server's latest data.
        getUserInfo();
    }
    /**
     *  获取用户基本信息
     */
    private  void getUserInfo(){
        // The member_id stored in spUtils identifies the user; the result arrives later in
        // getMyInfoSuccess or one of the failure callbacks.
        mPresenter.getMy(spUtils.getString("member_id"));
    }


    /**
     * setUserImgFailed and setUserImgSuccess are part of MyContract.View but have nothing to do on
     * this screen.
     */
    @Override
    public void setUserImgFailed(String msg) {

    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.pic:// 用户头像
                JumpActivitys(PersonInfoActivity.class);
                break;
            case R.id.my_order://我的订单
                JumpActivitys(MyOrdersActivity.class);
                break;
            case R.id.my_wallet://我的钱包
                JumpActivitys(MyWalletActivity.class);
                break;
            case R.id.click_my_activity://我的活动
                JumpActivitys(WebviewBuyCouponActivity.class);
                break;
            case R.id.click_my_coupon://我的优惠券
                JumpActivitys(CouponWebviewActicity.class);
                break;
            case R.id.click_customer_center://客服中心  ,在线客服
                JumpActivitys(CustomerWebViewActivity.class);
                break;
            case R.id.click_partner:
                // is_partner is whatever getMyInfoSuccess last stored; when it is empty the click
                // does nothing. "0" opens PartnerWebViewActivity, and any other value opens
                // PartnerPlanActivity.
                if(!TextUtils.isEmpty(spUtils.getString("is_partner"))){
                    if(spUtils.getString("is_partner").equals("0")){
                            Intent intent=new Intent(this, PartnerWebViewActivity.class);
                            startActivity(intent);
                    }else{
                            Intent intent=new Intent(this, PartnerPlanActivity.class);
                            startActivity(intent);
                    }
                }

                break;
            case R.id.click_my_vetion://我的违章
                JumpActivitys(ViolationListActivity.class);
                break;
            case R.id.click_more://更多
                JumpActivitys(MoreActivity.class);
                break;
            case R.id.click_setting://设置
                JumpActivitys(SettingsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getMyInfoSuccess(MyReponse response) {
        if(response != null){
            // The server's face and nickname replace the cached ones shown in initView; they are
            // not written back to spUtils here.
            GlideUtil.loadUserImageViewSize(getApplicationContext(),response.getFace(),pic);
            myNickname.setText(response.getNickname());
            // Only the exact string "1" shows the partner row and its divider line; any other
            // value hides both.
            if(response.getIs_open().equals("1")){
                clickPartner.setVisibility(View.VISIBLE);
                partnerLine.setVisibility(View.VISIBLE);
            }else{
                clickPartner.setVisibility(View.GONE);
                partnerLine.setVisibility(View.GONE);
            }
            // Stored for the partner row's click handler, which branches on this value; the member
            // token goes to SharedUtil rather than spUtils.
            spUtils.put("is_partner",response.getIs_partner());
            SharedUtil.setMemberToken(response.getMember_token());
        }
    }

    @Override
    public void getMyInfoFailed(String msg) {
        // A failed fetch only shows the message; the header keeps whatever it already displays.
        ToastUtil.showToast(msg);
    }

    @Override
    public void getMyLoginErrorFailed(int type, String msg) {
        // Only type 1002 is acted on: the message is shown, every value in spUtils is cleared
        // (member_id included), and LoginActivity is opened; this screen is not finished here.
        // Other types are ignored.
        if(type == 1002){
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpActivitys(LoginActivity.class);
        }
    }

    @Override
    public void setUserImgSuccess(SetFaceResponse result, String param) {

    }
}
