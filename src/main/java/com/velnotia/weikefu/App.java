/*
 * Application start-up: readies the preferences store and the HTTP client before any screen is
 * created.
 */
package com.velnotia.weikefu;

import android.app.Application;

import com.velnotia.weikefu.utils.SPManager;
import com.zhouyou.http.EasyHttp;

/**
 * Gives SPManager its storage context and points the HTTP client at the backend named by the
 * base_url setting.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // SPManager's static methods need this call first.
        SPManager.init(this);
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(getString(R.string.base_url));
    }
}
