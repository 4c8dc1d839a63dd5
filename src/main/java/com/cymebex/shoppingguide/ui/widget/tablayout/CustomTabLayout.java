/*
 * Horizontal strip of text tabs built from a ViewPager adapter's titles and kept in step with the
 * pager. setViewPager rebuilds one TextView per page inside a single LinearLayout, wires each tab
 * to select its page, and registers the strip as a page listener. onPageSelected then restyles
 * every tab and scrolls the strip toward the chosen one. Only page selection is handled, so the
 * strip does not follow a swipe while it is in progress.
 */
package com.cymebex.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.util.common.DensityUtil;

/**
 * 与 ViewPager 联动的横向标签栏
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabStrip;
    /**
     * Both sizes default to 14sp, so selected and normal tabs differ only by color until
     * setTabTextSize is called.
     */
    private float selectedTextSize = 14.0F;
    private float normalTextSize = 14.0F;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * New sizes take effect at the next onPageSelected; existing tabs keep their current size
     * until then.
     */
    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        // The pager needs an adapter before this call, because its count and titles are read here.
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = DensityUtil.dp2px(12);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Removing first keeps repeated calls from registering the strip twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        onPageSelected(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TextView getTab(int position) {
        return (TextView) tabStrip.getChildAt(position);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = getTab(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(getResources().getColor(selected ? R.color.color_white : R.color.color_white_70));
        }
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge plus the offset sits at the strip's left. For
            // example, left 300 with offset -100 scrolls to 200, leaving the tab 100px in.
            smoothScrollTo(tab.getLeft() + scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
