/*
 * Drives the home screen's "精选" page, which has a top bar, a category pager with tabs, a drop-down
 * category grid and floating buttons. initView inflates the layout and looks up most views by
 * hand. onCreateView then binds the annotated fields with ButterKnife, and initPresenter creates
 * the HotSearchCache presenter, which this class reaches and which reaches back through the
 * IndexHomeView getters. lazyLoad builds the tab strip, asks the presenter to load tabs, search
 * hints, sign-in state and a floating ad, and wires the click listeners. categoryPopState and
 * setCategoryOpen keep the category pop-up, its icon and the floating views in step. Visibility
 * changes, push intents and the back key are routed to the presenter or to the pop-up.
 */
package com.cymebex.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.aapush.bean.IntentDataBean;
import com.cymebex.shoppingguide.cache.home.HomeStateCache;
import com.cymebex.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.cymebex.shoppingguide.page.personal.login.UserLoginActivity;
import com.cymebex.shoppingguide.page.personal.msg.MessageActivity;
import com.cymebex.shoppingguide.page.point.SignInActivity;
import com.cymebex.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.cymebex.shoppingguide.ui.widget.HackyViewPager;
import com.cymebex.shoppingguide.ui.widget.MyGridView;
import com.cymebex.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.cymebex.shoppingguide.util.common.DensityUtil;
import com.cymebex.shoppingguide.util.common.LogUtil;
import com.cymebex.shoppingguide.util.common.LoginUtil;
import com.cymebex.shoppingguide.util.intent.IntentUtil;
import com.cymebex.shoppingguide.util.stat.EventTracker;
import com.cymebex.shoppingguide.util.stat.track.event.EventNameFormatter;
import com.cymebex.shoppingguide.util.stat.track.event.EventReporter;
import com.cymebex.shoppingguide.util.stat.track.event.PageFromStat;

import java.util.Properties;

/**
 * 首页-精选
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * Only set to false in this class, in onDestroyView. Any code that reads it relies on that
     * reset.
     */
    public static boolean isActive = false;

    // 返回键：分类弹层显示时先关闭弹层
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Starts as true, so any key other than back is reported as handled. The method returns
        // false only when back is pressed while the category pop-up is hidden, which leaves the
        // host free to act on the back press.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryOpen(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    // 分类选择
    private int categoryPopState;
    private MyGridView categoryGrid;
    private LinearLayout categoryPopBase;
    private View categoryPopClose;
    private HotSearchCache presenter;

    private Animation categoryAnimation;

    public HackyViewPager viewPager;

    /**
     * Set to whatever setCategoryOpen was last asked for, even when a close finds the pop-up
     * already hidden.
     */
    public boolean categoryOpen = false;

    /**
     * Closes the category pop-up before the smooth page change, so picking a page never leaves the
     * grid covering it.
     */
    private void switchToPage(int position) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    /**
     * Called on each open. The presenter re-initialises the grid and the click listener is
     * replaced. The clicked grid position is passed straight to the pager as a page index, so item
     * i must correspond to page i. For example, tapping the third item selects page 2.
     */
    private void bindCategoryGrid() {
        presenter.initCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switchToPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View getPlaceHolderView() {
        return v_p_holder;
    }

    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignedBase() {
        return linear_index_home_sign_base;
    }

    private void onSearchClick() {
        setCategoryOpen(false);
        presenter.toSearch();
    }

    private LinearLayout categoryPickRemind;
    private ImageView categoryPickPic;

    private void onSignClick() {
        setCategoryOpen(false);

        // Reports a "click" event named "CmsAppSign" with an empty desc property before the
        // navigation. The report is sent on every tap, whether or not the user is logged in.
        PageFromStat fromStat = new PageFromStat();
        fromStat.setEventType("click");
        fromStat.setEventName("CmsAppSign");
        Properties properties = new Properties();
        properties.put("desc", "");
        fromStat.setProperties(properties);
        EventReporter.report(getActivity().getApplicationContext(),
                fromStat.getEventType(),
                EventNameFormatter.format(fromStat.getEventName()),
                fromStat.getProperties());

        /**签到*/
        if (LoginUtil.isLogin(getContext())) {
            // A logged-in user goes to the sign-in page. Anyone else is sent to the login page
            // instead. openMessage uses the same split for the message page.
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }

    }

    private void openMessage() {
        setCategoryOpen(false);

        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }

    }

    public View getAllBacBanner() {
        return allBacBanner;
    }

    public View getAllBacNor() {
        return allBacNor;
    }

    public View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public View getIndexLineSnapTop() {
        return indexLineSnapTop;
    }

    public View getIndexLineSnapBottom() {
        return indexLineSnapBottom;
    }

    public View getStrategyBase() {
        return strategyBase;
    }

    public LinearLayout getDragFloatViewAd() {
        return dragFloatViewAd;
    }

    public RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public LinearLayout getFloatBtnNumBase() {
        return floatBtnNumBase;
    }

    public TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public LinearLayout getFloatBtnToTopBase() {
        return floatBtnToTopBase;
    }

    /**
     * Reloads only the category tabs, not the search hint, sign state or float ad that lazyLoad
     * also requests.
     */
    public void reloadData() {
        presenter.loadCategoryTabs();
    }

    /**
     * Looked up by id in initView, not bound by ButterKnife. Bases 3 and 4 are shown and hidden
     * only through the two alpha helpers below.
     */
    private LinearLayout pickFixationBase1, pickFixationBase2;
    private LinearLayout pickFixationBase3,
            pickFixationBase4;
    private TextView floatNumCurrent, floatNumTotal;
    private LinearLayout floatBtnNumBase, floatBtnToTopBase;
    private RelativeLayout floatBtn;
    private View indexLineSnapTop,
            indexLineSnapBottom;
    private LinearLayout strategyBase;
    LinearLayout dragFloatViewAd;
    private View allBacBanner, allBacNor,
            allBacNor1, allBacNor2;

    /**
     * Stores the tag in the arguments bundle under the key "tag", so the value is still there if
     * the fragment is recreated from its saved state.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;// 搜索基础布局
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;// 搜索推荐栏
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;// 签到基础布局

    @Override
    public LinearLayout getStrategyBaseLayout() {
        return strategyBase;
    }

    /*签*/
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;// 未签到基础布局

    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未签到按钮图片

    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;// 未签到提醒

    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;// 已签到基础布局

    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;// 已签到图片

    /**
     * Exposed to the presenter through getPlaceHolderView. Its comment says it pads out the title
     * area.
     */
    @Bind(R.id.v_p_holder)
    View v_p_holder;// 占位 以填充标题
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;// 消息基础布局
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;//更新点

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    //selection pick攻略
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;

    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    private LinearLayout topBase;
    //tab
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;

    private CustomTabLayout tabLayout;

    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;

    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;

    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * Fades allBacNor1 and pickFixationBase3 together. Visibility changes only at exactly 1
     * (VISIBLE) or 0 (GONE), so a value such as 0.5 changes only alpha and keeps the current
     * visibility. Any exception is ignored, so a call made before initView has found the views
     * does nothing.
     */
    private void setAllBacAlpha(float alpha) {
        try {
            if (alpha == 1) {
                allBacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }

            allBacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Same rule as setAllBacAlpha, applied to allBacNor2 and pickFixationBase4. setCategoryOpen
     * uses 1 when opening the pop-up and 0 when closing it.
     */
    private void setPickFixationAlpha(float alpha) {
        try {
            if (alpha == 1) {
                allBacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                allBacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            allBacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Opening shows the pop-up, plays the show animation on the grid, swaps the icon to the close
     * drawable, and hides the float button and the drag ad. Closing always resets the icon, but
     * the rest happens only if the pop-up is on screen. In that case it restores the drag ad, not
     * floatBtn, plays the dismiss animation, and hides the pop-up base only in onAnimationEnd so
     * the animation stays visible.
     */
    private void setCategoryOpen(boolean open) {
        categoryOpen = open;
        if (open) {
            setPickFixationAlpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils
                    .loadAnimation
                            (activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            //打开了分类
            floatBtn.setVisibility(View.GONE);
            dragFloatViewAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setPickFixationAlpha(0);
                dragFloatViewAd.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                categoryPickRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                categoryPopClose.setClickable(true);
                                categoryPopBase.setVisibility(View.GONE);
                            }
                        });
                // Set as soon as the dismiss starts, not when it ends, so a tap on the toggle
                // during the animation takes the open branch.
                categoryPopState = 0;
            }
        }
    }

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    @Override
    public ImageView getFloatContent(){
        return imageFloatContent;
    };
    @Override
    public LinearLayout getFloatClose(){return linearFloatClose;};
    @Override
    public LinearLayout getDragFloatView(){return dragFloatViewAd;};

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public LinearLayout getErrorReloadBase(){return linearErrorReload;};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    /**
     * Presenter failures are caught, so the visibility listener is still told about the change
     * even if refreshOnVisible or startOnVisible throws.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        EventTracker.track(getContext(), "");
        try {
            presenter.refreshOnVisible();
            presenter.startOnVisible();
        } catch (Exception e) {

        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only these three ids are registered with this listener in lazyLoad. Any other view
        // passed in falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_msg_base://消息
                openMessage();
                break;
            case R.id.linear_index_home_search_base:// 搜索
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:// 签到
                onSignClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // rootView is assigned here and not returned, so the base fragment is expected to use it.
        // The top bar gets top padding equal to the status bar height so its content sits below
        // the status bar.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        // 头部
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusHeight = DensityUtil.getStatusBarHeight();
        topBase.setPadding(0, statusHeight, 0, 0);

        //滑动相关的
        allBacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        allBacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        allBacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        allBacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both overlay groups start hidden with alpha 0. The pager listener and the pop-up later
        // change them.
        setAllBacAlpha(0f);
        setPickFixationAlpha(0f);


        indexLineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        indexLineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        //攻略
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        //category分类
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        //回顶相关
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatViewAd = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * The presenter takes this fragment as its IndexHomeView. The loads in lazyLoad and the
     * visibility hooks assume this has already run.
     */
    @Override
    public void initPresenter() {
        presenter = new HotSearchCache(this);
    }

    @Override
    protected void lazyLoad() {
        // The tab strip is inflated into the bound frame here rather than in initView, so
        // tabLayout is null until lazyLoad runs and getTabLayout returns null before that.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F );
        // The scroll offset is the negated result of DensityUtil.dp2px(28.0).
        int offset = -DensityUtil.dp2px(28.0);
        tabLayout.setScrollOffset(offset);

        presenter.loadCategoryTabs();
        presenter.loadSearchRecommend();
        presenter.loadSignState();
        presenter.loadFloatAd();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);


        //分类
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopState = 0;


        // Tapping the close view or the pop-up base both dismiss it. The pop-up base also covers
        // taps outside the grid.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // State 0 rebuilds the grid and opens it. State 1 closes it and also makes the
                // pager non-focusable. Any other value does nothing.
                if (categoryPopState == 0) {
                    bindCategoryGrid();
                    setCategoryOpen(true);
                } else if (categoryPopState == 1) {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                //viewpage滚动后调整顶栏背景
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setAllBacAlpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setAllBacAlpha(1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start before switching to page 0. switchToPage
                // also closes the pop-up.
                tabLayout.scrollTo(0, 0);
                switchToPage(0);
            }
        });
        //设置签到动画
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        initNetErrorReload();
    }

    public void initNetErrorReload(){
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toNetSetting(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        HomeStateCache.setState("-1");
        isActive = false;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onNewIntent(Intent intent) {
        {
            LogUtil.debug( "IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
            // The intent is acted on only when both the INTENT_FROM_TYPE extra and the serialized
            // intentBean are present. Type 6 closes the pop-up and opens the category whose key is
            // carried in the bean's url. Type 13 jumps to page 0 without animation and forwards
            // the intent to that tab's fragment. Other types are ignored.
            String intentFrom = intent.getStringExtra("INTENT_FROM_TYPE");
            IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
            LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFrom);
            if (intentFrom != null) {
                if (bean != null) {
                    int type = bean.getType();
                    if (type == 6) {
                        String categoryKey = bean.getUrl();
                        setCategoryOpen(false);
                        presenter.openCategory(categoryKey);
                    } else if (type == 13) {
                        viewPager.setCurrentItem(0, false);
                        presenter.getTabFragment(0).onNewIntent(intent);
                    }
                }

            }

        }

    }

    /**
     * 首页可见性监听器
     */
    public interface VisibilityListener {
        public void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener visibilityListener;

    /**
     * Notifies the listener first, then stops the presenter. A presenter failure is ignored, as it
     * is in onVisible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.stopOnInvisible();
        } catch (Exception e) {
        }
        if (isPrepared) {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Returns null before initView has run. The presenter and the other callers use this same
     * pager instance.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
