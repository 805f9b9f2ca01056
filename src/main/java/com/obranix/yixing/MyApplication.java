/*
 * Does process-wide setup once, when the app starts: the Tbit BLE SDK, a static context, the
 * Dagger app component, the GalleryFinal picker, JPush, the VM StrictMode policy and Bugly crash
 * reporting. MultiDex is installed in attachBaseContext, which runs before onCreate. Other classes
 * reach the results through static getters: the component, the context and the picker config. Each
 * getter returns null until onCreate has set its value.
 */
package com.obranix.yixing;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.obranix.yixing.adapter.SecretProtocolAdapter;
import com.obranix.yixing.injector.component.AppComponent;
import com.obranix.yixing.injector.component.DaggerAppComponent;
import com.obranix.yixing.injector.module.AppModule;
import com.obranix.yixing.util.GlideImageLoader;
import com.obranix.yixing.util.Static;
import com.tbit.tbitblesdk.Bike.TbitBle;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Set;

public class MyApplication extends Application {
    private static final String TAG = MyApplication.class.getSimpleName();

    /**
     * Static, so every caller shares one graph. It is assigned in initComponent and is null before
     * that.
     */
    private static AppComponent appComponent;

    private ImageLoader imageloader;//图片选择
    /**
     * Static while imageloader and coreConfig are instance fields. Its null check is what keeps
     * initCameraConfig from running twice.
     */
    private static FunctionConfig functionConfig;//图片选择
    private CoreConfig coreConfig;//图片选择


    public static AppComponent getAppComponent() {
        return MyApplication.appComponent;
    }

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        TbitBle.initialize(getApplicationContext(), new SecretProtocolAdapter());
        // Static.CONTEXT and the component are set early in onCreate, before the later init calls.
        Static.CONTEXT = this;
        initComponent();
        mContext = getApplicationContext();
        initCameraConfig();//图片选择
        initJiGuang();//极光推送
        // Replaces the default VM policy, so the file URI exposure check is cleared before any
        // picker or share code runs.
        repairAndroidOsFileUriExposedException();
        //初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Marks this device as not a development device for crash reports.
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by the
        // init code.
        MultiDex.install(this);
    }

    private void initComponent() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static Context getContext() {
        return mContext;
    }



    public void initCameraConfig() {
        // Runs only while functionConfig is null. A second call changes nothing.
        if (functionConfig == null) {
            //配置功能
            functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(9)//配置选择数量
                    .setEnableEdit(true)//开启编辑功能
                    .setEnableCrop(true)//开启裁剪功能
                    .setEnableRotate(false)//开启旋转功能
                    .setEnableCamera(false)//开启相机功能
                    .setCropSquare(true)//裁剪方形
                    .setRotateReplaceSource(false)//是否要替换源文件
                    .setCropReplaceSource(false)//是否要替换源文件
                    .setForceCrop(false)//设置是否使用强制裁剪功能,不能旋转图片
                    .setForceCropEdit(true)//在开启强制裁剪功能时是否可以对图片进行编辑
                    .setEnablePreview(true)//是否开启预览功能
                    .build();
            //配置imageloader
            imageloader = new GlideImageLoader();
            // The picker title bar uses the app's green color resource.
            coreConfig = new CoreConfig.Builder(getApplicationContext(), imageloader,
                    new ThemeConfig.Builder().setTitleBarBgColor(this.getResources().getColor(R.color.green)).build())
                    .setFunctionConfig(functionConfig)
                    .build();
            // GalleryFinal needs this init before getFunctionConfig's value is used to open the
            // picker.
            GalleryFinal.init(coreConfig);
        }
    }

    //fix FileUriExposedException
    public void repairAndroidOsFileUriExposedException() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Returns null if initCameraConfig has not run yet.
     */
    public static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }
    /**
     * Uses the component's context, so it fails if called before onCreate has built appComponent.
     */
    public static void loadImageView(ImageView imageView,String url){
        Glide.with(getAppComponent().getContext())
                .load(url)
                .into(imageView);
    }

    /***************极光推送***********************/
    public void initJiGuang() {
        JPushInterface.init(this);
        // Debug mode turns on verbose JPush logging.
        JPushInterface.setDebugMode(true);

    }

    /**
     * Binds the user id as the push alias, so pushes can target that user. Only a result code of 0
     * is logged, and failure codes are ignored.
     */
    public static void initJiGuangUser(String userId, Context context) {
        JPushInterface.setAlias(context, userId, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0) {
                    LogUtils.e("极光推送绑定别名成功了");
                }

            }
        });

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Only hands off to the framework. No app caches are released here.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
