/*
 * Base for fragment-hosting screens that fixes the setup order: store the launching intent,
 * inflate the layout from getLayoutId, bind views with ButterKnife, then create the presenter, set
 * up views, restore content from the saved state and load data.
 */
package com.cymebex.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 含 Fragment 的页面基类
 */
public abstract class BaseFgActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutId());
        // Binding must follow setContentView, or the annotated views are not found.
        ButterKnife.bind(this);
        createPresenter();
        initViews();
        initContent(savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    public abstract void createPresenter();

    protected abstract void initViews();

    public abstract void initContent(Bundle savedInstanceState);

    protected abstract void initData();
}
