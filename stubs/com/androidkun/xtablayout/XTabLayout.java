// Stand-in for the XTabLayout tab strip library: a row of tabs bound to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Horizontal tab strip; one tab per ViewPager page, kept in step with the pager. */
public class XTabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per adapter page; tab clicks select pages and page changes select tabs. */
    public void setupWithViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            Tab tab = new Tab(getContext());
            CharSequence title = adapter.getPageTitle(i);
            if (title != null) {
                tab.setText(title);
            }
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    /** The tab at index, or null out of range. */
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * Only toggles each tab view's selected state, unlike XTabLayout, which also moves an
     * indicator line under the chosen tab.
     */
    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
        }
    }

    /** One tab: a default TextView, or a custom view that replaces it. */
    public static class Tab {
        final FrameLayout view;
        private final TextView textView;
        private View customView;

        Tab(Context context) {
            view = new FrameLayout(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(-1, -1));
        }

        /** Shows view in place of the default TextView. */
        public Tab setCustomView(View custom) {
            customView = custom;
            view.removeAllViews();
            view.addView(custom != null ? custom : textView);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        /** Sets the default TextView's text (not shown while a custom view is set). */
        public Tab setText(CharSequence text) {
            textView.setText(text);
            return this;
        }
    }
}
