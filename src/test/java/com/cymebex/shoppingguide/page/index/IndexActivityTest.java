/*
 * Checks the main screen's bottom tabs against the stub server. Home shows a five-page pager, and
 * the category tab shows four level-one tabs and hides the home pager. The favorites tab then
 * hides the category tabs and shows the not-logged-in panel, since this test never signs in.
 */
package com.cymebex.shoppingguide.page.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexActivityTest extends ServerTestBase {

    @Test
    public void startsOnHomeAndSwitchesToCategoryAndFavorites() throws Exception {
        final IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        final HackyViewPager homePager = (HackyViewPager) activity.findViewById(R.id.viewpager);
        // Pages load asynchronously, so the adapter is polled for rather than read straight after
        // setup.
        waitUntil(() -> homePager.getAdapter() != null);
        assertEquals(5, homePager.getAdapter().getCount());

        activity.findViewById(R.id.tv_index_tab_category).performClick();
        final VerticalTabLayout tabs = (VerticalTabLayout) activity.findViewById(R.id.tab_layout_category_level1);
        waitUntil(() -> tabs.getTabCount() == 4);
        assertTrue(tabs.isShown());
        assertFalse(homePager.isShown());

        activity.findViewById(R.id.tv_index_tab_favorite).performClick();
        // waitUntil idles the main looper between checks, letting the click's fragment switch
        // finish.
        waitUntil(() -> activity.findViewById(R.id.index_collect_top_base).isShown());
        assertFalse(tabs.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_not_login).getVisibility());
    }
}
