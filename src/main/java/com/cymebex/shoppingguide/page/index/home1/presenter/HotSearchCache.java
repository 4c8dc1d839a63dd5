/*
 * Presenter for the home screen. It fills the category tabs, category grid, search hint, sign-in
 * and unread markers and floating ad by calling the server through ApiClient and writing the
 * results into IndexHomeView. Every request goes through request(), which adds its subscription to
 * one CompositeSubscription so that stopOnInvisible can cancel them together. The tab titles and
 * fragments built after the category response are shared by initCategoryGrid, getTabFragment and
 * openCategory, which work only once the tabs exist. The last hot-search list is kept in a static
 * field that other code can read.
 */
package com.cymebex.shoppingguide.page.index.home1.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.network.ApiResponse;
import com.cymebex.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.cymebex.shoppingguide.page.index.home1.GoodsListFragment;
import com.cymebex.shoppingguide.page.index.home1.IndexHomeView;
import com.cymebex.shoppingguide.ui.adapter.TabPagerAdapter;
import com.cymebex.shoppingguide.util.common.LoginUtil;
import com.cymebex.shoppingguide.util.intent.SearchNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页 presenter：分类 tab、分类弹层、搜索词、签到、消息、浮动广告；并缓存热搜词供分类页使用
 */
public class HotSearchCache {

    /**
     * Static and public, so it outlives this presenter. It starts empty and is replaced as a whole
     * by each successful hot-search response.
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Server categories in response order; entry i matches pager page i + 1, because page 0 is the
     * curated tab.
     */
    private final List<ResponseCategoryPro.DataBean> categories = new ArrayList<>();
    /**
     * tabFragments and tabTitles grow in step, one entry per pager page; a non-empty tabFragments
     * means the tabs are already built.
     */
    private final List<GoodsListFragment> tabFragments = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * Starts as an empty bean, so the hint and toSearch have a value before the hot-search list
     * arrives.
     */
    private Goods_Search_Hot_New searchWord = new Goods_Search_Hot_New();

    public HotSearchCache(IndexHomeView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getHostActivity();
    }

    /**
     * Keeps the subscription returned by ApiClient.request, so stopOnInvisible can cancel calls
     * still in flight.
     */
    private <T> void request(Observable<? extends ApiResponse<T>> observable, Action1<T> onData, Action1<String> onError) {
        subscriptions.add(ApiClient.request(observable, onData, onError));
    }

    /**
     * 分类 tab：第 0 页为精选（全部商品），其后每个分类一页
     */
    public void loadCategoryTabs() {
        // Hides the error panel left by a previous failed attempt before retrying.
        view.getErrorReloadBase().setVisibility(View.GONE);
        request(ApiClient.getApi(ApiClient.HOST).getCategories(ApiClient.params(activity(), "home/agg-class", "type", "0")),
                new Action1<List<ResponseCategoryPro.DataBean>>() {
                    @Override
                    public void call(List<ResponseCategoryPro.DataBean> data) {
                        // If tabs already exist the response is dropped, since a second pass would
                        // append duplicate titles and fragments.
                        if (tabFragments.isEmpty()) {
                            showCategoryTabs(data);
                        }
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        showErrorReload();
                    }
                });
    }

    /**
     * Example: categories with cid 3 and cid 7 give three pages, titled 精选 followed by the two
     * names, with fragments for cid 0, 3 and 7.
     */
    private void showCategoryTabs(List<ResponseCategoryPro.DataBean> data) {
        categories.addAll(data);
        tabTitles.add("精选");
        tabFragments.add(GoodsListFragment.newInstance(0));
        for (ResponseCategoryPro.DataBean category : data) {
            tabTitles.add(category.getName());
            tabFragments.add(GoodsListFragment.newInstance(category.getCid()));
        }
        // The page fragments go to the home fragment's child fragment manager, not the activity's.
        view.getViewPager().setAdapter(new TabPagerAdapter(view.getFragment().getChildFragmentManager(), tabFragments, tabTitles));
        view.getTabLayout().setViewPager(view.getViewPager());
    }

    private void showErrorReload() {
        view.getErrorReloadBase().setVisibility(View.VISIBLE);
        // Each failure sets the listener again, replacing the old one, so a click reruns
        // loadCategoryTabs.
        view.getErrorReloadBase().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategoryTabs();
            }
        });
    }

    public GoodsListFragment getTabFragment(int position) {
        // Throws IndexOutOfBoundsException for a position beyond the pages built, which includes
        // any call before the tabs load.
        return tabFragments.get(position);
    }

    /**
     * 打开分类 id 为 categoryKey 的 tab
     */
    public void openCategory(String categoryKey) {
        // Compares each cid as text with categoryKey. With no match the pager stays where it is,
        // and the loop does not stop at a match, so the last category with that cid wins.
        for (int i = 0; i < categories.size(); i++) {
            if (String.valueOf(categories.get(i).getCid()).equals(categoryKey)) {
                // i + 1 skips the curated page 0; false switches pages without the scroll
                // animation.
                view.getViewPager().setCurrentItem(i + 1, false);
            }
        }
    }

    public void initCategoryGrid() {
        // Backed by the same tabTitles list as the pager, so grid cells follow page order with 精选
        // first.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(activity(), R.layout.item_category_grid, tabTitles));
    }

    public void loadSearchRecommend() {
        request(ApiClient.getApi(ApiClient.HOST).getHotSearch(ApiClient.params(activity(), "search/hot")),
                new Action1<List<Goods_Search_Hot_New>>() {
                    @Override
                    public void call(List<Goods_Search_Hot_New> data) {
                        // Replaces the static cache with the whole response before scanning it.
                        hotSearchList = data;
                        for (Goods_Search_Hot_New hotSearch : hotSearchList) {
                            // Each entry with assign 1 overwrites searchWord, so the last such
                            // entry is used; if there is none, the earlier word stays, which is
                            // the empty bean at first.
                            if (hotSearch.getAssign() == 1) {
                                searchWord = hotSearch;
                            }
                        }
                        view.getSearchRecommendView().setText(searchWord.getName());
                    }
                }, ApiClient.IGNORE_ERROR);
    }

    public void toSearch() {
        // Passes whatever searchWord holds, which is the empty bean if no hint has loaded.
        SearchNavigator.toSearch(activity(), "intent_search_from_normal_start", searchWord);
    }

    public void loadSignState() {
        // A logged-out user gets the not-signed state without any request.
        if (!LoginUtil.isLogin(activity())) {
            showSignState(false);
            return;
        }
        request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(activity(), "sign/state")),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> data) {
                        // Only the exact string "true" under signed counts; a missing key shows
                        // the not-signed state.
                        showSignState("true".equals(data.get("signed")));
                    }
                }, ApiClient.IGNORE_ERROR);
    }

    private void showSignState(boolean signed) {
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getSignedBase().setVisibility(signed ? View.VISIBLE : View.GONE);
    }

    /**
     * Reached only through refreshOnVisible; a logged-out user has the dot hidden without a
     * request.
     */
    private void loadMessagePoint() {
        if (!LoginUtil.isLogin(activity())) {
            view.getMsgPointView().setVisibility(View.GONE);
            return;
        }
        request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(activity(), "msg/unread")),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> data) {
                        // The dot shows for any unread count above zero and is hidden at zero.
                        view.getMsgPointView().setVisibility(Integer.parseInt(data.get("unread")) > 0 ? View.VISIBLE : View.GONE);
                    }
                }, ApiClient.IGNORE_ERROR);
    }

    public void loadFloatAd() {
        // The close button hides the whole draggable float. It is wired before the request, so it
        // works whatever the response.
        view.getFloatClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getDragFloatView().setVisibility(View.GONE);
            }
        });
        request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(activity(), "ad/float")),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> data) {
                        // The image is always the local placeholder drawable; the response decides
                        // only visibility, showing the float when the data is non-null.
                        view.getFloatContent().setImageResource(R.drawable.icon_goods_placeholder);
                        view.getDragFloatView().setVisibility(data != null ? View.VISIBLE : View.GONE);
                    }
                }, ApiClient.IGNORE_ERROR);
    }

    /**
     * 回到首页时刷新签到状态与消息提示
     */
    public void refreshOnVisible() {
        loadSignState();
        loadMessagePoint();
    }

    /**
     * 首页可见：签到动图播放
     */
    public void startOnVisible() {
        // Looks up the GifView inside the signed panel on each call, so that panel must contain
        // gf_index_home_sign_pic.
        signGif().play();
    }

    /**
     * 首页不可见：动图暂停，取消进行中的请求
     */
    public void stopOnInvisible() {
        signGif().pause();
        // clear() unsubscribes every pending request and empties the set, while the
        // CompositeSubscription stays usable for later loads. A cancelled category request builds
        // no tabs until loadCategoryTabs is called again.
        subscriptions.clear();
    }

    private GifView signGif() {
        return (GifView) view.getSignedBase().findViewById(R.id.gf_index_home_sign_pic);
    }
}
