/*
 * Shows the help screen: a grid of help categories, the help entries of the chosen category, and a
 * button that dials the stored service number. initView sends the category and list requests
 * through the presenter, binds both adapters to the lists held here, and wires the grid. The
 * presenter answers through the HelpContract.View callbacks, which copy the results into cateList
 * or cateHelpListAll and refresh the matching adapter. Choosing a grid cell changes cateId and
 * asks for the list again. Dialing goes through callPhone, which may first ask for CALL_PHONE and
 * then resume in onRequestPermissionsResult.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.adapter.HelpCateAdapter;
import com.obranix.yixing.adapter.HelpListAdapter;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.HelpContract;
import com.obranix.yixing.presenter.HelpPresenter;
import com.obranix.yixing.response.HelpCateListResponse;
import com.obranix.yixing.response.HelpCateResponse;
import com.obranix.yixing.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity<HelpPresenter> implements HelpContract.View,View.OnClickListener {
    private ImageView back;
    private ImageView rightImg;
    private TextView title;
    private GridView helpGridCate;
    private ListView helpList;
    private LinearLayout emptyView;
    private Button tel;
    private HelpCateAdapter helpCateAdapter;
    private HelpListAdapter helpListAdapter;
    /**
     * Passed to helpCateAdapter when it is built and again on each refresh, so the grid shows
     * whatever this list holds.
     */
    private List<HelpCateResponse> cateList = new ArrayList<>();
    private List<HelpCateListResponse> cateHelpListAll = new ArrayList<>();
    /**
     * Category sent with each list request; the start value "1" is the one grid position 0
     * selects, so the first list matches the first cell.
     */
    private String cateId="1";

    /**
     * Never changed in this class, so every list request here asks for page 1.
     */
    private int pageIndex=1;

    @Override
    protected void findView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightImg = findViewById(R.id.right_img);
        helpGridCate = findViewById(R.id.help_grid_cate);
        helpList = findViewById(R.id.help_list);
        emptyView = findViewById(R.id.emptyView);
        tel = findViewById(R.id.tel);

        back.setOnClickListener(this);
        tel.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.help;
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.my_txt4));

        // Both requests go out before the adapters below exist; their answers reach the adapters
        // through the success callbacks.
        getHelpCate();
        getHelpList();

        helpCateAdapter = new HelpCateAdapter(this,cateList);
        helpGridCate.setAdapter(helpCateAdapter);
        helpListAdapter=new HelpListAdapter(this,cateHelpListAll);
        helpList.setAdapter(helpListAdapter);
        helpGridCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions 0 to 3 map to category ids "1" to "4": tapping the third cell
                // (position 2) sets cateId to "3" and reloads the list. Any other position is
                // ignored, so cateId and the list stay as they were.
                switch (position){
                    case 0:
                        cateId="1";
                        getHelpList();
                        break;
                    case 1:
                        cateId="2";
                        getHelpList();
                        break;

                    case 2:
                        cateId="3";
                        getHelpList();
                        break;
                    case 3:
                        cateId="4";
                        getHelpList();
                        break;


                }
            }
        });

        // The number is shown only when one is stored under service_tel; otherwise the button
        // keeps its existing text.
        if (!StringUtils.isEmpty(spUtils.getString("service_tel"))) {
            String helpTel = getString(R.string.help_tel);
            String serviceTel = spUtils.getString("service_tel");
            tel.setText(helpTel + serviceTel);
        }
    }
    //帮助分类
    private void getHelpCate() {
        mPresenter.getHelpCate(spUtils.getString("member_id"));
    }

    private void getHelpList() {
        mPresenter.getHelpList(spUtils.getString("member_id"),pageIndex,cateId);

    }

    //拨打电话
    public void callPhone(String phone) {

        // From API 23 CALL_PHONE is checked at run time; if it is missing, it is requested with
        // code 1 and this method returns without dialing, and onRequestPermissionsResult calls it
        // again once granted. Older releases open the dialer directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M  ){
            //判断是否有权限
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
                //直接调用拨打电话方法
                Intent phoneIntent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:"
                        + phone));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);

            }else{
                //去申请权限
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
                return;
            }
        }else{
            //直接调用拨打电话方法
            Intent phoneIntent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:"
                    + phone));
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(phoneIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            // Code 1 is the one callPhone uses; a grant dials the stored service number again,
            // while a denial or an empty result array does nothing.
            case 1:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    if(!StringUtils.isEmpty(spUtils.getString("service_tel"))){
                        callPhone(spUtils.getString("service_tel"));
                    }
                }else{
                    return;
                }
                break;
        }
    }

    @Override
    public void getHelpCateListSuccess(List<HelpCateResponse> response) {
        try {
            if (response != null && response.size() > 0) {
                // Results are appended and cateList is not cleared first, so each successful
                // answer adds its categories after those already shown; a null or empty answer
                // leaves the grid unchanged.
                cateList.addAll(response);
                helpCateAdapter.refresh(cateList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getHelpListSuccessSuccess(List<HelpCateListResponse> response) {
        try {
            // Each answer is the list of the category chosen last, so it replaces the one shown.
            cateHelpListAll.clear();
            // A null or empty answer still refreshes the adapter after the clear, so the previous
            // category's entries disappear and the list shows nothing.
            if (response != null && response.size() > 0) {
                cateHelpListAll.addAll(response);
            }
            helpListAdapter.refresh(cateHelpListAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen never sends the paged list request, so this answer is ignored.
     */
    @Override
    public void getHelpListsCateSuccess(List<HelpCateListResponse> response) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tel:
                // Without a stored service number the button does nothing.
                if (!StringUtils.isEmpty(spUtils.getString("service_tel"))) {
                    callPhone(spUtils.getString("service_tel"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are emptied and released once the base class has finished its teardown.
        if (cateHelpListAll != null) {
            cateHelpListAll.clear();
            cateHelpListAll = null;
        }

        if (cateList != null) {
            cateList.clear();
            cateList = null;
        }
    }
}
