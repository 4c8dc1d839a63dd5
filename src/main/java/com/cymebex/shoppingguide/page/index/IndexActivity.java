/*
 * Hosts three tab fragments in one container and switches between them from the bottom bar.
 * onCreate adds all fragments once and hides every one except the current tab. onClick hides the
 * current fragment and shows the tapped one, and showTabSelected recolours the labels to match.
 * The back key on the home tab and every new intent are forwarded to the home fragment.
 */
package com.cymebex.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.cymebex.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.cymebex.shoppingguide.page.index.home1.IndexHomeNewFragment;

/**
 * 启动页：首页、分类、收藏三个 tab，底栏切换
 */
public class IndexActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index i here matches fragments[i], so both arrays must keep the same order and length.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_favorite};

    private IndexHomeNewFragment homeFragment;
    private Fragment[] fragments;
    /**
     * Starts at 0, so home is the first fragment shown.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        homeFragment = IndexHomeNewFragment.newInstance("home");
        fragments = new Fragment[]{homeFragment, new IndexCategoryPro1Fg(), IndexCollectFragment.newInstance("favorite")};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // All fragments are added up front and only their visibility is toggled, so each keeps
            // its views and state across tab switches.
            transaction.add(R.id.frame_index_content, fragments[i]);
            if (i != currentTab) {
                transaction.hide(fragments[i]);
            }
            findViewById(TAB_IDS[i]).setOnClickListener(this);
        }
        transaction.commit();
        showTabSelected();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Tapping the tab that is already selected does nothing.
            if (TAB_IDS[i] == v.getId() && i != currentTab) {
                getSupportFragmentManager().beginTransaction()
                        .hide(fragments[currentTab]).show(fragments[i]).commit();
                currentTab = i;
                showTabSelected();
            }
        }
    }

    private void showTabSelected() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(getResources().getColor(
                    i == currentTab ? R.color.color_theme : R.color.color_gray));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home fragment gets the back key only while its tab is shown; returning true consumes
        // the key, otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == 0
                && homeFragment.handleBackKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // launched the activity.
        setIntent(intent);
        homeFragment.onNewIntent(intent);
    }
}
