/*
 * Gives the home presenter in HotSearchCache the host activity, its fragment and the widgets it
 * drives, so the presenter holds no view references of its own.
 */
package com.cymebex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.MyGridView;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页视图，供 HotSearchCache 使用
 */
public interface IndexHomeView {
    Activity getHostActivity();

    /**
     * Its child fragment manager backs the category tab pager.
     */
    Fragment getFragment();

    MyGridView getCategoryGrid();

    View getPlaceHolderView();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignedBase();

    LinearLayout getStrategyBaseLayout();

    LinearLayout getStrategyBtn();

    View getMsgPointView();

    ImageView getFloatContent();

    LinearLayout getFloatClose();

    LinearLayout getDragFloatView();

    /**
     * Shown when loading the category tabs fails; it must contain a view with id
     * btn_net_error_reload.
     */
    LinearLayout getErrorReloadBase();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    /**
     * Receives the name of the chosen hot-search word.
     */
    TextView getSearchRecommendView();
}
