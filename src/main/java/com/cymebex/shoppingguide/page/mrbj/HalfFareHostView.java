/*
 * Declares the widgets and base activity a half-fare host screen exposes: pager, tab strip,
 * loading, error and empty panels, and reload button. Callers reach the host's views through one
 * contract instead of a concrete activity type.
 */
package com.cymebex.shoppingguide.page.mrbj;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cymebex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareHostView {
    HackyViewPager getViewPager();
    BaseFgActivity getBaseActivity();
    LinearLayout getLoadingLayout();
    LinearLayout getErrorLayout();
    Button getReloadButton();
    RelativeLayout getEmptyLayout();
    CustomTabLayout getTabLayout();
}
