/*
 * Declares what the snap-up activity gives its presenter: the activity itself, the view pager and
 * tab strip, and the network-error layout with its reload button.
 */
package com.cymebex.shoppingguide.page.rank;

import android.widget.Button;
import android.widget.LinearLayout;

import com.cymebex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpActivityView {

    BaseFgActivity getBaseActivity();
    LinearLayout getErrorLayout();
    Button getReloadButton();
    HackyViewPager getViewPager();
    CustomTabLayout getTabLayout();

}
