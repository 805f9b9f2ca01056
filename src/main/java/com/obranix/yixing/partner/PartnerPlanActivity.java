/*
 * Partner plan screen that shows the member's profit, remaining profit and withdrawal figures and
 * links to the agreement, investment details, sign-up and withdrawal screens. Each onResume asks
 * InvestPresenter for the figures using the stored member id, so the values reload whenever the
 * user comes back from a linked screen. The presenter answers through getInvestSuccess, which
 * writes the three strings into their TextViews.
 */
package com.obranix.yixing.partner;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.InvestContract;
import com.obranix.yixing.presenter.InvestPresenter;
import com.obranix.yixing.response.InvestResponse;

/**
 * 合伙人计划
 */
public class PartnerPlanActivity extends BaseActivity<InvestPresenter> implements InvestContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title, profit, surplusProfit, withdraw;
    private LinearLayout clickArgeement, clickIncomewithdraw;
    private Button signup, incomeWithdraw;

    @Override
    protected void findView() {

        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        profit = (TextView) findViewById(R.id.profit);
        surplusProfit = (TextView) findViewById(R.id.surplus_profit);
        withdraw = (TextView) findViewById(R.id.withdraw);

        clickArgeement = (LinearLayout) findViewById(R.id.click_argeement);
        clickIncomewithdraw = (LinearLayout) findViewById(R.id.click_incomewithdraw);
        signup = (Button) findViewById(R.id.signup);
        incomeWithdraw = (Button) findViewById(R.id.income_withdraw);

        back.setOnClickListener(this);
        clickArgeement.setOnClickListener(this);
        clickIncomewithdraw.setOnClickListener(this);
        signup.setOnClickListener(this);
        incomeWithdraw.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText(getString(R.string.partner_plan));
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_partnerplan;
    }


    /**
     * Fetching here rather than in initView repeats the request every time the screen returns to
     * the front, for example after coming back from the withdrawal screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalanaceInfo();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * 收益信息
     */
    private void getBalanaceInfo() {
        String id = spUtils.getString("member_id");
        mPresenter.getInvest(id);
    }

    @Override
    public void onClick(View view) {
        // Each clickable view maps to exactly one action. Four of them open another screen through
        // JumpActivitys, and back closes this one.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_argeement://合作协议
                JumpActivitys(AgreeMentActivity.class);
                break;

            case R.id.click_incomewithdraw://产品投资明细
                JumpActivitys(IncomeDetailsListAcitivity.class);
                break;

            case R.id.signup://签约
                JumpActivitys(SignUpActivity.class);
                break;

            case R.id.income_withdraw://提现
                JumpActivitys(WithDrawPutForwardActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getInvestSuccess(InvestResponse response) {
        // A null response leaves the previous text as it is. An exception from a getter or setText
        // is printed and stops the remaining updates; for example, if setting surplusProfit
        // throws, withdraw keeps its old value.
        if (response != null) {
            try {
                profit.setText(response.getProfit());
                surplusProfit.setText(response.getSurplus_profit());
                withdraw.setText(response.getWithdraw());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
