// Stand-in for RxEasyHttp's ProgressDialogCallBack: shows a loading dialog during a request.
package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

/** Takes the dialog at start (when showProgress) and dismisses it at the end. */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    private final IProgressDialog progressDialog;
    private final boolean showProgress;
    private final boolean cancelable;
    private Dialog dialog;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean showProgress,
            boolean cancelable) {
        this.progressDialog = progressDialog;
        this.showProgress = showProgress;
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        if (showProgress && dialog == null && progressDialog != null) {
            dialog = progressDialog.getDialog();
            if (dialog != null) {
                // Cancelling the dialog only closes it here; RxEasyHttp's version also cancels the
                // request.
                dialog.setCancelable(cancelable);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
