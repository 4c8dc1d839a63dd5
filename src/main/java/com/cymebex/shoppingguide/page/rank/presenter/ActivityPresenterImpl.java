/*
 * Builds the snap-up screen's tabs. loadData asks snap/tabs for a list of maps, and each map
 * becomes one SnapUpListFragment keyed by its id and titled by its name. The fragments go into the
 * view's pager and tab strip. On failure the error panel shows, and its reload button reruns
 * loadData.
 */
package com.cymebex.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.rank.SnapUpActivityView;
import com.cymebex.shoppingguide.page.rank.SnapUpListFragment;
import com.cymebex.shoppingguide.ui.adapter.TabPagerAdapter;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 疯抢页：从服务器加载 tab，每个 tab 一个 SnapUpListFragment
 */
public class ActivityPresenterImpl implements ActivityPresenter {
    private final SnapUpActivityView view;

    public ActivityPresenterImpl(SnapUpActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getErrorLayout().setVisibility(View.GONE);
        // Set again on every load, replacing the previous listener, so a click reruns this method.
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getList(ApiClient.params(view.getBaseActivity(), "snap/tabs")),
                new Action1<List<Map<String, String>>>() {
                    @Override
                    public void call(List<Map<String, String>> tabs) {
                        showTabs(tabs);
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        // The message is dropped; only the error panel appears.
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showTabs(List<Map<String, String>> tabs) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Each map needs an id that parses as an integer and a name, and position i goes along
            // as the tab index. Example: maps with id 5, name A and id 9, name B give tabs A and B
            // at indexes 0 and 1.
            String name = tabs.get(i).get("name");
            fragments.add(SnapUpListFragment.newInstance(Integer.parseInt(tabs.get(i).get("id")), name, i, new PageFromStat()));
            titles.add(name);
        }
        // The activity's fragment manager owns the fragments, and every successful load installs a
        // new adapter.
        view.getViewPager().setAdapter(new TabPagerAdapter(view.getBaseActivity().getSupportFragmentManager(), fragments, titles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }
}
