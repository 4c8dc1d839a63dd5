/*
 * Base for fragments that are switched with show and hide rather than paging. The end of
 * onActivityCreated and onHiddenChanged both feed changeVisibility. changeVisibility turns
 * visibility changes into the onFirstVisible, onVisible, onStartPage and onInvisible hooks, and
 * calls lazyLoad once, on the first visible pass after the view is set up.
 */
package com.cymebex.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各 tab 的基类：显示/隐藏转为 onVisible / onInvisible，首次可见时懒加载
 */
public abstract class BaseChildFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean isFirstLoad = true;
    protected boolean isVisibleToUser;
    protected boolean isViewInitiated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        // Subclasses must assign rootView inside initView, because that field is what this method
        // returns.
        initView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
        initData();
        isPrepared = true;
        isViewInitiated = true;
        // A fragment added hidden passes false here and gets no callbacks until it is first shown.
        changeVisibility(!isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeVisibility(!hidden);
    }

    private void changeVisibility(boolean visible) {
        boolean wasVisible = isVisibleToUser;
        isVisibleToUser = visible;
        // Visibility reported before the view exists is stored but triggers nothing.
        if (!isViewInitiated) {
            return;
        }
        if (visible) {
            if (isFirstLoad) {
                onFirstVisible();
            }
            onVisible();
            onStartPage();
            loadIfReady();
            // Cleared only after loadIfReady has checked it; showing, hiding and showing again
            // calls onVisible and onStartPage twice but lazyLoad once.
            isFirstLoad = false;
        } else if (wasVisible) {
            onInvisible();
        }
    }

    protected void loadIfReady() {
        if (isVisibleToUser && isPrepared && isFirstLoad) {
            lazyLoad();
        }
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initPresenter() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onStartPage() {
    }

    public void onNewIntent(Intent intent) {
    }
}
