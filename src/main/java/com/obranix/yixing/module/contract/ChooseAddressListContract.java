package com.obranix.yixing.module.contract;

import com.obranix.yixing.module.view.IView;
import com.obranix.yixing.presenter.IPresenter;
import com.obranix.yixing.response.AddressResponse;

import java.util.List;

public interface ChooseAddressListContract {

    interface View extends IView {
        /**
         * Only a success callback is declared; it receives the full address list.
         */
        void getChooseAddressListSuccess(List<AddressResponse> responses);


    }

    interface Presenter extends IPresenter<ChooseAddressListContract.View> {
        /**
         * The request side, answered by getChooseAddressListSuccess; it takes only the member
         * id.
         */
        void getChooseAddressList(String memberId);
    }

}
