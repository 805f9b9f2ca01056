package com.obranix.yixing.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms a payment and posts "paysuccess_rfresh_location" on EventBus. After 800 ms it jumps to
 * MainActivity through JumpKillActivitys. The screen open, the back button and the back key all
 * repeat this post-then-jump sequence; only the first jump to run opens MainActivity.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    // A jump that comes after another has finished this screen does nothing.
    private final Runnable jumpToMain = new Runnable() {
        public void run() {
            if (!isFinishing()) {
                JumpKillActivitys(MainActivity.class);
            }
        }
    };

    @Override
    protected void findView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.pay_result));
        // Posted on open, so leaving through back sends the same event again.
        EventBus.getDefault().post("paysuccess_rfresh_location");
        Handler handler = new Handler();
        handler.postDelayed(jumpToMain, 800);
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_paysuccess;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // Each press posts the event again and schedules another jump, which does nothing once
            // an earlier one has left.
            EventBus.getDefault().post("paysuccess_rfresh_location");
            Handler handler = new Handler();
            handler.postDelayed(jumpToMain, 800);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The key is consumed, so the delayed jump is what leaves this screen.
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post("paysuccess_rfresh_location");
                Handler handler = new Handler();
                handler.postDelayed(jumpToMain, 800);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
