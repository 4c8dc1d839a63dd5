/*
 * setTabAdapter fills an inner vertical LinearLayout with the adapter's tabs. A click selects its
 * tab and then notifies every listener that the tab was either selected or reselected.
 * setTabSelected checks one tab and unchecks the rest, and selectedPosition is the state shared
 * between click handling and setTabSelected.
 */
package com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签栏
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabView tab, int position);

        void onTabReselected(VerticalTabView tab, int position);
    }

    public interface TabAdapter {
        int getCount();

        VerticalTabView getTab(int position);
    }

    private final LinearLayout tabContainer;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int selectedPosition = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ScrollView accepts only one direct child, so all tabs live in this container.
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.VERTICAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabHeight(int height) {
        // The height is read when tabs are added, so it must be set before setTabAdapter to take
        // effect.
        tabHeight = height;
    }

    public void setTabAdapter(TabAdapter adapter) {
        // Clearing first means a second call replaces the old tabs instead of appending to them.
        tabContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final VerticalTabView tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Computed before setTabSelected updates selectedPosition; with tab 2
                    // selected, clicking tab 2 counts as reselected and clicking tab 3 as
                    // selected.
                    boolean reselected = position == selectedPosition;
                    setTabSelected(position);
                    // Listeners run in registration order.
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Selects the first tab without notifying listeners; with zero tabs nothing is checked,
        // but selectedPosition still becomes 0.
        setTabSelected(0);
    }

    public void setTabSelected(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // An out-of-range position leaves every tab unchecked.
            getTabAt(i).setChecked(i == position);
        }
    }

    public VerticalTabView getTabAt(int position) {
        return (VerticalTabView) tabContainer.getChildAt(position);
    }

    public int getTabCount() {
        return tabContainer.getChildCount();
    }
}
