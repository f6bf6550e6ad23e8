/* Stand-in for the Tencent IM SDK v3 (in memory, this process): result callback carrying a value. */
package com.tencent.imsdk;

/** Result of an operation with a value; called on the main thread. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
