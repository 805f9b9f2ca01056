/*
 * Runs the opening advert screen. initView asks the presenter for ads of type "1". With at least
 * one ad, their pictures run in a slideshow and a four-second countdown starts; no ads, a failure
 * or an error go straight to MainActivity. The skip button and the end of the countdown both set
 * isFinishByUser and call startMain, which opens MainActivity only while adviseFlag is true.
 * Tapping an ad clears adviseFlag and opens WebViewActivity for a result, and a result code of 101
 * sets the flag again and calls startMain.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.getAdContract;
import com.obranix.yixing.presenter.AdPresenter;
import com.obranix.yixing.response.AdResponse;
import com.obranix.yixing.util.CountDownTimerUtils;
import com.obranix.yixing.widet.CustomGalleryView;

import java.util.List;

/**
 * 打开应用，显示广告页（可点击可跳过）->主页
 */
public class LoadActivity extends BaseActivity<AdPresenter> implements getAdContract.View, View.OnClickListener {
    private CountDownTimerUtils countDownTimer;
    private TextView tvSkip;
    private CustomGalleryView vpSlideShow;
    private LinearLayout viewGroup;
    private boolean isBannerSuccess;
    /**
     * True while no ad page is open and MainActivity has not been started yet; startMain requires
     * it.
     */
    private boolean adviseFlag = true;
    //true 表示广告页已结束（点击跳过或倒计时结束），广告页返回后也进入主页
    boolean isFinishByUser = false;

    @Override
    protected void findView() {

        vpSlideShow = (CustomGalleryView) findViewById(R.id.vp_slide_show);
        viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(this);

    }

    @Override
    public void initView() {
        isBannerSuccess = false;
        mPresenter.getAd("1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped with the screen, and their fields are set to null.
        if (vpSlideShow != null) {
            vpSlideShow.stopTimer();
            vpSlideShow = null;

        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Works even before the ads arrive, since adviseFlag starts true.
                isFinishByUser = true;
                startMain();
                break;
            default:
                break;
        }
    }


    @Override
    public void getAdSuccess(List<AdResponse> response) {
        try {
            if (response != null && response.size() > 0) {
                // Pictures are taken in the order of response, so a slideshow position indexes the
                // same ad in the click handler.
                String[] urlArr = new String[response.size()];
                for (int i = 0; i < response.size(); i++) {
                    AdResponse ad = response.get(i);
                    urlArr[i] = ad.getPicture();
                    ad.getRun_time();
                }
                loadTopBanner(response, urlArr);
                startCountDown(4000);
            } else {
                // No ads: straight to the map.
                JumpKillActivitys(MainActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadTopBanner(final List<AdResponse> response, String[] urlArr) {
        vpSlideShow.start(this, urlArr, null, 2000, viewGroup, R.drawable.green_dot, R.drawable.gray_dot);
        vpSlideShow.setCustomGalleryOnItemClickListener(new CustomGalleryView.CustomGalleryOnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                adviseFlag = false;


                // While the ad page is open, adviseFlag is false, so a countdown that ends
                // meanwhile only sets isFinishByUser and the main screen waits for the return.
                startActivityForResult(new Intent(LoadActivity.this, WebViewActivity.class).putExtra("type", "ad")
                        .putExtra("titles", response.get(position).getTitle())
                        .putExtra("url", response.get(position).getLink_url()), 101);
            }
        });
    }

    private void startCountDown(long millisInFuture) {
        countDownTimer = new CountDownTimerUtils(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives the whole seconds left: 3999 ms shows 3, and 999 ms gives
                // 0, which hides the skip button.
                long seconds = millisUntilFinished / 1000;
                tvSkip.setText(seconds + " 跳过");
                if (seconds < 1) {
                    tvSkip.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Time is up: the map opens now, or once the user comes back from an open ad.
                isFinishByUser = true;
                startMain();

            }
        };
        countDownTimer.start();

    }


    @Override
    public void getAdFailed(String response) {
        // Failure and error take the same path as an empty ad list.
        JumpKillActivitys(MainActivity.class);
    }

    @Override
    public void getAdError(String error) {
        JumpKillActivitys(MainActivity.class);
    }


    private void startMain() {
        if (isFinishByUser && adviseFlag) {
            // adviseFlag is cleared as MainActivity starts, so a later skip or countdown end
            // cannot start it again.
            startActivity(new Intent(LoadActivity.this, MainActivity.class));
            adviseFlag = false;
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on the result code, not on the request code 101 used for the ad page; only
        // a result of 101 lets the main screen open, and any other result leaves adviseFlag false.
        switch (resultCode) {
            case 101:
                adviseFlag = true;
                startMain();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.loading;
    }
}
