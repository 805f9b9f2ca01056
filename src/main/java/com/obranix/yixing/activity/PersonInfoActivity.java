/*
 * Runs the member's profile screen, which shows the avatar, nickname, masked mobile number and
 * whether an ID card is on record, and sends each tap to the screen that edits that item. initView
 * first fills the rows from values cached in spUtils. onResume then asks MyPresenter for fresh
 * data, and getMyInfoSuccess overwrites the rows and writes is_partner, card and the member token
 * back. A new avatar goes through the camera permission check, a GalleryFinal chooser and a Base64
 * upload through setFace; setUserImgSuccess then caches the returned face URL. Failure callbacks
 * show their message, and login error 1002 clears the cache and opens the login screen.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.MyContract;
import com.obranix.yixing.presenter.MyPresenter;
import com.obranix.yixing.response.MyReponse;
import com.obranix.yixing.response.SetFaceResponse;
import com.obranix.yixing.util.BitmapUtils;
import com.obranix.yixing.util.ConvertUtils;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.SharedUtil;
import com.obranix.yixing.util.ToastUtil;

import java.util.List;

public class PersonInfoActivity extends BaseActivity<MyPresenter> implements MyContract.View, View.OnClickListener {
    private TextView title;
    private ImageView back;
    private ImageView rightImg;
    private RelativeLayout clickPic;
    private ImageView pic;
    private RelativeLayout clickNickname;
    private TextView showNames;
    private RelativeLayout clickAuth;
    private TextView showAuth;
    private RelativeLayout clickMobile;
    private TextView showMobile;
    @Override
    protected void findView() {
        back=findViewById(R.id.back);
       title=findViewById(R.id.title);
       rightImg=findViewById(R.id.right_img);
       clickPic=findViewById(R.id.click_pic);
       pic=findViewById(R.id.pic);
       clickNickname=findViewById(R.id.click_nickname);
       showNames=findViewById(R.id.show_names);
       clickAuth=findViewById(R.id.click_auth);
       showAuth=findViewById(R.id.show_auth);
       clickMobile=findViewById(R.id.click_mobile);
       showMobile=findViewById(R.id.show_mobile);
       back.setOnClickListener(this);
       pic.setOnClickListener(this);
       clickPic.setOnClickListener(this);
       clickNickname.setOnClickListener(this);
       clickAuth.setOnClickListener(this);
       clickMobile.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        checkWirtePerssions();
        title.setText(getResources().getString(R.string.personinfo_title));
        // The cached face is drawn at once so the avatar is not blank while getMy is in flight; an
        // empty value leaves the layout's own image.
        if (!TextUtils.isEmpty(spUtils.getString("face"))) {
            GlideUtil.loadUserImageViewSize(getApplicationContext(), spUtils.getString("face"), pic);
        }
        // Masking needs more than six characters so that indexes 3 to 6 exist; shorter or empty
        // numbers leave the row as laid out. Example: 12345678901 becomes 123****8901, and the
        // seven-character 1234567 becomes 123****.
        if (!TextUtils.isEmpty(spUtils.getString("mobile"))&&spUtils.getString("mobile").length()>6) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < spUtils.getString("mobile").length(); i++) {
                char a = spUtils.getString("mobile").charAt(i);
                if (i >= 3 && i <= 6) {//中间4位变*显示
                    sb.append('*');
                } else {
                    sb.append(a);
                }
            }
            showMobile.setText(sb.toString());
        }
        if(!TextUtils.isEmpty(spUtils.getString("nickname"))){
            showNames.setText(spUtils.getString("nickname"));
        }
        // An empty card value counts as not certified and is shown in red; any stored value shows
        // certified in black.
        if(TextUtils.isEmpty(spUtils.getString("card"))){
            showAuth.setText(getString(R.string.not_certified));
            showAuth.setTextColor(ContextCompat.getColor(this, R.color.red));
        }else{
            showAuth.setText(getString(R.string.certified));
            showAuth.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        // Storage and camera are requested together with request code 2. onRequestPermissionsResult
        // opens the photo chooser only for code 1, the avatar tap's request.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 2);
        }
    }

    /**
     * 检测读写权限和相机权限
     */
    private void checkWirtePerssions(){
        // Both permissions are requested when either one is missing; when both are already granted
        // nothing is asked.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    public void initInjector() {
        // Fills mPresenter through the activity component; every presenter call below depends on
        // it.
        mActivityComponent.inject(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so changes made in ChangNameActivity, AuthActivity
        // or ShowMobileActivity appear once the new data arrives.
        super.onResume();
        mPresenter.getMy(spUtils.getString("member_id"));
    }

    //个人信息获取成功
    @Override
    public void getMyInfoSuccess(MyReponse myInfo) {
        // A null response leaves every row as it was.
        if (myInfo != null) {
            // The server face replaces the cached one drawn in initView and, unlike there, is
            // loaded without an emptiness check.
            GlideUtil.loadUserImageViewSize(getApplicationContext(), myInfo.getFace(), pic);
            // Same masking rule as initView: characters 3 to 6 become stars, and only numbers
            // longer than six characters are shown.
            if (!TextUtils.isEmpty(myInfo.getMobile())&&myInfo.getMobile().length()>6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < myInfo.getMobile().length(); i++) {
                    char a = myInfo.getMobile().charAt(i);
                    if (i >= 3 && i <= 6) {//中间4位变*显示
                        sb.append('*');
                    } else {
                        sb.append(a);
                    }
                }
                showMobile.setText(sb.toString());
            }
            // is_partner is cached but not shown on this screen.
            spUtils.put("is_partner",myInfo.getIs_partner());
            // Set even when empty; this text is what click_nickname hands to ChangNameActivity.
            showNames.setText(myInfo.getNickname());
            if (TextUtils.isEmpty(myInfo.getCard())) {
                showAuth.setText(getString(R.string.not_certified));
                showAuth.setTextColor(ContextCompat.getColor(this, R.color.red));
            } else {
                showAuth.setText(getString(R.string.certified));
                showAuth.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            // The card is cached too, so the auth row opens what the screen shows.
            spUtils.put("card", myInfo.getCard());
            // The member token returned with the profile replaces the one held by SharedUtil.
            SharedUtil.setMemberToken(myInfo.getMember_token());
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.click_pic:
                // Below Android 6.0 runtime permissions do not apply, so the chooser opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                        choosePicUserImage();
                    } else {
                        // Uses code 1, so granting the camera here opens the chooser from
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                        return;
                    }
                } else {
                    choosePicUserImage();
                }
                break;
            case R.id.click_nickname:
                // The nickname now shown is passed under the key nickname for the edit screen to
                // start from.
                Intent intent1 = new Intent(this, ChangNameActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("nickname", showNames.getText().toString());
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.click_auth:
                // Reads the cached card that getMyInfoSuccess refreshes. With no card,
                // AuthActivity opens with isBackAuth set to 1; otherwise AuthInfoActivity opens.
                if (TextUtils.isEmpty(spUtils.getString("card"))) {
                    Intent intent = new Intent(this, AuthActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("isBackAuth", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    JumpActivitys(AuthInfoActivity.class);
                }
                break;
            case R.id.click_mobile:
                JumpActivitys(ShowMobileActivity.class);
                break;
        }
    }
    /**
     * 更换头像点击后由拍照获取选择的照片和从手机获取选择的照片
     */
    private void choosePicUserImage() {
        // Only the first photo in the chooser's result is used.
        MyUtil.createPhotoChooseDialog(0, 1, this, MyApplication.getFunctionConfig(), new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // A null or empty result only shows a toast and uploads nothing.
                if (resultList == null || resultList.size() == 0) {
                    ToastUtil.showToast("照片未选中");
                    return;
                }
                // The local photo is shown before the upload finishes. The loading dialog stays up
                // until setUserImgSuccess or setUserImgFailed closes it.
                GlideUtil.loadUserImageViewSize(getApplicationContext(), resultList.get(0).getPhotoPath(), pic);
                showLoadingDialog("正在上传头像中...");
                // The file is decoded through BitmapUtils with the screen's width and height as
                // the target size, then Base64-encoded and sent with the member id.
                mPresenter.setFace(spUtils.getString("member_id"),ConvertUtils.bitmapToBase64(BitmapUtils.decodeSampledBitmapFromFile(resultList.get(0).getPhotoPath(), getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight())));
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    //个人信息获取失败
    @Override
    public void getMyInfoFailed(String msg) {
        ToastUtil.showToast(msg);
    }

    //登录失效时清除数据并跳转登录
    @Override
    public void getMyLoginErrorFailed(int errno, String msg) {
        // Only errno 1002 is acted on. The message is shown, every value in spUtils, including
        // member_id, is cleared, and LoginActivity opens through JumpKillActivitys. Other codes do
        // nothing here.
        if (errno == 1002) {
            ToastUtil.showToast(msg);
            spUtils.clear();
            JumpKillActivitys(LoginActivity.class);
        }
    }

    //设置头像成功后
    @Override
    public void setUserImgSuccess(SetFaceResponse setFace, String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
        // The server's face URL is cached for initView's next run and replaces the local preview.
        spUtils.put("face",setFace.getFace());
        GlideUtil.loadUserImageViewSize(getApplicationContext(), setFace.getFace(), pic);
    }

    //设置头像失败后
    @Override
    public void setUserImgFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the avatar tap's camera request; the storage and camera requests of initView
        // use code 2 and open nothing.
        if (requestCode == 1) {
            // Only the first result is checked, matching the single camera permission requested
            // under code 1; a denial does nothing.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choosePicUserImage();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and consumes the key; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public int getContentViewId() {
        return R.layout.person_info;
    }
}
