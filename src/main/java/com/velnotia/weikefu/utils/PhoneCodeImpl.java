/*
 * Starts a one-minute countdown on the given button and puts its original text back when the
 * countdown ends.
 */
package com.velnotia.weikefu.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The 60 second wait on the send-code button: disabled and counting down, then its text back.
 */
public class PhoneCodeImpl {

    public static void getCode(Activity activity, final TextView tvCode) {
        // Saved before the first tick overwrites it.
        final CharSequence text = tvCode.getText();
        tvCode.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,400 ms left shows "60s" rather than "59s".
                tvCode.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvCode.setEnabled(true);
                tvCode.setText(text);
            }
        }.start();
    }
}
