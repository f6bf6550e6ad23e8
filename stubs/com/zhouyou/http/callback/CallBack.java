// Stand-in for RxEasyHttp's CallBack: the request lifecycle, told on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/** Lifecycle of one request; T is the body type (String here). */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
