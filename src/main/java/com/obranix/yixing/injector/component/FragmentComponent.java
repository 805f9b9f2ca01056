/*
 * Dagger graph for fragments, built on AppComponent plus FragmentModule. It exposes the host
 * Activity and injects the agreement fragment and the three order-list fragments.
 */
package com.obranix.yixing.injector.component;

import android.app.Activity;

import com.obranix.yixing.fragment.FragAgreement;
import com.obranix.yixing.fragment.MyOrderAllFragment;
import com.obranix.yixing.fragment.MyOrderEbikeFragment;
import com.obranix.yixing.fragment.MyOrderbikeFragment;
import com.obranix.yixing.injector.PerFragment;
import com.obranix.yixing.injector.module.FragmentModule;

import dagger.Component;

@PerFragment
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Satisfied by FragmentModule's provideActivity.
     */
    Activity getActivity();

    void inject(FragAgreement fragAgreement);

    void inject(MyOrderAllFragment myOrderAllFragment);

    void inject(MyOrderEbikeFragment myOrderEbikeFragment);

    void inject(MyOrderbikeFragment myOrderbikeFragment);
}
