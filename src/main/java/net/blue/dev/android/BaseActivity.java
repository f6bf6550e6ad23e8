/*
 * Template for the app's screens: subclasses give a layout id and setup code, and onCreate runs
 * them in a fixed order.
 */
package net.blue.dev.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import net.blue.dev.android.utils.ActivityCollector;

/**
 * Base screen: sets the layout, binds its views with ButterKnife, registers with
 * ActivityCollector so finishAll closes it, then hands over to initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, because binding looks the views up in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        ActivityCollector.getAcitivityCollector().addActivty(this);
        // Runs last, so subclasses see bound views and an already registered activity.
        initView(savedInstanceState);
    }
}
