/*
 * Shows one round of half-fare goods as a vertical list inside a host pager, loading it lazily the
 * first time the page is both prepared and visible. Arguments from newInstance supply the round
 * bean, round label, page index and stat source. initView sets up the list and triggers lazyLoad,
 * which hands the work to GoodsListPresenterImpl. The presenter reaches the widgets through the
 * HalfFareListView getters, some of which delegate to the host HalfFareNewActivity.
 * Pull-to-refresh reloads through the same presenter, and a static flag shared by all instances is
 * set on pause and cleared on resume.
 */
package com.cymebex.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.RushBuyRoundBean;
import com.cymebex.shoppingguide.page.mrbj.presenter.GoodsListPresenter;
import com.cymebex.shoppingguide.page.mrbj.presenter.GoodsListPresenterImpl;
import com.cymebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.cymebex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.common.LogUtil;
import com.cymebex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.cymebex.shoppingguide.util.stat.EventTracker;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HalfFareListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Starts as an empty bean so getRoundBean has an object before the arguments are read;
     * inflateView and onFirstVisible replace it with the bean from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private int pageIndex;
    /**
     * Static, so it is shared by every instance: onPause sets it to 1 and onResume resets it to 0.
     * It reflects the last such call made by any list page, not necessarily this one.
     */
    public static int visibleFlag = 0;
    private String roundShow;
    private PageFromStat pageFromStat;
    private LinearLayoutManager linearLayoutManager;
    private GoodsListPresenter presenter;
    private int lastPosition = 0;

    /**
     * Packs the round bean, zero-based page index and stat source under the keys that inflateView
     * and onFirstVisible read back. Create the fragment here, because both methods call
     * getArguments() without a null check.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean bean, int pageIndex, PageFromStat pageFromStat) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", bean);
        args.putSerializable("page_index", pageIndex);
        args.putSerializable("page_from_stat", pageFromStat);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The annotated fields stay null until ButterKnife.bind runs here against the root view
     * returned by the base class; onDestroyView clears them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Records a page view named by the round label and an event whose position is one-based, so a
     * page at index 2 is sent as "3". The arguments are read first only if roundShow is still
     * null, meaning inflateView has not loaded them yet.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (roundShow == null) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
            pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
        }
        // 页面统计：页面名称
        EventTracker.trackPage(getContext(), roundShow + "");
        // 事件统计：位置、场次
        EventTracker.trackEvent(getContext(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
    }

    @Override
    protected void onVisibleChanged() {
        super.onVisibleChanged();
        if (isLoaded) {
        }
    }

    /**
     * Proceeds only when the page is visible, initView has marked it prepared, and the list view
     * is bound. With no adapter yet this is the first load: the presenter is initialised and asked
     * for data with the first-request code. Once an adapter exists, it only reports the last
     * visible row. The presenter must already be set by createPresenter.
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("RushBuyGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        if (isVisible && isPrepared && recyclerGoodsList != null) {
            // Runs before the branch, so a first load starts from position 1; in the loaded case
            // the else branch then replaces it with the real last visible item.
            presenter.updateVisiblePosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (getActivity() != null) {
                    presenter.init();
                    presenter.loadData(70004); // 首次请求
                }
            } else {
                // 列表已加载
                presenter.updateVisiblePosition(linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }

    /**
     * The presenter receives this fragment as its HalfFareListView, so every widget it uses comes
     * through the getters below.
     */
    @Override
    public void createPresenter() {
        presenter = new GoodsListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public PageFromStat getPageFromStat() {
        return pageFromStat;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return linearLayoutManager;
    }

    @Override
    public RelativeLayout getEmptyBase() {
        return relativeEmptyBase;
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to any activity other than
     * HalfFareNewActivity; the same holds for the other Top getters.
     */
    @Override
    public RelativeLayout getTopEmptyView() {
        return ((HalfFareNewActivity) activity).getTopEmptyView();
    }

    @Override
    public LinearLayout getTopErrorLayout() {
        return ((HalfFareNewActivity) activity).getTopErrorLayout();
    }

    @Override
    public TextView getTopTitleView() {
        return ((HalfFareNewActivity) activity).getTopTitleView();
    }

    @Override
    public TextView getTopSubTitleView() {
        return ((HalfFareNewActivity) activity).getTopSubTitleView();
    }

    @Override
    public LinearLayout getTopContainer() {
        return ((HalfFareNewActivity) activity).getTopContainer();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 跳转至网络设置页面
     */
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toNetSetting(getActivity());
            }
        });
    }

    /**
     * Inflates the list layout and reads the arguments, so roundShow is already set when
     * onFirstVisible checks it, provided this has run first.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
        pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
    }

    /**
     * The layout manager is created before lazyLoad because lazyLoad's already-loaded branch reads
     * it. isPrepared is set just before the call so lazyLoad can pass its guard. The refresh
     * listener is attached only after this first load attempt.
     */
    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // 设置RecyclerView布局
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(linearLayoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
        // 【首次加载】
        isPrepared = true;
        lazyLoad();
        // SRL下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        bindNetSettingClick();
    }

    /**
     * Pull-to-refresh asks the presenter for data with a different request code from the first
     * load in lazyLoad.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    /**
     * After unbind the bound fields are null, so lazyLoad's null check on the list keeps it from
     * running until the view is recreated and bound again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 0;
    }
}
