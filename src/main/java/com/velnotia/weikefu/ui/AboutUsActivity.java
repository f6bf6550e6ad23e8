/*
 * Fills the about screen's two labels: the app name from resources and the installed version read
 * from the package manager.
 */
package com.velnotia.weikefu.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.velnotia.weikefu.R;

import net.blue.dev.android.BaseActivity;

/**
 * About us: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_about_name)).setText(R.string.app_name);
        try {
            // Flag 0 asks only for basic package info, which includes versionName.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception the version label keeps its layout text.
            e.printStackTrace();
        }
    }
}
