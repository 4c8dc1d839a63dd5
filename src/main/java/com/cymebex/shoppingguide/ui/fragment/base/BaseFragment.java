/*
 * Base for pages inside a ViewPager, driven by setUserVisibleHint, which may arrive before the
 * view exists. Every true hint calls onVisible, which calls lazyLoad, so subclasses guard their
 * own loading with isPrepared and isLoaded. This class only clears isPrepared, in onDestroyView,
 * together with isActive.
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
 * ViewPager 中列表页的基类：setUserVisibleHint 转为 onVisible / onInvisible，可见时懒加载
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;
    protected boolean isVisible;
    protected boolean isPrepared;
    protected boolean isLoaded;
    protected boolean isActive;
    private boolean firstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createPresenter();
        inflateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isActive stays true from here until onDestroyView, marking the span in which the view
        // can be used.
        isActive = true;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isActive = false;
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // firstVisible is never reset, so onFirstVisible runs once per instance, even when the
            // view is recreated.
            if (firstVisible) {
                firstVisible = false;
                onFirstVisible();
            }
            onVisible();
        } else {
            // Runs on every false hint, including one for a page that was never shown.
            onInvisible();
        }
        onVisibleChanged();
    }

    protected void onVisible() {
        lazyLoad();
        // Records whether the view was ready when this load ran.
        isLoaded = isPrepared;
    }

    protected void onInvisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisibleChanged() {
    }

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    public abstract void createPresenter();

    protected abstract void lazyLoad();

    public void onNewIntent(Intent intent) {
    }
}
