/*
 * Supplies VerticalTabLayout with one new VerticalTabView per level-1 category, created on the
 * stored activity and labelled with its title; the tab count is the list size.
 */
package com.cymebex.shoppingguide.page.index.category1.adapter;

import android.app.Activity;

import com.cymebex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabView;

import java.util.List;

/**
 * 左侧一级分类标签
 */
public class CategoryLevel1TabAdapter implements VerticalTabLayout.TabAdapter {
    private final Activity activity;
    private final List<CategoryLevel1> list;

    public CategoryLevel1TabAdapter(Activity activity, List<CategoryLevel1> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VerticalTabView getTab(int position) {
        // Creates a fresh view on every call; VerticalTabLayout calls this once per position when
        // its adapter is set.
        VerticalTabView tab = new VerticalTabView(activity);
        tab.setText(list.get(position).getTitle());
        return tab;
    }
}
