/*
 * Builds six EditTexts in code, each limited to one numeric character, and links them by index: a
 * text watcher moves focus forward and a key listener moves it back. Each time a box gets a digit,
 * checkComplete reads all boxes and calls the listener only if all six are filled.
 */
package com.obranix.yixing.widet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Six one-digit boxes for an SMS code. Typing moves to the next box, delete on an empty box goes
 * back; when every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    public interface Listener {
        void onComplete(String content);
    }

    private static final int BOX_COUNT = 6;
    /**
     * Indexed by position; the watchers and key listeners reach their neighbours through this
     * array.
     */
    private final EditText[] boxes = new EditText[BOX_COUNT];
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Square 40 dp boxes, with gaps of an eighth of that (5 dp) on each side.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int margin = size / 8;
        for (int i = 0; i < BOX_COUNT; i++) {
            final int index = i;
            EditText box = new EditText(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so the joined content has length 6 only when every box holds
            // a digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextColor(Color.BLACK);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke(2, Color.parseColor("#CCCCCC"));
            box.setBackground(bg);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires when a box gets its digit; clearing a box (length 0) moves nothing.
                    if (s.length() == 1) {
                        if (index < BOX_COUNT - 1) {
                            boxes[index + 1].requestFocus();
                        }
                        // Also runs when the last box is filled, and again if a box is retyped
                        // while the others are full, so the listener can hear the same code more
                        // than once.
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on key down, and only in an empty box after the first: delete
                    // there clears the previous box and focuses it, consuming the key.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** The digits typed so far, in order. */
    public String getContent() {
        // Empty boxes add nothing, so digits in boxes 1, 2 and 4 read as a three-character string.
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    private void checkComplete() {
        String content = getContent();
        if (content.length() == BOX_COUNT && listener != null) {
            listener.onComplete(content);
        }
    }
}
