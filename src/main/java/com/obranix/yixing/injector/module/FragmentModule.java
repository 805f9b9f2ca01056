/*
 * Dagger module built around one support Fragment; it supplies the fragment and its host Activity,
 * the Activity also as a Context tagged @ContextLife("Activity").
 */
package com.obranix.yixing.injector.module;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.injector.PerFragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule {

    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }

    @PerFragment
    @Provides
    @ContextLife("Activity")
    public Context provideContext() {
        // Fragment.getActivity returns null while the fragment is detached, so this binding holds
        // a usable value only if it is first resolved after attachment.
        return mFragment.getActivity();
    }

    @PerFragment
    @Provides
    public Activity provideActivity() {
        return mFragment.getActivity();
    }

    @PerFragment
    @Provides
    public Fragment provideFragment() {
        return mFragment;
    }

}
