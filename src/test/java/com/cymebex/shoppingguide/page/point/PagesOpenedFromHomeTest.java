/*
 * Checks three pages reached from the home tab against the local server: the check-in page, the
 * message list and the search page. Each test works on its own activity and reads text views
 * through the text helper. The check-in and message tests log in first, so their requests carry a
 * token.
 */
package com.cymebex.shoppingguide.page.point;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.personal.msg.MessageActivity;
import com.cymebex.shoppingguide.page.search.SearchActivity;
import com.cymebex.shoppingguide.util.intent.SearchNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesOpenedFromHomeTest extends ServerTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void checkInAddsPointsOnceADay() throws Exception {
        login("dave");
        final SignInActivity page = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // A fresh account starts not signed in, with 0 points.
        waitUntil(() -> "今日未签到".equals(text(page, R.id.tv_sign_in_state)));
        assertEquals("积分：0", text(page, R.id.tv_sign_in_points));
        page.findViewById(R.id.btn_sign_in).performClick();
        // One check-in adds 10 points.
        waitUntil(() -> "今日已签到".equals(text(page, R.id.tv_sign_in_state)));
        assertEquals("积分：10", text(page, R.id.tv_sign_in_points));
        page.findViewById(R.id.btn_sign_in).performClick();
        // A second check-in on the same day only shows the remind text and leaves the points at
        // 10.
        waitUntil(() -> "今天已经签到过了".equals(text(page, R.id.tv_sign_in_remind)));
        assertEquals("积分：10", text(page, R.id.tv_sign_in_points));
    }

    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        login("erin");
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.list_message);
        waitUntil(() -> list.getAdapter() != null);
        // Two messages are listed, and opening the list marks them read, so the server then
        // reports 0 unread.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("0", ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(page, "msg/unread"))
                .toBlocking().first().getData().get("unread"));
    }

    @Test
    public void searchUsesTheTypedKeywordOrElseTheHint() throws Exception {
        // A plain Activity serves as the launching page, so only the intent that SearchNavigator
        // builds is under test.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's String parsing is lenient, which accepts the unquoted key and single quotes.
        Goods_Search_Hot_New hotWord = new com.google.gson.Gson().fromJson("{name:'防晒'}", Goods_Search_Hot_New.class);
        SearchNavigator.toSearch(home, "intent_search_from_normal_start", hotWord);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        final RecyclerView results = (RecyclerView) page.findViewById(R.id.recycler_search);
        // With nothing typed, the search uses the hint passed in and finds two goods.
        page.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 2);
        ((EditText) page.findViewById(R.id.edit_search)).setText("T恤");
        page.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> results.getAdapter().getItemCount() == 2
                && ((TextView) results.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString().contains("T恤"));

        // Without an intent there is no hint, so a blank search returns nothing. Since no change
        // can be waited for, a short sleep and a looper idle come before the check.
        SearchActivity blank = Robolectric.buildActivity(SearchActivity.class).setup().get();
        blank.findViewById(R.id.btn_search).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) blank.findViewById(R.id.recycler_search)).getAdapter().getItemCount());
    }
}
