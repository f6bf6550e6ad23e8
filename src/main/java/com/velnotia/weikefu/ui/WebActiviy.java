/*
 * Displays agreement.html from the app's assets in the WebView of the activity_web layout.
 */
package com.velnotia.weikefu.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.velnotia.weikefu.R;

import net.blue.dev.android.BaseActivity;

/**
 * The user agreement, a page bundled in the assets.
 */
public class WebActiviy extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((WebView) findViewById(R.id.web_view)).loadUrl("file:///android_asset/agreement.html");
    }
}
