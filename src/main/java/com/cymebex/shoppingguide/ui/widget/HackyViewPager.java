/*
 * ViewPager that catches the IllegalArgumentException its touch interception can throw, instead of
 * letting it propagate.
 */
package com.cymebex.shoppingguide.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截多点触控时 ViewPager 抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not claim this event, so it continues to the
            // child views.
            return false;
        }
    }
}
