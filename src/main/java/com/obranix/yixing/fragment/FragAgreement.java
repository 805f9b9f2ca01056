/*
 * Shows a list of agreements for one status and reloads it when events arrive on the default
 * EventBus. initView registers for events, binds the adapter to mAgreeList, reads the status from
 * the argument set by newInstance and asks the presenter for the first page. Replies come back
 * through getAgreeListContractSuccess, which rebuilds or extends the list and refreshes the
 * adapter. A re-login failure with code 1002 clears preferences and replaces the host activity
 * with the login screen.
 */
package com.obranix.yixing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obranix.yixing.R;
import com.obranix.yixing.activity.LoginActivity;
import com.obranix.yixing.adapter.AgreeListAdapter;
import com.obranix.yixing.event.RfreshAgreement;
import com.obranix.yixing.event.RfreshAgreementList;
import com.obranix.yixing.module.contract.AgreeListContract;
import com.obranix.yixing.partner.AgreeMentActivity;
import com.obranix.yixing.presenter.AgreeListPesnter;
import com.obranix.yixing.response.AgreeListResponse;
import com.obranix.yixing.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragAgreement extends BaseFragment<AgreeListPesnter> implements AgreeListContract.View {


    private ListView agreementListview;
    private AgreeListAdapter agreeListAdapter;
    private LinearLayout emptyView;

    /**
     * Never changed here, so every request asks for page 1.
     */
    private int pageIndex = 1;
    private int status;
    /**
     * Set at the end of initView; until then a status event only records the new status.
     */
    private boolean isPrepared;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<AgreeListResponse> mAgreeList = new ArrayList<>();


    public static FragAgreement newInstance(String type, int position) {
        FragAgreement fragment = new FragAgreement();
        Bundle args = new Bundle();
        args.putString("fragmentType", type); //这个是一个String类型的标记，用于区分不同的fragment
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void findView(View view) {
        agreementListview = view.findViewById(R.id.agreement_listview);
        emptyView = view.findViewById(R.id.emptyView);

    }

    @Override
    public void initView() {


        // initView runs on each view creation while unregister happens only in onDestroy, so the
        // check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        agreeListAdapter = new AgreeListAdapter(getActivity(), mAgreeList);
        agreementListview.setAdapter(agreeListAdapter);
        // The first load uses the status its tab gave it, until an event sets another.
        status = Integer.parseInt(getArguments().getString("fragmentType"));
        // The type argument must be decimal text such as "2", which becomes status 2 and is sent
        // back as "2"; other text makes parseInt throw.
        getAgreement(true);
        agreeListAdapter.setOnAgreeClickListener(new AgreeListAdapter.AgreementClickListener() {
        });
        isPrepared = true;
    }


    @Override
    protected void initInjector() {
        mFragmentComponent.inject(this);
    }

    /**
     * No threadMode is given, so this runs on the posting thread. It updates the shared static
     * position and, once initView has made the first load, reloads with the new status.
     */
    @Subscribe
    public void onPageSelected(RfreshAgreement fresh) {
        if (fresh != null) {
            AgreeMentActivity.fragemntPosition = fresh.getType();
            status = fresh.getType();
            if (isPrepared) {
                getAgreement(true);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RfreshAgreementList event) {
        // Reloads with whatever status is current, clearing the list first.
        getAgreement(true);

    }

    private void getAgreement(boolean isLoading) {
        mPresenter.getAgreeListContract(pageIndex, spUtils.getString("member_id"), status + "", isLoading);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAgreeListContractSuccess(List<AgreeListResponse> responses, boolean isLoading) {

        try {
            // True replaces the list contents; false appends, e.g. 10 rows shown plus 5 received
            // gives 15.
            if (isLoading) {
                mAgreeList.clear();
            }
            // A null or empty response adds nothing; the list is redrawn either way.
            if (responses != null && responses.size() > 0) {
                mAgreeList.addAll(responses);
            }
            agreeListAdapter.refresh(mAgreeList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getLoginAgainFailed(int code, String message) {
        // Other codes are ignored here.
        if (code == 1002) {
            spUtils.clear();
            ToastUtil.showToast(message);
            readyGoThenKill(LoginActivity.class);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.frag_agreement;
    }
}
