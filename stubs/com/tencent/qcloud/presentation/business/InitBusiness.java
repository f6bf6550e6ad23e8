/* Stand-in for the Tencent IM demo glue (presentation layer) over the IM SDK v3 stand-in: start-up. */
package com.tencent.qcloud.presentation.business;

import android.content.Context;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;

/** Initialises the IM SDK. */
public class InitBusiness {

    /** logLevel is a TIMLogLevel ordinal. */
    public static void start(Context context, int logLevel) {
        TIMManager.getInstance().init(context, TIMLogLevel.values()[logLevel]);
    }
}
