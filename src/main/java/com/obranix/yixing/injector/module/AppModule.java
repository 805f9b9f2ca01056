/*
 * Supplies the two Singleton bindings that DaggerAppComponent caches. One is the application
 * Context taken from the given MyApplication; the other is a Retrofit-built AppUrl that parses
 * JSON with Gson and returns RxJava types.
 */
package com.obranix.yixing.injector.module;

import android.content.Context;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.injector.ContextLife;
import com.obranix.yixing.network.AppUrl;
import com.obranix.yixing.util.Url;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide bindings: the application Context and the Retrofit API on Url.BASE_URL.
 */
@dagger.Module
public class AppModule {

    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ContextLife("Application")
    public Context provideApplicationContext() {
        // Returns the application-level context, not any activity, so the process-wide binding
        // holds nothing tied to a screen.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    public AppUrl provideAppApi() {
        // Retrofit rejects a base URL that does not end in a slash, which is why one is appended
        // to Url.BASE_URL.
        return new Retrofit.Builder()
                .baseUrl(Url.BASE_URL + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AppUrl.class);
    }
}
