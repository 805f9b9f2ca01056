package com.obranix.yixing.widet;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store (registered on content://sms/) and hands the 6-digit code of the newest
 * received message to the listener, so the code field fills itself.
 */
public class PhoneCode extends ContentObserver {

    public interface SmsListener {
        void onResult(String code);
    }

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
    private final Context context;
    private final SmsListener listener;
    private String lastBody;

    /** phone: the number the code is for (as typed when the screen opened); the code is read from any sender. */
    public PhoneCode(Context context, Handler handler, String phone, SmsListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri != null && uri.toString().equals("content://sms/raw")) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body != null && !body.equals(lastBody)) {
                    Matcher m = CODE.matcher(body);
                    if (m.find()) {
                        lastBody = body;
                        listener.onResult(m.group());
                    }
                }
            }
        } catch (RuntimeException e) {
            // No READ_SMS permission or no SMS provider: the user types the code.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
