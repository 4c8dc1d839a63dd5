/*
 * Cancels the pager's horizontal slide and moves each page vertically instead; for example, the
 * next page at position 1 sits one full height below, at x 0.
 */
package com.cymebex.shoppingguide.page.index.category1.widget.vertical;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 把横向翻页变为竖向
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
