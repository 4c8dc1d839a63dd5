/*
 * Shows a two-level product category screen: a vertical tab strip of top-level categories on the
 * left and a vertical pager of their sub-entries on the right. initView finds the tab strip and
 * pager and marks the fragment prepared. Once the fragment is both prepared and visible,
 * loadIfReady fills the search hint from the cached hot searches and starts a category load if the
 * pager has no adapter yet. loadCategories shows the loading view, installs an empty pager
 * adapter, and requests the category tree on an IO thread. On the main thread it then builds one
 * tab and one pager page per top-level category. Tab selection and page changes mirror each other,
 * and a failed or empty response shows a reload panel.
 */
package com.cymebex.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.network.RequestSigner;
import com.cymebex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.cymebex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.cymebex.shoppingguide.page.index.category1.adapter.CategoryLevel1TabAdapter;
import com.cymebex.shoppingguide.page.index.category1.adapter.CategoryLevel2PagerAdapter;
import com.cymebex.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.cymebex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.cymebex.shoppingguide.page.index.category1.widget.vertical.VerticalPageTransformer;
import com.cymebex.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.cymebex.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabView;
import com.cymebex.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.cymebex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cymebex.shoppingguide.util.common.DensityUtil;
import com.cymebex.shoppingguide.util.common.LogUtil;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.intent.SearchNavigator;
import com.cymebex.shoppingguide.util.stat.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * tabLayout, viewPager and activity are assigned in initView, and loadCategories, bindTabListeners
 * and the click handlers rely on them being set first.
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    //左侧栏xml布局
    VerticalTabLayout tabLayout;
    //右侧内容xml布局
    XVerticalViewPager viewPager;
    //当前Activity
    FragmentActivity activity;

    //右侧内容adapter
    CategoryLevel2PagerAdapter levelTwoAdapter;

    //标题栏搜索关键词
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    //首页加载时空白页面
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    //分类信息主页面
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    //网络错误布局
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //热搜数据
    Goods_Search_Hot_New hotSearch;
    //进行中的类目请求，onDestroyView 时取消
    private Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields annotated with Bind stay null until this runs and become null again after
        // ButterKnife.unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFirstLoad) {

        }
    }


    @Override
    protected void initListeners() {

        //搜索框点击事件跳转
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current hotSearch, which may be an empty entry when no cached hot
                // search is flagged.
                SearchNavigator.toSearch(activity, "intent_search_from_normal_start", hotSearch);
            }
        });

        //左侧tab栏点击事件 ---> 右侧跳转
        bindTabListeners();
    }


    private void bindTabListeners() {
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(VerticalTabView tab, int position) {
                // Tab i and page i stand for the same top-level category, because loadCategories
                // builds both lists in one loop.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(VerticalTabView tab, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new XVerticalViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the left tab in step when the user swipes the pager instead of tapping a
                // tab.
                tabLayout.setTabSelected(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onVisible() {
    }

    @Override
    protected void loadIfReady() {
        // Both flags must hold; initView sets isPrepared and calls this itself, so a fragment that
        // is already visible loads at once.
        if (isVisibleToUser && isPrepared) {
            bindSearchKeyword();
            try {
                // A non-null adapter means a load was already started for this view, because
                // loadCategories installs an adapter before its request completes.
                if (viewPager.getAdapter() == null) {
                    loadCategories();//加载一二级类目数据
                }
            } catch (Exception e) {
                // Any exception from starting the load is logged, not rethrown, so the fragment
                // keeps running with whatever views were already switched.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    private void bindSearchKeyword() {
        // tvSearch is null before binding and after unbind, so the hint is skipped then.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList = HotSearchCache.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            // Starting from a fresh empty entry keeps hotSearch non-null when no cached entry
            // matches. With assign values 0, 1, 1, the third entry wins.
            hotSearch = new Goods_Search_Hot_New();
            // the last entry flagged with assign == 1 becomes the search box hint
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }
            String name = hotSearch.getName();
            // An empty or null name clears the hint instead of leaving text from an earlier call.
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("");
            }
        }
    }


    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 对应fragment_index_category_pro1的布局
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);

        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (XVerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        viewPager.setPageTransformer(false, new VerticalPageTransformer());
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
        // Set only after tabLayout, viewPager and activity are assigned, since the load below uses
        // all three.
        isPrepared = true;
        loadIfReady();

    }

    @Override
    protected void onStartPage() {
        super.onStartPage();
        EventTracker.track(getContext(), "");
    }

    @Override
    public void onRefresh() {
        // Rebuilds the whole tree with a fresh adapter, so pages from the previous load are
        // dropped.
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when no load was ever started; unsubscribing stops the callbacks from touching
        // views that ButterKnife.unbind is about to null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the category area's layout space while the loading view
        // shows.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel2Base> l2 = new ArrayList<>();
        // The pager shows no pages until showLevel2Data fills this adapter with the response.
        levelTwoAdapter = new CategoryLevel2PagerAdapter(activity.getSupportFragmentManager(), l2);
        viewPager.setAdapter(levelTwoAdapter);
        // Pages are separated by an 80dp gap drawn in white.
        viewPager.setPageMargin(DensityUtil.dp2px(80));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.
                color_white)));
        // Hides the error panel left over from an earlier failed attempt.
        linearErrorReload.setVisibility(View.GONE);

        Map<String, Object> map = new HashMap<>();
        map.put("", RequestSigner.encode("home/agg-class"));
        map.put("type", RequestSigner.encode("0"));
        // The request runs on an IO thread, and both callbacks are delivered on the main thread
        // because they change views.
        subscription = ApiClient.getApi("http://mapi.shopguide.example/")
                .getCategories(RequestSigner.sign(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                    @Override
                    public void call(ResponseCategoryPro data) {
                        // A null response shows the error panel. A non-null one whose data list is
                        // empty yields zero tabs and pages but still reveals the category area.
                        if (data != null) {
                            LogUtil.debug("IndexCategoryProFragment--call---->" + data.getStatus());
                            List<ResponseCategoryPro.DataBean> levelOneBeans = data.getData();
                            List<CategoryLevel1> l1 = new ArrayList<>();
                            List<CategoryLevel2Base> l2Temp = new ArrayList<>();
                            // The index i is stored as parentPosition on every item, tying each
                            // item to tab i and page i.
                            for (int i = 0; i < levelOneBeans.size(); i++) {
                                ResponseCategoryPro.DataBean levelOneBean = levelOneBeans.get(i);
                                CategoryLevel1 category1 = new CategoryLevel1();
                                category1.setC_id(levelOneBean.getCid());
                                category1.setTitle(levelOneBean.getName());
                                l1.add(category1);
                                String levelOneTitle = levelOneBean.getName();
                                CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                                // Items are ordered title, banner, then sub-categories. A named
                                // category with a banner and three sub-classes gives five items:
                                // types 4, 2, 1, 1, 1.
                                List<CategoryLevel2> levelTwoBeanList = new ArrayList<>();
                                // The page's c_id and c_name are also set only when the top-level
                                // name is non-empty.
                                if (!TextUtils.isEmpty(levelOneTitle)) {
                                    categoryLevel2Base.setC_id(levelOneBean.getCid());
                                    categoryLevel2Base.setC_name(levelOneTitle);
                                    CategoryLevel2 levelTwoBeanTitle = new CategoryLevel2();
                                    levelTwoBeanTitle.setParentPosition(i);
                                    levelTwoBeanTitle.setC_id(levelOneBean.getCid());
                                    // title item
                                    levelTwoBeanTitle.setItem_type(4);
                                    levelTwoBeanTitle.setTitle(levelOneBean.getName());
                                    levelTwoBeanTitle.setJump_type(levelOneBean.getJump_type());
                                    levelTwoBeanTitle.setJump_value(levelOneBean.getJump_value());
                                    levelTwoBeanList.add(levelTwoBeanTitle);
                                }
                                String bannerImgUrl = levelOneBean.getBanner();
                                // The banner item is added only when a banner URL is present, and
                                // it jumps wherever the top-level category does.
                                if (!TextUtils.isEmpty(bannerImgUrl)) {
                                    CategoryLevel2 levelTwoBeanBanner = new CategoryLevel2();
                                    levelTwoBeanBanner.setParentPosition(i);
                                    levelTwoBeanBanner.setC_id(levelOneBean.getCid());
                                    // banner image item
                                    levelTwoBeanBanner.setItem_type(2);
                                    levelTwoBeanBanner.setTitle(levelOneBean.getName());
                                    levelTwoBeanBanner.setPic(bannerImgUrl);
                                    levelTwoBeanBanner.setJump_type(levelOneBean.getJump_type());
                                    levelTwoBeanBanner.setJump_value(levelOneBean.getJump_value());
                                    levelTwoBeanList.add(levelTwoBeanBanner);
                                }
                                for (ResponseCategoryPro.DataBean.SubClassBean rcl2 : levelOneBean.getSub_class()) {
                                    CategoryLevel2 l2Item = new CategoryLevel2();
                                    l2Item.setParentPosition(i);
                                    // Sub-category items take the parent's cid, but their own
                                    // title, icon and jump target.
                                    l2Item.setC_id(levelOneBean.getCid());
                                    // sub category item
                                    l2Item.setItem_type(1);
                                    l2Item.setTitle(rcl2.getName());
                                    l2Item.setPic(rcl2.getIcon());
                                    l2Item.setJump_type(rcl2.getJump_type());
                                    l2Item.setJump_value(rcl2.getJump_value());
                                    levelTwoBeanList.add(l2Item);
                                }
                                categoryLevel2Base.setCategoryLevel2(levelTwoBeanList);
                                l2Temp.add(categoryLevel2Base);
                            }
                            // The views switch only after the whole tree is built, so the user
                            // never sees a partial list.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            showLevel1Tabs(l1);
                            showLevel2Data(l2Temp);

                        } else {
                            showErrorReload();
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every failure shows the same reload panel, whatever the error type.
                        showErrorReload();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });
    }

    private void showErrorReload() {
        // Only this field is checked; ButterKnife sets and clears all bound views together, so it
        // stands for the others.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // setOnClickListener replaces any earlier listener, so repeated failures don't stack
            // reload handlers.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload hides this panel again as loadCategories starts.
                    loadCategories();
                }
            });
            tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.toNetSetting(activity);
                }
            });
        }
    }


    public void showLevel2Data(List<CategoryLevel2Base> l2) {
        // levelTwoAdapter is null only before the first loadCategories call.
        if (levelTwoAdapter != null) {
            levelTwoAdapter.setData(l2);
        }
    }

    public void showLevel1Tabs(final List<CategoryLevel1> l1) {
        // Each tab is 45dp high, set before the adapter is installed.
        tabLayout.setTabHeight(DensityUtil.dp2px(45));
        CategoryLevel1TabAdapter levelOneAdapter = new CategoryLevel1TabAdapter(activity, l1);
        tabLayout.setTabAdapter(levelOneAdapter);
    }
}
