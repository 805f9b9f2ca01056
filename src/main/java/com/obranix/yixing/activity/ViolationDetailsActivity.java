/*
 * Shows one violation record fetched by its id and lets the member pay its fine through WeChat Pay
 * or Alipay. initView takes the id from the launching intent, and every onResume asks the
 * presenter for the record. ViolationDetailsSubmitSuccess then refills the shared image list
 * behind the pager, sets the buttons and sections for the record's state, and fills the text
 * fields. Tapping the fine button opens a bottom sheet priced from the shown amount, and the
 * choice made there goes to the presenter. payWxSuccess or payZfbSuccess then hand the returned
 * order data to the matching payment SDK.
 */
package com.obranix.yixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obranix.yixing.Constant;
import com.obranix.yixing.R;
import com.obranix.yixing.alipay.PayResult;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.ViolationDetailsContract;
import com.obranix.yixing.presenter.ViolationDetailPesnter;
import com.obranix.yixing.response.ViolationDetailReponse;
import com.obranix.yixing.response.WxResponse;
import com.obranix.yixing.response.ZfbResponse;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The presenter is supplied through the activity component in initInjector, and results arrive
 * through the contract's View callbacks below. One onClick handles the back, arrow, fine and
 * handling buttons.
 */
public class ViolationDetailsActivity extends BaseActivity<ViolationDetailPesnter> implements ViolationDetailsContract.View, View.OnClickListener {
    private ImageView back;
    private TextView title;
    private ImageView clickLeft;
    private ImageView clickRight;
    private ViewPager imagePager;
    private TextView missionNumber;
    private TextView checkOrderDetails;
    private TextView violationType;
    private TextView remarks;
    private TextView violationAddress;
    private TextView violationMoney;
    private LinearLayout detealLayout;
    private TextView explains;
    private TextView detealLine;
    private LinearLayout replyLayout;
    private TextView reply;
    private TextView replyLine;
    private TextView clickIllegalHandling;
    private TextView clickFines;
    /**
     * Backing list for MainPageAdapter. Each detail response clears and refills it in place, so
     * the adapter keeps reading the same object.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Created and attached to the pager on the first response that has pictures; later responses
     * only notify it.
     */
    private MainPageAdapter mainPageAdapter;
    /**
     * Read once in initView from the "violation_id" extra, and null if that extra is missing. It
     * is sent with the detail request, passed to the handling screen, and used as the order id of
     * both pay calls.
     */
    private String mViolationsId;

    @Override
    protected void findView() {
        this.back = (ImageView)this.findViewById(R.id.back);
        this.title = (TextView)this.findViewById(R.id.title);
        this.clickLeft = (ImageView)this.findViewById(R.id.click_left);
        this.clickRight = (ImageView)this.findViewById(R.id.click_right);
        this.imagePager = (ViewPager)this.findViewById(R.id.image_pager);
        this.missionNumber = (TextView)this.findViewById(R.id.mission_number);
        this.checkOrderDetails = (TextView)this.findViewById(R.id.check_order_details);
        this.violationType = (TextView)this.findViewById(R.id.violation_type);
        this.remarks = (TextView)this.findViewById(R.id.remarks);
        this.violationAddress = (TextView)this.findViewById(R.id.violation_address);
        this.violationMoney = (TextView)this.findViewById(R.id.violation_money);
        this.detealLayout = (LinearLayout)this.findViewById(R.id.deteal_layout);
        this.explains = (TextView)this.findViewById(R.id.explain);
        this.detealLine = (TextView)this.findViewById(R.id.deteal_line);
        this.replyLayout = (LinearLayout)this.findViewById(R.id.reply_layout);
        this.reply = (TextView)this.findViewById(R.id.reply);
        this.replyLine = (TextView)this.findViewById(R.id.reply_line);
        this.clickIllegalHandling = (TextView)this.findViewById(R.id.click_illegal_handling);
        this.clickFines = (TextView)this.findViewById(R.id.click_fines);
        // The order-details link gets its listener only in ViolationDetailsSubmitSuccess, because
        // it needs the order id from the response.
        clickLeft.setOnClickListener(this);
        clickRight.setOnClickListener(this);
        clickFines.setOnClickListener(this);
        clickIllegalHandling.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        // The key must match the one ViolationListActivity puts in its bundle.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                this.mViolationsId = bundle.getString("violation_id");
            }
        }
        title.setText(this.getString(R.string.violation_record_txt));
    }

    @Override
    public void initInjector() {
        this.mActivityComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is refetched on every resume, not just once in initView. Its state buttons
        // are therefore reloaded after coming back from the handling, order or image screens.
        this.getViolationsInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pager's image pages when the screen is torn down.
        if (this.imagePager != null) {
            this.imagePager.removeAllViews();
        }

    }

    private void getViolationsInfo() {
        // The member id comes from the stored preferences. The reply arrives in
        // ViolationDetailsSubmitSuccess or ViolationDetailsSubmitFailed.
        mPresenter.ViolationDetailsSubmit(this.spUtils.getString("member_id"), this.mViolationsId);
    }

    /**
     * Maps the record's state code to which action buttons show, how they look, and whether the
     * explanation and reply sections appear. Codes 0 to 4 are handled; any other value leaves
     * every view as it was. Cases 1 to 4 fill the explanation and reply the same way. An
     * is_payment of exactly "1" picks the pay-penalty text, while null or any other value picks
     * the details text. An empty reply shows a placeholder.
     */
    private void showState(final ViolationDetailReponse reponse) {
        switch (reponse.getState()) {
            // State 0 offers both action buttons and hides the explanation and reply sections.
            case 0:
                this.clickIllegalHandling.setVisibility(View.VISIBLE);
                this.clickFines.setVisibility(View.VISIBLE);
                this.detealLayout.setVisibility(View.GONE);
                this.detealLine.setVisibility(View.GONE);
                this.replyLayout.setVisibility(View.GONE);
                this.replyLine.setVisibility(View.GONE);
                break;
            // State 1 turns the handling button into a disabled status label and hides the fine
            // button.
            case 1:
                this.clickIllegalHandling.setVisibility(View.VISIBLE);
                this.clickIllegalHandling.setEnabled(false);
                this.clickIllegalHandling.setText(this.getString(R.string.reviewing));
                this.clickIllegalHandling.setBackgroundColor(this.getResources().getColor(R.color.red1));
                this.clickIllegalHandling.setTextColor(this.getResources().getColor(R.color.white));
                this.clickFines.setVisibility(View.GONE);
                if ("1".equals(reponse.getIs_payment())) {
                    this.explains.setText(this.getString(R.string.pay_penalty_txt));
                } else {
                    this.explains.setText(this.getString(R.string.violation_details_txt));
                }

                if (StringUtils.isEmpty(reponse.getReply())) {
                    this.reply.setText(this.getString(R.string.no));
                } else {
                    this.reply.setText(reponse.getReply());
                }

                this.detealLayout.setVisibility(View.VISIBLE);
                this.detealLine.setVisibility(View.VISIBLE);
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replyLine.setVisibility(View.VISIBLE);
                break;
            // State 2 offers both buttons again, with the handling button back to its green action
            // look.
            case 2:
                this.clickIllegalHandling.setVisibility(View.VISIBLE);
                // An appeal turned down may follow state 1, which disabled the handling button.
                this.clickIllegalHandling.setEnabled(true);
                this.clickIllegalHandling.setText("违章处理");
                this.clickIllegalHandling.setBackgroundColor(this.getResources().getColor(R.color.green));
                this.clickFines.setVisibility(View.VISIBLE);
                if ("1".equals(reponse.getIs_payment())) {
                    this.explains.setText(this.getString(R.string.pay_penalty_txt));
                } else {
                    this.explains.setText(this.getString(R.string.violation_details_txt));
                }

                if (StringUtils.isEmpty(reponse.getReply())) {
                    this.reply.setText(this.getString(R.string.no));
                } else {
                    this.reply.setText(reponse.getReply());
                }

                this.detealLayout.setVisibility(View.VISIBLE);
                this.detealLine.setVisibility(View.VISIBLE);
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replyLine.setVisibility(View.VISIBLE);
                break;
            // State 3 makes the handling button a disabled green label and hides the fine button.
            case 3:
                this.clickIllegalHandling.setEnabled(false);
                this.clickIllegalHandling.setBackgroundColor(this.getResources().getColor(R.color.green));
                this.clickIllegalHandling.setTextColor(this.getResources().getColor(R.color.white));
                this.clickIllegalHandling.setText(this.getString(R.string.succed_pass));
                this.clickFines.setVisibility(View.GONE);
                if ("1".equals(reponse.getIs_payment())) {
                    this.explains.setText(this.getString(R.string.pay_penalty_txt));
                } else {
                    this.explains.setText(this.getString(R.string.violation_details_txt));
                }

                if (StringUtils.isEmpty(reponse.getReply())) {
                    this.reply.setText(this.getString(R.string.no));
                } else {
                    this.reply.setText(reponse.getReply());
                }

                this.detealLayout.setVisibility(View.VISIBLE);
                this.detealLine.setVisibility(View.VISIBLE);
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replyLine.setVisibility(View.VISIBLE);
                break;
            // State 4 disables both buttons, greys the handling button with its undo label, and
            // hides the fine button.
            case 4:
                this.clickIllegalHandling.setEnabled(false);
                this.clickFines.setEnabled(false);
                this.clickIllegalHandling.setBackgroundColor(this.getResources().getColor(R.color.grayness));
                this.clickIllegalHandling.setTextColor(this.getResources().getColor(R.color.white));
                this.clickIllegalHandling.setText(this.getString(R.string.undo));
                this.clickFines.setVisibility(View.GONE);
                if ("1".equals(reponse.getIs_payment())) {
                    this.explains.setText(this.getString(R.string.pay_penalty_txt));
                } else {
                    this.explains.setText(this.getString(R.string.violation_details_txt));
                }

                if (StringUtils.isEmpty(reponse.getReply())) {
                    this.reply.setText("无");
                } else {
                    this.reply.setText(reponse.getReply());
                }

                this.detealLayout.setVisibility(View.VISIBLE);
                this.detealLine.setVisibility(View.VISIBLE);
                this.replyLayout.setVisibility(View.VISIBLE);
                this.replyLine.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Single click handler for every view registered in findView, dispatched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.click_fines:
                // The amount comes from the on-screen text. That text is empty until the first
                // detail response has been applied, and until then the tap does nothing.
                if (!StringUtils.isEmpty(this.violationMoney.getText().toString())) {
                    // The raw text is handed on as it is; createPayDialog parses it as a float.
                    this.createPayDialog(this.violationMoney.getText().toString());
                }
                break;
            case R.id.click_left:
                // ViewPager clamps an out-of-range index. Tapping the left arrow on the first
                // image, or the right arrow on the last, leaves the page where it is.
                int leftIndex = this.imagePager.getCurrentItem();
                this.imagePager.setCurrentItem(leftIndex - 1);
                break;
            case R.id.click_illegal_handling:
                // The handling screen is given the id under the key "violations_id".
                Intent fineIntent = new Intent(this, ViolationDealActivity.class);
                Bundle fineBundle = new Bundle();
                fineBundle.putString("violations_id", mViolationsId);
                fineIntent.putExtras(fineBundle);
                this.startActivity(fineIntent);
                break;
            case R.id.click_right:
                int rightIndex = this.imagePager.getCurrentItem();
                this.imagePager.setCurrentItem(rightIndex + 1);
                break;
            default:
                break;
        }

    }

    /**
     * Applies a fetched record to the screen; a null response is ignored. Every step runs inside
     * one try, so an exception stops the steps after it. For example, if getPicture() returned
     * null, the size check would throw, and neither the state buttons nor any text field would be
     * updated.
     */
    @Override
    public void ViolationDetailsSubmitSuccess(final ViolationDetailReponse reponse) {
        if (reponse != null) {
            try {
                // Clearing first keeps a reload from appending the same pictures again. For
                // example, three pictures fetched on two resumes stay three entries, not six.
                if (this.imageUrls != null && this.imageUrls.size() > 0) {
                    this.imageUrls.clear();
                }
                List<String> pictureUrls = reponse.getPicture();
                // When the response has no pictures, the list stays empty and the adapter is
                // neither created nor notified.
                if (pictureUrls.size() > 0) {
                    for (int i = 0; i < pictureUrls.size(); ++i) {
                        this.imageUrls.add(pictureUrls.get(i));
                    }
                    if (this.mainPageAdapter == null) {
                        this.mainPageAdapter = new MainPageAdapter();
                        this.imagePager.setAdapter(this.mainPageAdapter);
                    } else {
                        this.mainPageAdapter.notifyDataSetChanged();
                    }
                }
                // The state is applied before the text fields. violationMoney, set here, is the
                // amount the fine button later reads.
                this.showState(reponse);
                this.missionNumber.setText(reponse.getVehicle_number());
                this.violationType.setText(reponse.getTitle());
                this.remarks.setText(reponse.getRemark());
                this.violationAddress.setText(reponse.getAddress());
                this.violationMoney.setText(reponse.getMoney());
                // The listener is replaced on every response and captures that response, so the
                // order screen opens with the latest order id.
                this.checkOrderDetails.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(ViolationDetailsActivity.this, OrderDetailActivity.class);
                        Bundle orderbundle = new Bundle();
                        orderbundle.putString("order_id", reponse.getOrder_id());
                        intent.putExtras(orderbundle);
                        ViolationDetailsActivity.this.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Detail failures only show the message; the previous contents stay on screen.
     */
    @Override
    public void ViolationDetailsSubmitFailed(String error) {
        ToastUtil.showToast(error);
    }

    /**
     * Receives the prepay data the presenter got for a WeChat payment. The loading dialog is
     * dismissed first, whether or not data came back.
     */
    @Override
    public void payWxSuccess(WxResponse wxResponse) {
        this.dismissLoadingDialog();
        if (wxResponse != null) {
            try {
                // The API object is created with the app id from Constant; the request below
                // carries the app id returned by the server.
                IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WXAppID, true);
                if (!api.isWXAppInstalled()) {
                    ToastUtil.showToast(this.getString(R.string.wx_installed));
                }

                // Every signing field is copied unchanged from the server response, since WeChat
                // checks the signature against them.
                PayReq req = new PayReq();
                req.appId = wxResponse.getAppid();
                req.partnerId = wxResponse.getPartnerid();
                req.prepayId = wxResponse.getPrepayid();
                req.packageValue = wxResponse.getPackageX();
                req.nonceStr = wxResponse.getNoncestr();
                req.timeStamp = wxResponse.getTimestamp();
                // extData is echoed back in WeChat's pay response, so the handler that receives it
                // can tell this is a violation payment. The outcome does not come back to this
                // method.
                req.extData = "violationPay";
                req.sign = wxResponse.getSign();
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void payWxFailed(String error) {
        this.dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    /**
     * Receives the signed order string for Alipay. When the Alipay app is not installed, the
     * method only shows a message and returns.
     */
    @Override
    public void payZfbSuccess(final ZfbResponse zfbResponse) {
        this.dismissLoadingDialog();
        if (zfbResponse != null) {
            try {
                if (!MyUtil.checkAliPayInstalled(this)) {
                    ToastUtil.showToast(this.getString(R.string.zfb_installed));
                    return;
                }

                // PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new
                // thread. Its result is posted back to the UI thread before any toast or finish
                // call.
                Runnable payRunnable = new Runnable() {
                    public void run() {
                        PayTask alipay = new PayTask(ViolationDetailsActivity.this);
                        Map<String, String> result = alipay.payV2(zfbResponse.getContents(), true);
                        ViolationDetailsActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                PayResult payResult = new PayResult(result);
                                // The return value is not used; only the status code decides the
                                // outcome.
                                payResult.getResult();
                                String resultStatus = payResult.getResultStatus();
                                // Only a status equal to Constant.ALIPAY_CODE counts as success
                                // and closes the screen. Every other status shows the failure
                                // toast and leaves the screen open.
                                if (Constant.ALIPAY_CODE.equals(resultStatus)) {
                                    ToastUtil.showToast("支付成功");
                                    ViolationDetailsActivity.this.finish();
                                } else {
                                    ToastUtil.showToast("支付失败");
                                }
                            }
                        });
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void payZfbFailed(String error) {
        this.dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    /**
     * Builds the bottom sheet for choosing WeChat or Alipay. The money text is parsed with
     * Float.parseFloat, so text that is not a number throws here, outside any try. The pay button
     * sends the text shown in the sheet after MyUtil.formatBy2Float, not the raw money text.
     */
    @SuppressLint("InflateParams")
    private void createPayDialog(String money) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pays, null);
        Button pays = (Button) contentView.findViewById(R.id.pay);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        //支付方式的选择
        LinearLayout clickZfb = (LinearLayout) contentView.findViewById(R.id.click_zfb);
        LinearLayout clickWx = (LinearLayout) contentView.findViewById(R.id.click_wx);
        final TextView showMoney = (TextView) contentView.findViewById(R.id.show_dialog_money);
        final CheckBox cbZfb = (CheckBox) contentView.findViewById(R.id.cb_zfb);
        final CheckBox cbWx = (CheckBox) contentView.findViewById(R.id.cb_wx);
        showMoney.setText(MyUtil.formatBy2Float(Float.parseFloat(money), 2));
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        // The row and checkbox listeners keep the two boxes mutually exclusive: tapping a row or
        // its box checks it and unchecks the other.
        clickZfb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        clickWx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });
        // The boxes get the same handler as their rows, so tapping a checked box leaves it checked
        // instead of toggling it off.
        cbZfb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cbZfb.setChecked(true);
                cbWx.setChecked(false);
            }
        });
        cbWx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cbZfb.setChecked(false);
                cbWx.setChecked(true);
            }
        });

        pays.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // WeChat is tested first. If neither box is checked, the tap does nothing and the
                // sheet stays open.
                if (cbWx.isChecked()) {
                    bottomSheetDialog.dismiss();
                    ViolationDetailsActivity.this.payWx(showMoney.getText().toString(), mViolationsId);
                } else if (cbZfb.isChecked()) {
                    bottomSheetDialog.dismiss();
                    ViolationDetailsActivity.this.paysZfb(showMoney.getText().toString(), mViolationsId);
                }

            }
        });
        bottomSheetDialog.setContentView(contentView);
        // Touching outside does not close the sheet; the close icon or a completed choice does.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    /**
     * The presenter's reply comes back through payWxSuccess or payWxFailed.
     */
    private void payWx(String totalPrice, String orderId) {
        // The order id passed is the violation id; "2" is WeChat, "4" a violation.
        mPresenter.WithDrawWx(this.spUtils.getString("member_id"), "2", totalPrice, "4", orderId);
    }

    /**
     * The presenter's reply comes back through payZfbSuccess or payZfbFailed.
     */
    private void paysZfb(String totalPrice, String orderId) {
        // Alipay ("3") goes through its own payment call.
        mPresenter.WithDrawZfb(this.spUtils.getString("member_id"), "3", totalPrice, "4", orderId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_violationdetails;
    }

    /**
     * Pages are plain ImageViews built on demand from imageUrls. The object that instantiateItem
     * returns is the view itself.
     */
    private class MainPageAdapter extends PagerAdapter {
        private MainPageAdapter() {
        }

        /**
         * A null list counts as zero pages.
         */
        public int getCount() {
            return ViolationDetailsActivity.this.imageUrls == null ? 0 : ViolationDetailsActivity.this.imageUrls.size();
        }

        /**
         * Objects.equals needs API 19, hence the annotation. Because instantiateItem returns the
         * page view itself, this is an identity match.
         */
        @RequiresApi(
                api = Build.VERSION_CODES.KITKAT
        )
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return Objects.equals(view, object);
        }

        /**
         * Each page is a new ImageView, loaded with Glide from the URL at this position and added
         * to the container.
         */
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(ViolationDetailsActivity.this);
            if (ViolationDetailsActivity.this.imageUrls.size() > 0) {
                GlideUtil.loadImageView(ViolationDetailsActivity.this, ViolationDetailsActivity.this.imageUrls.get(position), imageView);
                // A tap opens BigImageActivity with a copy of every URL under "data" and the
                // tapped index under "current".
                imageView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (ViolationDetailsActivity.this.imageUrls != null && ViolationDetailsActivity.this.imageUrls.size() > 0) {
                            // Copying into an ArrayList gives putStringArrayListExtra the concrete
                            // type it requires, since imageUrls is declared as a List.
                            ArrayList<String> list = new ArrayList<>();
                            int length = ViolationDetailsActivity.this.imageUrls.size();

                            for (int i = 0; i < length; ++i) {
                                list.add(ViolationDetailsActivity.this.imageUrls.get(i));
                            }

                            ViolationDetailsActivity.this.startActivity((new Intent(ViolationDetailsActivity.this, BigImageActivity.class)).putStringArrayListExtra("data", list).putExtra("current", position));
                        }

                    }
                });
            }

            container.addView(imageView);
            return imageView;
        }

        /**
         * Removes the page view that instantiateItem added; the object passed in is that view.
         */
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }
    }
}
