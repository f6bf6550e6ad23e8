/*
 * Builds one radio button per TIMLogLevel, checks the saved level and writes any new choice back
 * at once.
 */
package com.velnotia.weikefu.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.imsdk.TIMLogLevel;
import com.velnotia.weikefu.R;

import net.blue.dev.android.BaseActivity;

/**
 * Settings: the IM log level, saved as its TIMLogLevel ordinal under "loglvl" in the "data"
 * preferences, where LoginActivity reads it.
 */
public class SetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final SharedPreferences pref = getSharedPreferences("data", MODE_PRIVATE);
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_log_level);
        for (TIMLogLevel level : TIMLogLevel.values()) {
            RadioButton button = new RadioButton(this);
            // Ids are the ordinal plus 1, which keeps them positive: a level with ordinal 2 gets
            // id 3 and is saved as 2.
            button.setId(level.ordinal() + 1);
            button.setText(level.name());
            group.addView(button);
        }
        // With nothing saved, DEBUG is checked. The listener is attached only after this, so the
        // initial check writes no value and the key stays absent until the user picks a level.
        group.check(pref.getInt("loglvl", TIMLogLevel.DEBUG.ordinal()) + 1);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Subtracting 1 undoes the id offset, storing the level's ordinal.
                pref.edit().putInt("loglvl", checkedId - 1).apply();
            }
        });
    }
}
