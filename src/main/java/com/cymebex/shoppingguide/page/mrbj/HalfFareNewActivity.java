/*
 * Screen for the half-price rounds. Once created it fetches the rounds from half/rounds and shows
 * a loading, error or empty panel around the request. On success it builds one
 * HalfFareNewGoodsListFragment per round into a tab pager. It keeps the top header widgets and
 * hands them out through public getters, along with the HalfFareHostView methods. initViews must
 * run before initContent's first load, because loadRounds reads the panel fields that initViews
 * assigns.
 */
package com.cymebex.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.RushBuyRoundBean;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.ui.activity.base.BaseFgActivity;
import com.cymebex.shoppingguide.ui.adapter.TabPagerAdapter;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 每日半价：每个场次一个 tab，场次商品见 HalfFareNewGoodsListFragment
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareHostView {
    /**
     * The top* fields are a header above the pager; this class only looks them up and returns
     * them.
     */
    private TextView topTitle, topSubTitle;
    private LinearLayout topContainer, topErrorLayout;
    private RelativeLayout topEmptyView;
    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private LinearLayout loadingLayout, errorLayout;
    private RelativeLayout emptyLayout;

    public TextView getTopTitleView() {
        return topTitle;
    }

    public TextView getTopSubTitleView() {
        return topSubTitle;
    }

    public LinearLayout getTopContainer() {
        return topContainer;
    }

    public LinearLayout getTopErrorLayout() {
        return topErrorLayout;
    }

    public RelativeLayout getTopEmptyView() {
        return topEmptyView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    /**
     * Left empty: this activity does its own loading.
     */
    @Override
    public void createPresenter() {
    }

    @Override
    protected void initViews() {
        topTitle = (TextView) findViewById(R.id.tv_half_fare_top_title);
        topSubTitle = (TextView) findViewById(R.id.tv_half_fare_top_subtitle);
        topContainer = (LinearLayout) findViewById(R.id.linear_half_fare_top_container);
        topErrorLayout = (LinearLayout) findViewById(R.id.linear_half_fare_top_error);
        topEmptyView = (RelativeLayout) findViewById(R.id.relative_half_fare_top_empty);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_half_fare_tab);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_loading);
        errorLayout = (LinearLayout) findViewById(R.id.linear_net_error_reload);
        emptyLayout = (RelativeLayout) findViewById(R.id.relative_empty_base);
        // The activity itself is the click listener, and onClick tells the two targets apart by
        // view id.
        getReloadButton().setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // First load of the rounds, which needs the panel fields set in initViews.
        loadRounds();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Reload repeats the whole rounds request, and that request resets the panels before
        // calling.
        if (v.getId() == R.id.btn_net_error_reload) {
            loadRounds();
        } else if (v.getId() == R.id.tv_net_error_go_net_setting) {
            IntentUtil.toNetSetting(this);
        }
    }

    private void loadRounds() {
        // Shows loading and clears the error and empty panels left by a previous attempt, so only
        // one panel is visible once the call ends.
        getLoadingLayout().setVisibility(View.VISIBLE);
        getErrorLayout().setVisibility(View.GONE);
        getEmptyLayout().setVisibility(View.GONE);
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getRounds(ApiClient.params(this, "half/rounds")),
                new Action1<List<RushBuyRoundBean>>() {
                    @Override
                    public void call(List<RushBuyRoundBean> rounds) {
                        getLoadingLayout().setVisibility(View.GONE);
                        // An empty list shows the empty panel and leaves the pager as it was; a
                        // non-empty list installs a new pager adapter.
                        if (rounds.isEmpty()) {
                            getEmptyLayout().setVisibility(View.VISIBLE);
                        } else {
                            showRounds(rounds);
                        }
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        getLoadingLayout().setVisibility(View.GONE);
                        // The message is not shown; only the error panel and its reload button
                        // appear.
                        getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Each round gets its list position as its index, so round i becomes tab i, titled by
     * getRound_show. Example: three rounds give tabs indexed 0, 1 and 2.
     */
    private void showRounds(List<RushBuyRoundBean> rounds) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rounds.size(); i++) {
            // A new PageFromStat for each fragment, so no two fragments share a stat object.
            fragments.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i), i, new PageFromStat()));
            titles.add(rounds.get(i).getRound_show());
        }
        // The activity's own fragment manager owns the round fragments, and each successful reload
        // builds a new adapter with new fragments.
        getViewPager().setAdapter(new TabPagerAdapter(getBaseActivity().getSupportFragmentManager(), fragments, titles));
        getTabLayout().setViewPager(getViewPager());
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return errorLayout;
    }

    @Override
    public Button getReloadButton() {
        // Looked up on every call instead of cached, and cast to Button, so btn_net_error_reload
        // in the layout must be a Button.
        return (Button) findViewById(R.id.btn_net_error_reload);
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
