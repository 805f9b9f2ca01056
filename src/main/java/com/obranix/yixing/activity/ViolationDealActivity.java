package com.obranix.yixing.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.bean.ViolationDetailRequest;
import com.obranix.yixing.module.contract.ViolationDealContract;
import com.obranix.yixing.presenter.ViolationDealPesnter;
import com.obranix.yixing.util.BitmapUtils;
import com.obranix.yixing.util.ConvertUtils;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Appeal a violation (extra "violations_id"): a reason and up to three photos, sent as Base64.
 * ViolationDetailsActivity reloads the violation's state when it comes back into view.
 */
public class ViolationDealActivity extends BaseActivity<ViolationDealPesnter> implements ViolationDealContract.View, View.OnClickListener {

    private static final int MAX_PHOTOS = 3;

    private ImageView back;
    private TextView title;
    private EditText content;
    private LinearLayout photosLayout;
    private ImageView addPhoto;
    private Button submit;

    private String mViolationsId;
    private final List<String> photos = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_violation_deal;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.deal_content);
        photosLayout = (LinearLayout) findViewById(R.id.deal_photos);
        addPhoto = (ImageView) findViewById(R.id.deal_add_photo);
        submit = (Button) findViewById(R.id.deal_submit);
        back.setOnClickListener(this);
        addPhoto.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.violation_deal_title));
        if (getIntent().getExtras() != null) {
            mViolationsId = getIntent().getExtras().getString("violations_id");
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.deal_add_photo:
                MyUtil.createPhotoChooseDialog(0, MAX_PHOTOS - photos.size(), this, MyApplication.getFunctionConfig(),
                        new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                                if (resultList == null) {
                                    return;
                                }
                                for (PhotoInfo info : resultList) {
                                    if (photos.size() < MAX_PHOTOS) {
                                        addPhotoView(info.getPhotoPath());
                                    }
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                                ToastUtil.showToast(errorMsg);
                            }
                        });
                break;
            case R.id.deal_submit:
                String reason = content.getText().toString().trim();
                if (StringUtils.isEmpty(reason)) {
                    ToastUtil.showToast(getString(R.string.violation_deal_reason_hint));
                    return;
                }
                List<String> base64 = new ArrayList<>();
                for (String path : photos) {
                    base64.add(ConvertUtils.bitmapToBase64(BitmapUtils.decodeSampledBitmapFromFile(path, 480, 480)));
                }
                ViolationDetailRequest request = new ViolationDetailRequest();
                request.setMember_id(spUtils.getString("member_id"));
                request.setViolation_id(mViolationsId);
                request.setContent(reason);
                request.setPhoto(base64);
                showLoadingDialog(getString(R.string.user_submiting));
                mPresenter.submitViolationDeal(request);
                break;
        }
    }

    /**
     * A thumbnail before the add button; tapping it removes the photo. The add button hides once
     * three photos are chosen.
     */
    private void addPhotoView(final String path) {
        photos.add(path);
        final ImageView thumb = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(addPhoto.getLayoutParams().width,
                addPhoto.getLayoutParams().height);
        params.rightMargin = addPhoto.getLayoutParams().width / 8;
        thumb.setLayoutParams(params);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setImageBitmap(BitmapUtils.decodeSampledBitmapFromFile(path, 160, 160));
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(path);
                photosLayout.removeView(thumb);
                addPhoto.setVisibility(View.VISIBLE);
            }
        });
        photosLayout.addView(thumb, photosLayout.indexOfChild(addPhoto));
        addPhoto.setVisibility(photos.size() < MAX_PHOTOS ? View.VISIBLE : View.GONE);
    }

    @Override
    public void submitViolationDealSuccess(String message) {
        dismissLoadingDialog();
        ToastUtil.showToast(message);
        finish();
    }

    @Override
    public void submitViolationDealFailed(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }
}
