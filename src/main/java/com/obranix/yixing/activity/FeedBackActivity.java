/*
 * Collects a feedback text and up to nine photos and submits them through the presenter. imageList
 * holds the chosen photo paths plus a "default" marker that the NineView grid draws as an
 * add-photo tile. The picker callback and the close handler edit that list and push it back with
 * nine.urlList. On submit, each real path is decoded at a 480x480 sample size, Base64-encoded and
 * sent with the text and member id. FeedBackSuccess closes the screen; FeedBackFailed only shows
 * the message.
 */
package com.obranix.yixing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.obranix.yixing.MyApplication;
import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.bean.SendMemberFeedeckRequest;
import com.obranix.yixing.module.contract.FeedBackContract;
import com.obranix.yixing.presenter.FeedBackPresenter;
import com.obranix.yixing.util.BitmapUtils;
import com.obranix.yixing.util.ConvertUtils;
import com.obranix.yixing.util.GlideUtil;
import com.obranix.yixing.util.MyUtil;
import com.obranix.yixing.util.StringUtils;
import com.obranix.yixing.util.ToastUtil;
import com.obranix.yixing.widet.ninegride.NineView;
import com.obranix.yixing.widet.ninegride.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements NineView.NineViewShowCallBack, FeedBackContract.View, View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView topRight;
    private EditText input;
    private TextView editorFontCount;
    private NineView nine;
    private Button subFeedback;
    /**
     * The "default" marker sits last while there are fewer than nine photos; with nine photos it
     * is absent, so no add tile shows.
     */
    private List<String> imageList = new ArrayList<>();

    /**
     * findViewById
     */
    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        topRight = (TextView) findViewById(R.id.top_right);
        input = (EditText) findViewById(R.id.input);
        editorFontCount = (TextView) findViewById(R.id.editor_font_count);
        nine = (NineView) findViewById(R.id.nine);
        subFeedback = (Button) findViewById(R.id.sub_feedback);
        back.setOnClickListener(this);
        subFeedback.setOnClickListener(this);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.feed_txt));
        // Seeding the marker makes the grid start with a single add tile.
        imageList.add("default");
        // On API 23 and above, asks for CAMERA with request code 1 only if it is not already
        // granted.
        checkCameraPermission();
        // The grid shows at most 9 tiles, with close-button size 70 and spacing 6.
        nine.maxCount(9).CloseSize(70).isShowCloseButton(true).spacing(6).setNineViewShowCallBack(this).setUrlList(imageList);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Once the text reaches exactly 140 characters, the soft keyboard is hidden.
                if (s.length() == 140) {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                // Empty text only switches the background back to gray and leaves the enabled
                // state alone, so onClick checks for emptiness again.
                if (text.length() > 0) {
                    subFeedback.setEnabled(true);
                    subFeedback.setBackgroundResource(R.drawable.green_gradient);
                } else {
                    subFeedback.setBackgroundResource(R.drawable.gray_shape);
                }
                // The counter shows the current length followed by the feed_txt5 string, for
                // example 12 characters gives "12" plus that suffix.
                editorFontCount.setText(text.length() + getString(R.string.feed_txt5));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    public void initInjector() {
        mActivityComponent.inject(this);
    }

    /**
     * 申请相机权限
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sub_feedback:
                // Submitting is blocked with a toast only when the untrimmed text is empty.
                if (StringUtils.isEmpty(input.getText().toString())) {
                    ToastUtil.showToast(getString(R.string.feed_txt4));
                } else {
                    startFeedBack();
                }
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void startFeedBack() {
        String content = input.getText().toString().trim();
        List<String> listImages = new ArrayList<>();
        // The marker is skipped, so only real photos are encoded, in grid order.
        for (int i = 0; i < imageList.size(); i++) {
            if (!"default".equals(imageList.get(i))) {
                String base64 = ConvertUtils.bitmapToBase64(BitmapUtils.decodeSampledBitmapFromFile(imageList.get(i), 480, 480));
                listImages.add(base64);
            }
        }
        showLoadingDialog(getString(R.string.user_submiting));
        SendMemberFeedeckRequest sendMemberFeedeckRequest = new SendMemberFeedeckRequest();
        sendMemberFeedeckRequest.setContent(content);
        sendMemberFeedeckRequest.setMember_id(spUtils.getString("member_id"));
        sendMemberFeedeckRequest.setPhoto(listImages);
        mPresenter.FeedBackSubmit(sendMemberFeedeckRequest);
    }

    /**
     * ninegrid
     */
    @Override
    public void onSamePhotos(List<String> urlList) {

    }

    @Override
    public void onDisplayOneImage(RatioImageView imageView, String url, int index, Context cxt) {
        // The marker tile shows the add_photo image. A real path is stored under glide_tag for
        // GlideUtil.downLoader to load.
        if ("default".equals(url)) {
            addImageViewList(GlideUtil.glideLoad(false, imageView, this, R.mipmap.add_photo));
        } else {
            imageView.setTag(R.id.glide_tag, url);
            addImageViewList(GlideUtil.downLoader(false, imageView, this));
        }
    }

    @Override
    public void onDisplayImage(RatioImageView imageView, RatioImageView imageViewOne, String url, int index, Context cxt) {

        // The second view is hidden on the marker tile and shown on photo tiles, so only real
        // photos expose it.
        if ("default".equals(url)) {
            addImageViewList(GlideUtil.glideLoad(false, imageView, this, R.mipmap.add_photo));
            if (imageViewOne != null) {
                imageViewOne.setVisibility(View.GONE);
            }
        } else {
            imageView.setTag(R.id.glide_tag, url);
            addImageViewList(GlideUtil.downLoader(false, imageView, this));
            if (imageViewOne != null) {
                imageViewOne.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClickImage(int position, String url, List<String> urlList, Context cxt) {
        if ("default".equals(url)) {
            // Example: 3 photos plus the marker give a size of 4, so maxNum = 9 - 4 + 1 = 6; only
            // the marker gives 9.
            int maxNum = 0;
            if (imageList.size() > 1) {
                maxNum = 9 - imageList.size() + 1;
            } else {
                maxNum = 9;
            }
            MyUtil.createPhotoChooseDialog(0, maxNum, this, MyApplication.getFunctionConfig(), new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    if (resultList == null || resultList.size() == 0) {
                        return;
                    }
                    //图片选择成功
                    for (int i = 0; i < imageList.size(); i++) {
                        if ("default".equals(imageList.get(i))) {
                            imageList.remove(i);
                        }
                    }

                    for (int i = 0; i < resultList.size(); i++) {
                        String photoPath = resultList.get(i).getPhotoPath();
                        imageList.add(photoPath);
                    }
                    // Example: 4 existing photos plus 5 picks make 9 entries, and no add tile is
                    // re-added.
                    if (imageList.size() < 9) {
                        imageList.add("default");
                    }
                    nine.urlList(imageList);
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
        } else {
            // The viewer gets only real paths. The marker is always last, so the grid position
            // also indexes this list.
            ArrayList<String> photos = new ArrayList<>();
            for (int i = 0; i < imageList.size(); i++) {
                if (!"default".equals(imageList.get(i))) {
                    photos.add(imageList.get(i));
                }
            }
            startActivity(new Intent(this, BigImageActivity.class).putStringArrayListExtra("data", photos).putExtra("current", position));
        }
    }

    @Override
    public void onClickImageColse(int position, String url, List<String> urlList, Context cxt) {
        int addTiles = 0;
        // Removing a photo from a full grid of nine leaves no marker, so one is added back to
        // restore the add tile.
        imageList.remove(position);
        for (int i = 0; i < imageList.size(); i++) {
            if ("default".equals(imageList.get(i))) {
                addTiles++;
            }
        }
        if (addTiles == 0) {
            imageList.add("default");
        }
        nine.urlList(imageList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared and nulled here, so nothing may touch imageList after onDestroy.
        if (imageList != null) {
            imageList.clear();
            imageList = null;
        }
    }

    @Override
    public void FeedBackSuccess(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
        // The screen closes only on success; on failure it stays open with the text and photos
        // kept for a retry.
        finish();
    }

    @Override
    public void FeedBackFailed(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }
}
