/*
 * Contract between a half-fare goods list page and its presenter. HalfFareNewGoodsListFragment
 * implements it and passes itself to GoodsListPresenterImpl. Through these getters it exposes the
 * host activity, the list widgets, the round data, the stat source, and the loading, error, empty
 * and reload views.
 */
package com.cymebex.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.cymebex.shoppingguide.model.RushBuyRoundBean;
import com.cymebex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

public interface HalfFareListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundShow();

    PageFromStat getPageFromStat();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyBase();

    /**
     * In HalfFareNewGoodsListFragment the Top getters come from the host HalfFareNewActivity, not
     * from the page's own layout.
     */
    RelativeLayout getTopEmptyView();

    LinearLayout getTopErrorLayout();

    TextView getTopTitleView();

    TextView getTopSubTitleView();

    LinearLayout getTopContainer();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getReloadButton();
}
