/*
 * Builds the three tab fragments once and keeps them in a fixed array whose index matches the tab
 * bar: 0 messages, 1 data, 2 me. One transaction adds all three and hides all but the first. Each
 * tab click runs showTab, which shows one fragment, hides the rest and recolours the labels.
 * Fragments stay alive across switches, so their state is kept.
 */
package com.velnotia.weikefu.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velnotia.weikefu.R;
import com.velnotia.weikefu.ui.ImMessageFrament.ImMessageFrament;
import com.velnotia.weikefu.ui.frament.DataFrament;
import com.velnotia.weikefu.ui.frament.UserFrament;

import net.blue.dev.android.BaseActivity;

/**
 * Home screen: messages, data and me behind a bottom bar. The three fragments are added once,
 * messages first, and switched with hide/show.
 */
public class MainActivity extends BaseActivity {
    /**
     * Index order must match the ids in initView, because showTab uses the same index for both
     * arrays.
     */
    private final Fragment[] fragments = new Fragment[3];
    private final TextView[] tabs = new TextView[3];

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        fragments[0] = new ImMessageFrament();
        fragments[1] = new DataFrament();
        fragments[2] = new UserFrament();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_main, fragments[i]);
            // Only index 0 stays visible, matching the highlighted first tab.
            if (i > 0) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        int[] ids = {R.id.tv_tab_message, R.id.tv_tab_data, R.id.tv_tab_me};
        for (int i = 0; i < ids.length; i++) {
            // The anonymous listener needs a final copy, so each one captures its own value: 0, 1
            // or 2.
            final int index = i;
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // The first tab's highlight is set by hand, because showTab is not called at start.
        tabs[0].setTextColor(Color.parseColor("#52CCCC"));
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // Clicking tab 1 gives tabs[1] the highlight colour and tabs 0 and 2 the plain colour.
            tabs[i].setTextColor(Color.parseColor(i == index ? "#52CCCC" : "#333333"));
        }
        transaction.commit();
    }
}
