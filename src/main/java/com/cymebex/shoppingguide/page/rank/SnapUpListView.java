/*
 * Lists what a list-page presenter reads from its view. That covers the recycler with its layout
 * manager and swipe layout, page identity and stat source, the loading, empty and error layouts,
 * and the floating controls.
 */
package com.cymebex.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cymebex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

public interface SnapUpListView {
    TextView getCurrentNumView();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    int getPageId();

    String getPageName();

    PageFromStat getPageFromStat();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * SnapUpListFragment answers these floating-control getters, and getCurrentNumView, from its
     * host activity rather than from its own layout.
     */
    RelativeLayout getFloatButtonLayout();

    LinearLayout getFloatNumLayout();

    TextView getTotalNumView();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();

    LinearLayout getLoadingLayout();
}
