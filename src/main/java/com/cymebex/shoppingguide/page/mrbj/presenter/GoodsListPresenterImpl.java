/*
 * Loads one half-price round's goods from half/goods into a GoodsAdapter in the view's
 * RecyclerView. It toggles the loading, error and empty panels of the main area and the top area
 * together. The view reports its position through updateVisiblePosition, and each successful load
 * scrolls back to it. init must run before the first load, because it attaches the adapter and
 * wires the reload button.
 */
package com.cymebex.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.mrbj.HalfFareListView;
import com.cymebex.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * 半价场次商品列表；加载后回到记下的可见位置
 */
public class GoodsListPresenterImpl implements GoodsListPresenter {
    private final HalfFareListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Treated as one-based: showGoods scrolls to visiblePosition - 1, so the default of 1 means
     * the top.
     */
    private int visiblePosition = 1;

    public GoodsListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reload counts as a first load, so the loading panel shows.
                loadData(70004);
            }
        });
    }

    @Override
    public void updateVisiblePosition(int position) {
        visiblePosition = position;
    }

    @Override
    public void loadData(int type) {
        view.getErrorLayout().setVisibility(View.GONE);
        view.getTopErrorLayout().setVisibility(View.GONE);
        // Only 70004 shows the loading panel; any other type, such as 70001 for pull-to-refresh,
        // relies on the swipe indicator.
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getGoods(ApiClient.params(view.getHostActivity(),
                        "half/goods", "round", "" + view.getRoundBean().getId())),
                new Action1<List<Goods>>() {
                    @Override
                    public void call(List<Goods> goods) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Refreshing is stopped on both the success and failure paths, whatever
                        // type started the load.
                        view.getSwipeLayout().setRefreshing(false);
                        showGoods(goods);
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                        view.getTopErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    private void showGoods(List<Goods> goodsList) {
        boolean empty = goodsList.isEmpty();
        // The empty state shows in both the list area and the top area.
        view.getEmptyBase().setVisibility(empty ? View.VISIBLE : View.GONE);
        view.getTopEmptyView().setVisibility(empty ? View.VISIBLE : View.GONE);
        // Header text comes from the round bean, not the response, and is set even for an empty
        // list.
        view.getTopTitleView().setText(view.getRoundBean().getTitle());
        view.getTopSubTitleView().setText(view.getRoundBean().getSubtitle());
        adapter.setData(goodsList);
        if (!empty) {
            // Clamps the one-based position to the list size, then turns it into an index of at
            // least 0. Example: position 8 with 5 goods gives min 5, minus 1, index 4; position 0
            // gives max(-1, 0), which is 0.
            view.getLayoutManager().scrollToPosition(Math.max(Math.min(visiblePosition, goodsList.size()) - 1, 0));
        }
    }
}
