/*
 * Requests a member's address list from DataManager and passes the list to the view. The single
 * request method subscribes to the DataManager call, registers the subscription with addSubscribe
 * and reacts only to success. The failure, data-failure and login-error callbacks are left empty,
 * so the view hears nothing in those cases.
 */
package com.obranix.yixing.presenter;

import android.app.Activity;

import com.obranix.yixing.base.BaseResponse;
import com.obranix.yixing.module.contract.ChooseAddressListContract;
import com.obranix.yixing.network.BaseSubscriber;
import com.obranix.yixing.network.DataManager;
import com.obranix.yixing.response.AddressResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * The member's deposits, one per area.
 */
public class ChooseAddressListPesnter extends BasePresenter<ChooseAddressListContract.View> implements ChooseAddressListContract.Presenter {

    @Inject
    public ChooseAddressListPesnter(Activity mContext, DataManager dataManager) {
        super(mContext, dataManager);
    }

    @Override
    public void getChooseAddressList(String memberId) {
        addSubscribe(dataManager.getChooseAddressList(memberId).subscribe(new BaseSubscriber<BaseResponse<List<AddressResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AddressResponse>> response, String message) {
                // response.getData() is passed straight through, whatever it holds, including null
                // or an empty list.
                mView.getChooseAddressListSuccess(response.getData());
            }

            @Override
            public void onFailure(String info, int code) {

            }

            @Override
            public void onFailureData(BaseResponse<List<AddressResponse>> response, String message) {

            }

            @Override
            public void onLoginError(int code, String info) {

            }
        }));
    }
}
