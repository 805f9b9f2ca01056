/*
 * Shows the signed-in member's product investment details as a list of date groups, each holding
 * its own investment rows. initView sets the title, asks the presenter for data keyed by the
 * stored member id, then binds an IncomeDetailsAdapter over investTopList. The presenter answers
 * through getInvestDetailsListSuccess, which turns each response entry into an InvestTop carrying
 * its InvestBean rows and refreshes the adapter as each group is added. The back arrow closes the
 * screen.
 */
package com.obranix.yixing.partner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.IncomeDetailsAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.bean.InvestBean;
import com.obranix.yixing.bean.InvestTop;
import com.obranix.yixing.module.contract.InvestDetailsListContract;
import com.obranix.yixing.presenter.InvestDetailsListPesnter;
import com.obranix.yixing.response.InvestDetailsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品投资明细
 */
public class IncomeDetailsListAcitivity extends BaseActivity<InvestDetailsListPesnter> implements InvestDetailsListContract.View, View.OnClickListener {


    private ImageView back;
    private TextView title;
    private ListView listview;
    /**
     * The list given to the adapter; converted groups are appended to it one by one.
     */
    private final List<InvestTop> investTopList = new ArrayList<>();
    /**
     * Scratch buffer for one group's rows; it is copied and then emptied after each group, so it
     * is empty between groups.
     */
    private final List<InvestBean> investBeanList = new ArrayList<>();
    private IncomeDetailsAdapter incomeDetailsAdapter;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        listview = (ListView) findViewById(R.id.listview);
        back.setOnClickListener(this);

    }

    @Override
    public void initView() {
        title.setText(getString(R.string.income_details));
        // The request goes out before the adapter exists. If the answer arrives first, the null
        // check in the success handler skips the refresh, but the groups are already in
        // investTopList, the list passed to the adapter's constructor on the next line.
        getInvest();
        incomeDetailsAdapter=new IncomeDetailsAdapter(this,investTopList);
        listview.setAdapter(incomeDetailsAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_incomedetails_list;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * 产品投资明细
     */
    private void getInvest() {
        // The member id is the value stored under the "member_id" key, and it is the only argument
        // the presenter gets.
        String id = spUtils.getString("member_id");
        mPresenter.getInvestDetailsListContract(id);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                // There is no break here, so control falls into default, which only breaks.
                finish();
            default:
                break;
        }
    }


    @Override
    public void getInvestDetailsListSuccess(List<InvestDetailsResponse> response){

        try {
            if (response != null ) {
                if(response.size()>0){
                    //将数据拆分到 实体bean
                    for (int i = 0; i < response.size(); i++) {
                        InvestTop investTop=new InvestTop();
                        investTop.createTime = response.get(i).getCreate_time();
                        investTop.total = response.get(i).getTotal();
                        List<InvestDetailsResponse.SubclassBean> listBean=response.get(i).getSubclass();
                        // A group with no rows is never added to the list.
                        if(listBean.size()>0){
                            for(int j=0;j<listBean.size();j++){
                                InvestBean investBean=new InvestBean();
                                investBean.invest_id = listBean.get(j).getInvest_id();
                                investBean.years = listBean.get(j).getYears();
                                investBean.money = listBean.get(j).getMoney();
                                investBean.create_time = listBean.get(j).getCreate_time();
                                investBean.order_code = listBean.get(j).getOrder_code();
                                investBean.number = listBean.get(j).getNumber();
                                investBeanList.add(investBean);
                            }
                            // Each date group keeps its own rows.
                            investTop.list = new ArrayList<>(investBeanList);
                            // Clearing after the copy keeps the next group from inheriting these
                            // rows.
                            investBeanList.clear();
                            investTopList.add(investTop);
                            // The refresh runs once per added group, so the list grows as each
                            // group is converted.
                            if(incomeDetailsAdapter!=null){
                                incomeDetailsAdapter.refresh(investTopList);
                            }
                        }


                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
