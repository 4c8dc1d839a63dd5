/*
 * Checks HalfFareNewActivity against the local server: the server's rounds become tabs, each
 * round's fragment lists its goods, the top title follows the selected round, an empty round shows
 * empty views in both the fragment and the activity, and failed loads show error layouts that
 * reload buttons clear. round() selects a page, takes its fragment from the pager's adapter and
 * waits for that fragment's view, so the fragment getters can be used right after.
 */
package com.cymebex.shoppingguide.page.mrbj;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HalfFareNewActivityTest extends ServerTestBase {
    private HalfFareNewActivity activity;

    private HalfFareNewGoodsListFragment round(int position) throws Exception {
        final FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.getViewPager().getAdapter();
        // The page is selected before getItem, and the wait below covers the fragment being
        // created through the main looper.
        activity.getViewPager().setCurrentItem(position);
        final HalfFareNewGoodsListFragment fragment = (HalfFareNewGoodsListFragment) adapter.getItem(position);
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    /**
     * Only the visibility flag is checked, not whether the view is drawn.
     */
    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void roundsBecomeTabsAndEachRoundListsItsGoods() throws Exception {
        activity = Robolectric.buildActivity(HalfFareNewActivity.class).setup().get();
        waitUntil(() -> activity.getViewPager().getAdapter() != null);
        // Three rounds are expected, with the second tab labelled 14:00.
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        assertEquals("14:00", activity.getTabLayout().getTab(1).getText().toString());
        final HalfFareNewGoodsListFragment first = round(0);
        waitUntil(() -> first.getRecyclerView().getAdapter().getItemCount() == 4);
        assertEquals("上午场", activity.getTopTitleView().getText().toString());
        assertEquals("好物半价抢", activity.getTopSubTitleView().getText().toString());

        // The third round has no goods, so both the fragment's empty view and the activity's top
        // empty view show.
        final HalfFareNewGoodsListFragment empty = round(2);
        waitUntil(() -> shown(empty.getEmptyBase()));
        assertEquals(View.VISIBLE, activity.getTopEmptyView().getVisibility());
    }

    @Test
    public void aSecondScreenLeavesTheFirstRoundsTitleOnTheFirstScreen() throws Exception {
        activity = Robolectric.buildActivity(HalfFareNewActivity.class).setup().get();
        HalfFareNewActivity first = activity;
        waitUntil(() -> first.getViewPager().getAdapter() != null);
        // A second screen is built but not kept, so the activity field still points to the first
        // one, and round(1) acts on the first screen.
        Robolectric.buildActivity(HalfFareNewActivity.class).setup();
        round(1);
        final TextView title = (TextView) first.findViewById(R.id.tv_half_fare_top_title);
        // Switching the first screen to the second round must update the first screen's own title
        // view.
        waitUntil(() -> "下午场".equals(title.getText().toString()));
    }

    @Test
    public void failedLoadsShowTheErrorLayoutsAndReloadLoadsAgain() throws Exception {
        String serverUrl = System.getProperty(ApiClient.API_URL_SETTING);
        breakNetwork();
        activity = Robolectric.buildActivity(HalfFareNewActivity.class).setup().get();
        // A failed first load shows the activity's error layout.
        waitUntil(() -> shown(activity.getErrorLayout()));
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        activity.getReloadButton().performClick();
        waitUntil(() -> activity.getViewPager().getAdapter() != null);

        final HalfFareNewGoodsListFragment first = round(0);
        waitUntil(() -> first.getRecyclerView().getAdapter().getItemCount() == 4);
        breakNetwork();
        first.onRefresh();
        // A failed refresh shows the error in both the fragment and the activity's top area, and
        // must also stop the refresh spinner.
        waitUntil(() -> shown(first.getErrorLayout()) && shown(activity.getTopErrorLayout()));
        assertEquals(false, first.getSwipeLayout().isRefreshing());
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        first.getReloadButton().performClick();
        // Reload on the fragment clears both error layouts.
        waitUntil(() -> !shown(first.getErrorLayout()) && !shown(activity.getTopErrorLayout()));
    }
}
