/*
 * Checks SnapUpNewActivity against the local server: the title from the intent, one tab per server
 * tab, each tab's list, the floating counter and back-to-top buttons, the empty tab, error layouts
 * with reload, and the back button. start builds the activity with a title extra and keeps it in
 * the activity field; tab() selects a page, takes its fragment from the pager's adapter and waits
 * for its view.
 */
package com.cymebex.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.ServerTestBase;
import com.cymebex.shoppingguide.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SnapUpNewActivityTest extends ServerTestBase {
    private SnapUpNewActivity activity;

    private SnapUpNewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnapUpNewActivity.class)
                .putExtra("intent_title", "疯抢榜");
        // The activity field is replaced on each call, which the two-screen test relies on.
        return activity = Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup().get();
    }

    private SnapUpListFragment tab(int position) throws Exception {
        activity.viewPager.setCurrentItem(position);
        final SnapUpListFragment fragment = (SnapUpListFragment)
                ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        waitUntil(() -> fragment.getView() != null);
        return fragment;
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheTitleAndOneTabPerServerTabWithAFloatCounter() throws Exception {
        start();
        assertEquals("疯抢榜", ((TextView) activity.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
        waitUntil(() -> activity.viewPager.getAdapter() != null);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals("限时秒杀", activity.getTabLayout().getTab(1).getText().toString());
        int strip = ((ColorDrawable) activity.findViewById(R.id.tab).getBackground()).getColor();
        // The mask drops the alpha byte, so only RGB is compared: the tab text colour must differ
        // from the strip's background.
        assertNotEquals(strip & 0xFFFFFF, activity.getTabLayout().getTab(1).getCurrentTextColor() & 0xFFFFFF);

        final SnapUpListFragment first = tab(0);
        waitUntil(() -> first.getRecyclerView().getAdapter().getItemCount() == 3);
        first.getRecyclerView().scrollToPosition(2);
        // Scrolling to position 2 must show 3 as the current number, a count that starts from 1,
        // against a total of 3.
        waitUntil(() -> "3".equals(activity.getCurrentNumView().getText().toString()));
        assertEquals("3", activity.getTotalNumView().getText().toString());
        assertTrue(shown(activity.getFloatButtonLayout()));
        // When the list is not being dragged, the back-to-top button shows and the number layout
        // is hidden.
        assertTrue(shown(activity.getFloatToTopLayout()) && !shown(activity.getFloatNumLayout()));
        long time = SystemClock.uptimeMillis();
        // Dragging up from y 300 to y 100 swaps in the number layout; the cancel at 696 swaps back
        // to back-to-top.
        first.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        first.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(shown(activity.getFloatNumLayout()) && !shown(activity.getFloatToTopLayout()));
        first.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 100, 100, 0));
        assertTrue(shown(activity.getFloatToTopLayout()) && !shown(activity.getFloatNumLayout()));

        // The third tab has no goods and shows its empty layout.
        final SnapUpListFragment empty = tab(2);
        waitUntil(() -> shown(empty.getEmptyLayout()));

        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondScreenLeavesTheFirstListsCounterOnTheFirstScreen() throws Exception {
        // The list is taken from the first screen before start() builds a second one.
        final SnapUpNewActivity first = start();
        waitUntil(() -> first.viewPager.getAdapter() != null);
        final SnapUpListFragment list = tab(0);
        waitUntil(() -> list.getRecyclerView().getAdapter().getItemCount() == 3);
        start();
        long time = SystemClock.uptimeMillis();
        // Dragging the first screen's list must show the counter on the first screen, found
        // through its own view.
        list.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.getRecyclerView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertTrue(shown(first.findViewById(R.id.linear_float_btn_num)));
    }

    @Test
    public void failedLoadsShowTheErrorLayoutsAndReloadLoadsAgain() throws Exception {
        String serverUrl = System.getProperty(ApiClient.API_URL_SETTING);
        breakNetwork();
        start();
        // A failed first load shows the activity's error layout; the reload brings the tabs back.
        waitUntil(() -> shown(activity.getErrorLayout()));
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        activity.getReloadButton().performClick();
        waitUntil(() -> activity.viewPager.getAdapter() != null);

        final SnapUpListFragment first = tab(0);
        waitUntil(() -> first.getRecyclerView().getAdapter().getItemCount() == 3);
        breakNetwork();
        first.onRefresh();
        // A failed refresh in the tab shows the fragment's error layout, and the reload after
        // restoring the server clears it.
        waitUntil(() -> shown(first.getErrorLayout()));
        System.setProperty(ApiClient.API_URL_SETTING, serverUrl);
        first.getReloadButton().performClick();
        waitUntil(() -> !shown(first.getErrorLayout()));
    }
}
