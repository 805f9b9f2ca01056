/*
 * Edits the user's nickname. The field is prefilled from the "nickname" extra. The top-right text,
 * relabelled as save, sends the trimmed name with the stored member_id to the presenter's SetName.
 * A success with data writes member_id and nickname back to spUtils and closes the screen, and a
 * failure only shows the message. No loading dialog is shown while the request runs.
 */
package com.obranix.yixing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.module.contract.SetUserInfoContract;
import com.obranix.yixing.presenter.SetUserInfoPresenter;
import com.obranix.yixing.response.SetUserInfoResponse;
import com.obranix.yixing.util.ToastUtil;

/**
 * describe:修改姓名
 */

public class ChangNameActivity extends BaseActivity<SetUserInfoPresenter> implements SetUserInfoContract.View, View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView topRight;
    private EditText editActivityChangeInfo;
    private ImageView nameClear;

    /**
     * Null when the "nickname" extra is absent; TextView.setText treats null as empty text, so the
     * field then starts blank.
     */
    private String mName;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        topRight = (TextView) findViewById(R.id.top_right);
        editActivityChangeInfo = (EditText) findViewById(R.id.edit_activity_change_info);
        nameClear = (ImageView) findViewById(R.id.name_clear);
        back.setOnClickListener(this);
        nameClear.setOnClickListener(this);
        topRight.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mName = extras.getString("nickname");
            }
        }
        title.setText(getString(R.string.change_name));
        editActivityChangeInfo.setText(mName);
        topRight.setText(getString(R.string.save));
        // top_right is given the save label and made visible here, and it serves as the submit
        // button.
        topRight.setVisibility(View.VISIBLE);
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
            case R.id.top_right:
                // The empty check runs on the trimmed text, the same as the name sent.
                if (TextUtils.isEmpty(editActivityChangeInfo.getText().toString().trim())) {
                    ToastUtil.showToast(getString(R.string.please_input_names));
                } else {
                    setInfoName(editActivityChangeInfo.getText().toString().trim());
                }
                break;

            case R.id.name_clear:
                // Clearing only empties the field; nothing is sent until save is pressed.
                editActivityChangeInfo.setText("");
                break;

            default:
                break;
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_change_name;
    }


    private void setInfoName(String name) {
        mPresenter.SetName(spUtils.getString("member_id"), name);
    }


    @Override
    public void SetUserInfoSuccess(SetUserInfoResponse data, String message) {

        // A null response does nothing: no toast, and the screen stays open.
        if (data != null) {
            try {
                ToastUtil.showToast(message);
                // member_id is overwritten with the value the server returned, not the one that
                // was sent.
                spUtils.put("member_id", data.getMember_id());
                spUtils.put("nickname", data.getNickname());
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void SetUserInfoFailed(String message) {
        ToastUtil.showToast(message);
    }
}
