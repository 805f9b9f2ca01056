/*
 * Shows the user's trips as tabbed pages: a ViewPager filled by MyOrderPageAdapter, with an
 * XTabLayout bound to it. findView binds the views and turns the top-right text into an invoice
 * entry. initView sets the title and wires the adapter, pager and tabs together. Clicks either
 * open the invoice web page or finish the screen.
 */
package com.obranix.yixing.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.obranix.yixing.R;
import com.obranix.yixing.adapter.MyOrderPageAdapter;
import com.obranix.yixing.base.BaseActivity;

/**
 * 我的行程
 */
public class MyOrdersActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;  //返回
    private TextView title;  //标题
    private ImageView rightImg;  //右边图标
    private XTabLayout xTablayout;  //TabLayout
    private ViewPager pager;  //Viewpager
    private TextView topRight;
    private MyOrderPageAdapter adapter ;


    @Override
    public int getContentViewId() {
        return R.layout.activity_my_orders;
    }

    /**
     * Empty because this screen uses no presenter; its pages come from MyOrderPageAdapter.
     */
    @Override
    public void initInjector() {

    }

    @Override
    protected void findView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightImg = findViewById(R.id.right_img);
        xTablayout = findViewById(R.id.xTablayout);
        pager = findViewById(R.id.pager);
        topRight = findViewById(R.id.top_right);

        // The top-right text is hidden by default in the shared title bar, so it is both labelled
        // and made visible before it can act as the invoice button.
        topRight.setText(getString(R.string.invoice_txt));

        topRight.setVisibility(View.VISIBLE);
        topRight.setOnClickListener(this);
        back.setOnClickListener(this);
    }



    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.my_travel));
        FragmentManager fm=getSupportFragmentManager();

        adapter= new MyOrderPageAdapter(fm,this);
        pager.setAdapter(adapter);
        // The tabs are bound after the adapter is set, so the pager already has its pages when the
        // tab layout reads them. The offscreen limit of 4 then keeps up to four pages on each side
        // of the current one alive, so switching tabs does not rebuild them.
        xTablayout.setupWithViewPager(pager);

        //预加载页面
        pager.setOffscreenPageLimit(4);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.top_right:
                //开发票
                Intent intent=new Intent(this, WebViewActivity.class);
                // WebViewActivity gets no URL from here, only the string extra "type" with the
                // value "invoice".
                intent.putExtra("type","invoice");
                startActivity(intent);

                break;
            case R.id.back:
                finish();
                break;
            default:break;
        }
    }
}
