/*
 * Reads the name and card number from spUtils once in initView and shows them, the card partly
 * starred.
 */
package com.obranix.yixing.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;

/**
 * Real-name information of a member who is already certified: the name and ID card number that
 * AuthActivity stored ("name", "card"), the card masked except its first and last four characters.
 */
public class AuthInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private TextView authName;
    private TextView authCard;

    @Override
    public int getContentViewId() {
        return R.layout.auth_info;
    }

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        authName = (TextView) findViewById(R.id.auth_name);
        authCard = (TextView) findViewById(R.id.auth_card);
        back.setOnClickListener(this);
    }

    @Override
    public void initView() {
        customInit(true);
        title.setText(getString(R.string.auth_title));
        // Read straight from preferences; nothing is fetched from the server here.
        authName.setText(spUtils.getString("name"));
        String card = spUtils.getString("card");
        // Only cards longer than 8 characters are masked; a null card or one of 8 or fewer
        // characters is shown as stored. Characters from index 4 up to length-4 become '*', so an
        // 18-character number keeps 4 at each end with 10 stars between.
        if (card != null && card.length() > 8) {
            StringBuilder sb = new StringBuilder(card.substring(0, 4));
            for (int i = 4; i < card.length() - 4; i++) {
                sb.append('*');
            }
            sb.append(card.substring(card.length() - 4));
            card = sb.toString();
        }
        authCard.setText(card);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
