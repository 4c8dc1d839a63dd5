/*
 * Shows one page of the snap-up goods list inside SnapUpNewActivity and leaves loading, paging and
 * display to a ListPresenter built with the fragment itself. newInstance packs the page identity
 * into arguments. initView reads them back, sets up the recycler and calls lazyLoad, which loads
 * only when the page is both visible and prepared. The presenter gets the fragment's own bound
 * views through SnapUpListView. The floating counter and back-to-top controls come from the host
 * activity instead, so the fragment must be attached to a SnapUpNewActivity.
 */
package com.cymebex.shoppingguide.page.rank;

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
import com.cymebex.shoppingguide.page.rank.presenter.ListPresenter;
import com.cymebex.shoppingguide.page.rank.presenter.ListPresenterImpl;
import com.cymebex.shoppingguide.ui.fragment.base.BaseFragment;
import com.cymebex.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.common.LogUtil;
import com.cymebex.shoppingguide.util.recycler.SpaceItemDecoration;
import com.cymebex.shoppingguide.util.stat.EventTracker;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

public class SnapUpListFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, SnapUpListView {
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
     * Set in onAttach, this field shadows the base class's activity field. getHostActivity,
     * initView and lazyLoad reach the base field through super.activity instead.
     */
    SnapUpNewActivity activity;

    private ListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private PageFromStat pageFromStat;
    private int pageId, pageIndex;
    private String pageName;

    private int pageNumber = 0;
    /**
     * Because the field is static, every instance shares one value: 1 after any instance pauses
     * and 0 after any instance resumes.
     */
    public static int resumed = 0;

    /**
     * The values go under page_id, page_name, page_index and page_from_stat, the keys that
     * initView and onVisible read back.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, PageFromStat pageFromStat) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", pageFromStat);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the view the base class built; ButterKnife.unbind in
        // onDestroyView nulls them again, and the getters below then return null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any other host, because the floating-control getters below
        // depend on this cast.
        activity = (SnapUpNewActivity) context;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isActive) {
            LogUtil.debug("SnapUpListFragment--onVisible--pageName-->" + pageName);
            // A null pageName means initView has not read the arguments yet. They are read here
            // with the same defaults: -1 for the id and 1 for the index.
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
            // String concatenation turns a missing page name into the text null instead of
            // failing.
            EventTracker.trackPage(getContext(), "" + pageName);
            // The event label is the one-based page position: pageIndex 0 is sent as "1", and the
            // missing-argument default of 1 is sent as "2".
            EventTracker.trackEvent(getContext(), "" + (pageIndex + 1), "", pageName, pageId + "");
            LogUtil.debug("SnapUpListFragment--onVisible--pageName-->" + pageName);
            LogUtil.debug("SnapUpListFragment--onVisible--pageId-->" + pageId);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isActive) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("IndexDdqListFragment_lazyLoad--isVisible-->" + isVisible);
        // Both flags must hold. initView sets isPrepared just before calling here, so a page that
        // is not yet visible loads nothing at that point.
        if (isVisible && isPrepared) {
            presenter.setPage(1);
            // No adapter means this is the first load. The presenter builds the adapter and
            // fetches with 70004, but only while the base class's activity reference is set.
            if (recyclerGoodsList.getAdapter() == null) {
                if (super.activity != null) {
                    presenter.initAdapter();
                    presenter.loadData(70004);
                }
            } else {
                // When an adapter already exists, the page set to 1 above is replaced by the last
                // visible position. For example, with rows 8 to 12 on screen the page becomes 12,
                // and it is -1 if nothing is laid out.
                presenter.setPage(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new ListPresenterImpl(this);
    }

    public void bindErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public TextView getCurrentNumView() {
        // Delegates to the host activity, so all pages share one counter view. onAttach must have
        // run first, or activity is null.
        return activity.getCurrentNumView();
    }

    @Override
    public Activity getHostActivity() {
        return super.activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
    }

    @Override
    protected void initView() {
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
        recyclerGoodsList.setHasFixedSize(true);
        // lazyLoad reads this manager's last visible position, so the manager must be set on the
        // recycler before lazyLoad runs.
        layoutManager = new LinearLayoutManager(super.activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext()
                , 10014, 5));
        // Marking the fragment prepared before lazyLoad lets the first load run at once if the
        // page is already visible.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setRefreshEnabled(false);
        bindErrorListener();
    }

    @Override
    public void onRefresh() {
        // Reloads with 70001, a different value from the 70004 that lazyLoad uses for the first
        // load.
        presenter.loadData(70001);
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public PageFromStat getPageFromStat() {
        return pageFromStat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatButtonLayout() {
        return activity.getFloatButtonLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return activity.getFloatNumLayout();
    }

    @Override
    public TextView getTotalNumView() {
        return activity.getTotalNumView();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return activity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = 1;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = 0;
    }
}
