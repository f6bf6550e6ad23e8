/*
 * Inflates the subclass layout, binds it, runs initView and then decides whether to load.
 * isCanLoadData runs at the end of onCreateView and on every setUserVisibleHint call, but does
 * nothing until isInit says a view exists. A visible fragment gets lazyLoad, and a hidden one that
 * has loaded gets stopLoad. onDestroyView clears both flags and unbinds.
 */
package net.blue.dev.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment: inflates setContentView(), binds it with ButterKnife and runs initView; lazyLoad
 * runs once the view exists and the fragment is visible to the user, stopLoad when it stops
 * being visible.
 */
public abstract class LazyLoadFrament extends Fragment {
    private Unbinder unbinder;
    /**
     * isInit guards against setUserVisibleHint arriving before onCreateView, when no view or bound
     * fields exist yet.
     */
    private boolean isInit = false;
    private boolean isLoad = false;

    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void lazyLoad();

    protected abstract void stopLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isInit = true;
        initView();
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every visible hint while the view exists, not just the first one; a
        // false hint before any load calls nothing.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
