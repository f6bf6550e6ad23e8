/*
 * Dialog that shows a loading layout once createLoadingDialog has been called with the message.
 */
package com.velnotia.weikefu.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.velnotia.weikefu.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class MProgressDialog extends Dialog {

    public MProgressDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so callers can chain show(). Touching outside the dialog does not close it.
     */
    public MProgressDialog createLoadingDialog(String msg) {
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
        setCanceledOnTouchOutside(false);
        return this;
    }
}
