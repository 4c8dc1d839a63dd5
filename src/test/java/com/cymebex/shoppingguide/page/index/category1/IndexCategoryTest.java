/*
 * Exercises the category tab of the main screen against the stub server. The level-one vertical
 * tabs and the vertical pager of level-two pages must select each other, and each activity's tabs
 * must drive only its own pager. A response arriving after the fragment is removed must not be
 * logged as an HTTP error. The search box must carry the hot word assigned to this tab, and a
 * failed load must show an error panel whose buttons open network settings and retry.
 */
package com.cymebex.shoppingguide.page.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.index.IndexActivity;
import com.cymebex.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cymebex.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.cymebex.shoppingguide.page.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class IndexCategoryTest extends ServerTestBase {
    private IndexActivity activity;

    /**
     * Builds a fresh activity on each call and keeps it in the field, so a second call replaces
     * the reference the other helpers use.
     */
    private VerticalTabLayout openCategoryTab() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        return (VerticalTabLayout) activity.findViewById(R.id.tab_layout_category_level1);
    }

    private int itemsOnPage(XVerticalViewPager pager, int position) throws Exception {
        pager.setCurrentItem(position);
        // Idling lets the pager create the page's fragment; instantiateItem then returns that same
        // fragment, whose root view is the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((RecyclerView) ((android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, position)).getView()).getAdapter().getItemCount();
    }

    @Test
    public void levelOneTabsAndLevelTwoPagesFollowEachOther() throws Exception {
        final VerticalTabLayout tabs = openCategoryTab();
        waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        XVerticalViewPager pager = (XVerticalViewPager) activity.findViewById(R.id.vertical_viewpager_category_level1);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
        // title, banner and three sub-categories; 食品 has no banner
        assertEquals(5, itemsOnPage(pager, 0));
        assertEquals(3, itemsOnPage(pager, 3));
        // Moving the pager to page 3 in itemsOnPage must check tab 3, and clicking tab 1 must move
        // the pager, covering both directions.
        assertTrue(tabs.getTabAt(3).isChecked());
        tabs.getTabAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aSecondStartLeavesTheFirstCategoryTabsToTheirOwnPager() throws Exception {
        final VerticalTabLayout first = openCategoryTab();
        IndexActivity firstActivity = activity;
        waitUntil(() -> first.getTabCount() == 4);
        final VerticalTabLayout second = openCategoryTab();
        waitUntil(() -> second.getTabCount() == 4);
        // The first activity's tab must still drive its own pager after a second activity has
        // loaded its tabs.
        first.getTabAt(2).performClick();
        assertEquals(2, ((XVerticalViewPager) firstActivity.findViewById(R.id.vertical_viewpager_category_level1)).getCurrentItem());
    }

    @Test
    public void leavingWhileLoadingDropsTheResponse() throws Exception {
        openCategoryTab();
        // Flushes pending adds so getFragments holds the category fragment at index 1, the same
        // index the error test uses.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().getFragments().get(1)).commitNow();
        // Gives the request time to finish on its io thread; idling then delivers any result to
        // the main thread.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Scans messages under the tag LogUtil uses for any report of an HTTP error.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            assertFalse(item.msg, item.msg.contains("HTTP_ERROR"));
        }
    }

    @Test
    public void searchBoxShowsTheAssignedHotWordAndOpensSearch() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Hot words load with the home page, so the tab's search box is read only after all three
        // have arrived.
        waitUntil(() -> HotSearchCache.hotSearchList.size() == 3);
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("防晒霜", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        activity.findViewById(R.id.linear_title_search_bac).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("防晒霜", intent.getStringExtra("intent_hint"));
    }

    @Test
    public void failedLoadShowsErrorAndReloadLoadsAgain() throws Exception {
        // Keeps the working server address so it can be restored before the reload.
        String serverUrl = System.getProperty(ApiClient.API_URL_SETTING);
        breakNetwork();
        final VerticalTabLayout tabs = openCategoryTab();
        final View error = activity.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.linear_net_error_reload);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        error.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The go-to-settings button must open the system wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        error.findViewById(R.id.btn_net_error_reload).performClick();
        waitUntil(() -> tabs.getTabCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void serverRefusesARequestWhoseSignatureDoesNotMatch() {
        Map<String, String> params = ApiClient.params(RuntimeEnvironment.getApplication(), "home/agg-class", "type", "0");
        assertEquals(0, ApiClient.getApi(ApiClient.HOST).getCategories(params).toBlocking().first().getStatus());
        // Changing a value after params built the map must make the server refuse the request with
        // status 403 instead of 0.
        params.put("type", params.get("type") + "x");
        assertEquals(403, ApiClient.getApi(ApiClient.HOST).getCategories(params).toBlocking().first().getStatus());
    }
}
