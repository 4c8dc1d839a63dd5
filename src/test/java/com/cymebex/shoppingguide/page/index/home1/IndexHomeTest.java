/*
 * Checks the home tab of IndexActivity against the local server: category tabs and pager pages,
 * the load-error layout, the category popup and the back key, the hot search word, the sign and
 * message buttons, the floating ad and push intents. launch builds the activity through an
 * ActivityController, kept so that push intents can be sent later, and waits until the pager has
 * an adapter, which the broken-network test shows only appears once the category load succeeds.
 * Pages are taken from the pager's FragmentPagerAdapter, and each GoodsListFragment's root view is
 * read as the goods RecyclerView. showHomeAgain switches tabs away and back so the home shows
 * state changed on the server.
 */
package com.cymebex.shoppingguide.page.index.home1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.aapush.bean.IntentDataBean;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.index.IndexActivity;
import com.cymebex.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.cymebex.shoppingguide.page.personal.login.UserLoginActivity;
import com.cymebex.shoppingguide.page.personal.msg.MessageActivity;
import com.cymebex.shoppingguide.page.point.SignInActivity;
import com.cymebex.shoppingguide.page.search.SearchActivity;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.MyGridView;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cymebex.shoppingguide.util.stat.track.event.EventReporter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IndexHomeTest extends ServerTestBase {
    /**
     * Kept only for newIntent in the push test.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private HackyViewPager pager;

    private void launch() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        pager = (HackyViewPager) activity.findViewById(R.id.viewpager);
        // Until the category tabs load there is no adapter, and page() would fail on it.
        waitUntil(() -> pager.getAdapter() != null);
    }

    /**
     * The home tab is taken to be fragment 0.
     */
    private IndexHomeNewFragment home() {
        return (IndexHomeNewFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertStarted(Class<?> page) {
        assertEquals(page.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The page is fetched with getItem and its root view is cast to RecyclerView, so each goods
     * list fragment's view must be the list itself.
     */
    private RecyclerView page(int position) {
        return (RecyclerView) ((GoodsListFragment) ((android.support.v4.app.FragmentPagerAdapter)
                pager.getAdapter()).getItem(position)).getView();
    }

    private int goodsOnPage(int position) {
        return page(position).getAdapter().getItemCount();
    }

    @Test
    public void categoryTabsFillThePagerAndEachPageListsItsCategorysGoods() throws Exception {
        launch();
        CustomTabLayout tabs = (CustomTabLayout) view(R.id.index_home_custom_tab);
        assertEquals(5, tabs.getTabCount());
        assertEquals("精选", tabs.getTab(0).getText().toString());
        assertEquals("男装", tabs.getTab(2).getText().toString());
        // Page 0 is expected to list 16 goods and page 2 to list 4; the wait at 328 also needs the
        // first row actually drawn, not just counted.
        waitUntil(() -> goodsOnPage(0) == 16);
        waitUntil(() -> page(0).getChildCount() > 0 && drawn(page(0).getChildAt(0)));
        tabs.getTab(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> goodsOnPage(2) == 4);
        // The fixed pick entry beside the tabs returns the pager to page 0.
        view(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void failedTabLoadShowsErrorWhoseButtonsReloadAndOpenNetworkSettings() throws Exception {
        // Saved so the server can be restored before the reload.
        String serverUrl = System.getProperty(ApiClient.API_URL_SETTING);
        breakNetwork();
        // The activity is built directly because launch would wait for an adapter that never
        // arrives while the network is down.
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        pager = (HackyViewPager) view(R.id.viewpager);
        final View error = view(R.id.linear_net_error_reload);
        waitUntil(() -> drawn(error));
        // With every request failing, the pager must still have no adapter.
        assertEquals(null, pager.getAdapter());
        // The settings button must fire the wireless settings action.
        view(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted().getAction());

        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        view(R.id.btn_net_error_reload).performClick();
        // After the reload the adapter appears and the error layout goes away.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void categoryPopupPicksAPageAndClosesOnBackBeforeTheAppFinishes() throws Exception {
        launch();
        View open = view(R.id.linear_index_home_category_pick_open);
        open.performClick();
        // categoryOpen on the home fragment tracks whether the popup is open.
        assertTrue(home().categoryOpen);
        MyGridView grid = (MyGridView) view(R.id.index_home_grid_pop_category);
        waitUntil(() -> drawn(grid));
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("美妆", grid.getAdapter().getItem(3));
        // Item position 3 with id 3 selects pager page 3 and closes the popup.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, pager.getCurrentItem());
        assertFalse(home().categoryOpen);

        open.performClick();
        // The first back press only closes the popup, so the activity must not finish; the popup
        // view itself is hidden only after the looper runs.
        pressBack();
        assertFalse(home().categoryOpen);
        assertFalse(activity.isFinishing());
        waitUntil(() -> !view(R.id.index_home_category_pop_base).isShown());
        // With the popup closed, the next back press finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartLeavesTheFirstHomesPopupToItsOwnButton() throws Exception {
        launch();
        IndexActivity first = activity;
        // The second launch replaces the activity and pager fields, yet the first home's button
        // must still open the first home's popup and not the second's.
        launch();
        first.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(first.findViewById(R.id.index_home_category_pop_base).isShown());
        assertFalse(view(R.id.index_home_category_pop_base).isShown());
    }

    /**
     * A down and an up event are both sent so the back key arrives as one full press.
     */
    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void searchBarShowsTheAssignedHotWordAndOpensSearchWithIt() throws Exception {
        launch();
        final TextView word = (TextView) view(R.id.tv_index_home_search_recommend);
        // The search bar is expected to show the hot word the server assigns, with three hot words
        // stored in the static HotSearchCache.
        waitUntil(() -> "防晒霜".equals(word.getText().toString()));
        assertEquals(3, HotSearchCache.hotSearchList.size());
        view(R.id.linear_index_home_search_base).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The search page receives the shown word through the intent_hint extra.
        assertEquals("防晒霜", intent.getStringExtra("intent_hint"));
    }

    @Test
    public void signButtonReportsTheClickAndOpensLoginOrCheckIn() throws Exception {
        launch();
        // Logged out, the not-signed layout is shown.
        assertEquals(View.VISIBLE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        view(R.id.relative_index_home_sign_base).performClick();
        // EventReporter stores type + ":" + name + properties, so the prefix checks the event type
        // and name of the latest report.
        assertTrue(EventReporter.reported.get(EventReporter.reported.size() - 1).startsWith("click:cms_app_sign"));
        assertStarted(UserLoginActivity.class);

        login("home-signer");
        view(R.id.relative_index_home_sign_base).performClick();
        assertStarted(SignInActivity.class);
        // Signing in on the server directly, blocking until it answers, changes the state that the
        // home must show once it loads again.
        ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(activity, "sign/do")).toBlocking().first();
        showHomeAgain();
        waitUntil(() -> view(R.id.linear_index_home_sign_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.linear_index_home_not_sign_base).getVisibility());
        // Once signed, the signed layout replaces the not-signed one and its GIF plays.
        assertTrue(((GifView) view(R.id.gf_index_home_sign_pic)).isPlaying());
    }

    private void showHomeAgain() throws Exception {
        view(R.id.tv_index_tab_category).performClick();
        view(R.id.tv_index_tab_home).performClick();
        waitUntil(() -> pager.isShown());
    }

    @Test
    public void messageButtonOpensMessagesWhenLoggedInAndThePointShowsUnread() throws Exception {
        launch();
        view(R.id.linear_index_home_msg_base).performClick();
        assertStarted(UserLoginActivity.class);
        // Logged out, the unread point stays hidden.
        assertEquals(View.GONE, view(R.id.v_index_home_msg_point).getVisibility());

        login("home-reader");
        showHomeAgain();
        waitUntil(() -> view(R.id.v_index_home_msg_point).getVisibility() == View.VISIBLE);
        view(R.id.linear_index_home_msg_base).performClick();
        assertStarted(MessageActivity.class);
        // Listing messages on the server marks them read, so the point must hide after the home
        // shows again.
        ApiClient.getApi(ApiClient.HOST).getList(ApiClient.params(activity, "msg/list")).toBlocking().first();
        showHomeAgain();
        waitUntil(() -> view(R.id.v_index_home_msg_point).getVisibility() == View.GONE);
    }

    @Test
    public void floatAdShowsWhenTheServerHasOneAndItsCloseHidesIt() throws Exception {
        launch();
        // The server serves a float ad by default, and its close button hides the whole draggable
        // view.
        waitUntil(() -> drawn(view(R.id.image_float_index_ad)));
        view(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, view(R.id.drag_float_view_index_ad).getVisibility());

        // With the ad removed there is nothing to wait for, so the test sleeps a short fixed time
        // and idles the looper before checking that the ad view stays hidden.
        server.setFloatAd(null, null);
        launch();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.drag_float_view_index_ad).getVisibility());
    }

    @Test
    public void pushOpensTheCategoryByIdOrReturnsToTheFirstPage() throws Exception {
        launch();
        IntentDataBean bean = new IntentDataBean();
        // A push with type 6 and url "4" must select pager page 4.
        bean.setType(6);
        bean.setUrl("4");
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(4, pager.getCurrentItem());

        bean.setType(13);
        // A push with type 13 returns to page 0, which still loads its 16 goods.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(0, pager.getCurrentItem());
        waitUntil(() -> goodsOnPage(0) == 16);
    }
}
