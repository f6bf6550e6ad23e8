/*
 * Dialog with two share choices. The layout and click handling are set up in the constructor, and
 * the caller supplies the listener through setClicklistener.
 */
package com.velnotia.weikefu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnotia.weikefu.R;

/**
 * Share target choice: WeChat or Moments. A choice tells the listener and closes the dialog.
 */
public class ShareDialog extends Dialog {
    private CurrencyDialogListenerInterface listener;

    public interface CurrencyDialogListenerInterface {
        void clickWX();

        void clickPYQ();
    }

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with this dialog already
                // closing and may open another screen or dialog.
                dismiss();
                // With no listener set, a click only closes the dialog.
                if (listener != null) {
                    listener.clickWX();
                }
            }
        });
        findViewById(R.id.tv_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.clickPYQ();
                }
            }
        });
    }

    public void setClicklistener(CurrencyDialogListenerInterface listener) {
        this.listener = listener;
    }
}
