/*
 * Checks the favorites tab of the index activity against the local API server, plus the login page
 * it sends users to. openFavoritesTab builds a fresh activity, switches to the tab and keeps the
 * tab fragment's view, so calling it again replaces both fields. The other helpers read a text
 * view, the list's item count and the next started page from that view. The accounts used here are
 * expected to start with four favorites, one of them invalid. Network failures come from
 * breakNetwork, and the saved server URL is put back before each reload.
 */
package com.cymebex.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.index.IndexActivity;
import com.cymebex.shoppingguide.page.personal.login.UserLoginActivity;
import com.cymebex.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IndexCollectTest extends ServerTestBase {
    private IndexActivity activity;
    private View tab;

    /**
     * The click only queues the tab switch, so the main looper is idled first; without that the
     * fragment list may not hold the favorites fragment yet.
     */
    private void openFavoritesTab() throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_favorite).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Fragment index 2 is taken as the favorites tab, and its root view is what every other
        // helper searches.
        tab = activity.getSupportFragmentManager().getFragments().get(2).getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private int listed() {
        return ((RecyclerView) tab.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /**
     * Robolectric removes the intent it returns, so a second call sees the next started page or
     * null.
     */
    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginNeedsAnAccountThenKeepsTheTokenAndCloses() throws Exception {
        // The login page is built on its own, with no index activity behind it.
        final UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // Tapping login with an empty account must show the remind text and store no token.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ((TextView) login.findViewById(R.id.tv_login_remind)).getText().toString());
        assertFalse(LoginUtil.isLogin(login));
        ((EditText) login.findViewById(R.id.edit_login_account)).setText("alice");
        login.findViewById(R.id.btn_login).performClick();
        // The login request finishes on an io thread, so the test waits for the page to close
        // instead of checking at once.
        waitUntil(login::isFinishing);
        assertTrue(LoginUtil.isLogin(login));
    }

    @Test
    public void loggedOutTabOpensLoginOnceAndOffersALoginButton() throws Exception {
        openFavoritesTab();
        // Opening the tab while logged out starts the login page by itself.
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_not_login).getVisibility());
        // Leaving the tab and coming back must not start login a second time: the earlier intent
        // was already taken at 192, so null means nothing new was started.
        activity.findViewById(R.id.tv_index_tab_home).performClick();
        activity.findViewById(R.id.tv_index_tab_favorite).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The in-tab login button still starts the login page on demand.
        tab.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void listShowsTheUsersFavoritesWithCountsAndAFailedLoadCanReload() throws Exception {
        // Logging in before the tab opens lets the fragment's first load carry the token.
        login("bob");
        openFavoritesTab();
        waitUntil(() -> listed() == 4);
        assertEquals("4", text(R.id.tv_collect_all_num));
        assertEquals("1", text(R.id.tv_collect_invalid_num));
        assertEquals(View.GONE, tab.findViewById(R.id.linear_loading).getVisibility());

        // Kept so the working server can be restored after the failure.
        String serverUrl = System.getProperty(ApiClient.API_URL_SETTING);
        breakNetwork();
        ((IndexCollectFragment) activity.getSupportFragmentManager().getFragments().get(2)).onRefresh();
        waitUntil(() -> tab.findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        // Restored before the tap, so the reload reaches the server.
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        tab.findViewById(R.id.btn_net_error_reload).performClick();
        // Both conditions are checked together, so the stale list left from before the failure
        // cannot satisfy the wait alone.
        waitUntil(() -> tab.findViewById(R.id.linear_net_error_reload).getVisibility() == View.GONE && listed() == 4);
    }

    @Test
    public void manageModeDeletesTheCheckedFavoritesOnTheServer() throws Exception {
        login("carol");
        openFavoritesTab();
        waitUntil(() -> listed() == 4);
        // Tapping delete before manage mode, and again at 229 with nothing checked, must leave all
        // four items, as 231 checks.
        tab.findViewById(R.id.linear_collect_delete).performClick();
        tab.findViewById(R.id.tv_collect_manage).performClick();
        assertEquals("完成", text(R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_invalid_cbx).getVisibility());
        tab.findViewById(R.id.linear_collect_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, listed());

        // Checking only the invalid box and deleting removes that one item on the server, so the
        // list drops from 4 to 3 and the invalid count to 0.
        tab.findViewById(R.id.checkbox_collect_invalid).performClick();
        tab.findViewById(R.id.linear_collect_delete).performClick();
        waitUntil(() -> listed() == 3);
        assertEquals("0", text(R.id.tv_collect_invalid_num));
        // Select-all followed by delete then empties the list.
        tab.findViewById(R.id.checkbox_collect_all).performClick();
        tab.findViewById(R.id.linear_collect_delete).performClick();
        waitUntil(() -> listed() == 0);

        // A fresh activity reloads from the server, so a total of 0 shows the deletions were
        // stored there and not just in the adapter.
        openFavoritesTab();
        waitUntil(() -> "0".equals(text(R.id.tv_collect_all_num)));
        // Two taps must put the manage button back to its first label.
        tab.findViewById(R.id.tv_collect_manage).performClick();
        tab.findViewById(R.id.tv_collect_manage).performClick();
        assertEquals("管理", text(R.id.tv_collect_manage));
    }
}
