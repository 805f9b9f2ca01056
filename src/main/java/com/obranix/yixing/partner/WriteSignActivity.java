/*
 * Collects a handwritten signature on a LinePathView and hands it to whichever screen is
 * listening. Reset clears the drawing and restores a white background with a 3-width black pen.
 * Save requires that the view was touched, writes the drawing to yh_agreement.jpg in external
 * storage, then posts the in-memory bitmap as a GetPartABitmap event and closes the screen.
 */
package com.obranix.yixing.partner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obranix.yixing.R;
import com.obranix.yixing.base.BaseActivity;
import com.obranix.yixing.event.GetPartABitmap;
import com.obranix.yixing.widet.LinePathView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class WriteSignActivity extends BaseActivity implements View.OnClickListener{
    private ImageView back;
    private TextView title;
    private LinePathView linepathview;
    private Button resetPath, savePath;

    @Override
    protected void findView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        linepathview = (LinePathView) findViewById(R.id.linepathview);
        resetPath = (Button) findViewById(R.id.reset_path);
        savePath = (Button) findViewById(R.id.save_path);
        back.setOnClickListener(this);
        resetPath.setOnClickListener(this);
        savePath.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText("请签名");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_write_sign;
    }

    /**
     * Left empty: this screen never calls a presenter, so nothing is injected.
     */
    @Override
    public void initInjector() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reset_path:
                // After clearing, the background, pen width and colour are set explicitly, so the
                // next signature starts on white with a 3-width black pen.
                linepathview.clear();
                linepathview.setBackColor(Color.WHITE);
                linepathview.setPaintWidth(3);
                linepathview.setPenColor(Color.BLACK);
                break;
            case R.id.save_path:
                // getTouched stops a blank canvas from being saved; without a stroke only a toast
                // appears and nothing is written.
                if (linepathview.getTouched()) {
                    try {
                        // On IOException no event is posted, a toast says so and the screen
                        // stays open.
                        linepathview.save(new File(Environment.getExternalStorageDirectory(), "yh_agreement.jpg").getPath(), true, 10);
                        Bitmap bitMap = linepathview.getBitMap();
                        // Subscribers get the bitmap object itself, not the file path, and the
                        // post happens before finish closes this screen.
                        EventBus.getDefault().post(new GetPartABitmap(bitMap));
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this,"签名保存失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this,"请您先签名~",Toast.LENGTH_SHORT).show();
                }
               break;
        }
    }
}
