// Stand-in for RxEasyHttp's IProgressDialog: supplies the loading dialog.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

/** Supplies the dialog shown while a request runs. */
public interface IProgressDialog {
    Dialog getDialog();
}
