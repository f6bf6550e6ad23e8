/* Stand-in for the Tencent IM SDK v3 (in memory, this process): result callback of login and logout. */
package com.tencent.imsdk;

/** Result of an operation without a value; called on the main thread. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
