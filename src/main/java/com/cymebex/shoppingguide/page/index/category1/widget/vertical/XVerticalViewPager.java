/*
 * Coordinates are swapped in proportion to the pager's size; for example, on a 400x800 pager a
 * touch at (100, 600) becomes (300, 200), so a vertical drag reads as a horizontal one.
 */
package com.cymebex.shoppingguide.page.index.category1.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖向滑动的 ViewPager：触摸坐标互换，配合 VerticalPageTransformer
 */
public class XVerticalViewPager extends ViewPager {

    /**
     * Adds nothing to ViewPager's listener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public XVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the event, turning (300, 200) back into (100, 600), so children
        // that receive it see real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
