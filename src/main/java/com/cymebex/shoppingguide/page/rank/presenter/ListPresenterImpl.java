/*
 * Runs one snap-up tab's goods list. loadData fetches snap/goods for the view's page id into a
 * GoodsAdapter, and a scroll listener keeps page at the one-based position of the last visible
 * item. showFloatCount is shared by the listener and the load callback. It shows the float button
 * only when the adapter has items, shows current/total while scrolling and shows back-to-top when
 * idle. initAdapter must run before scrolling or loading, because it attaches the adapter and
 * every listener.
 */
package com.cymebex.shoppingguide.page.rank.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.rank.SnapUpListView;
import com.cymebex.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * 疯抢 tab 的商品列表，滑动时浮动按钮显示 当前位置/总数，停下时显示顶部，点击回顶
 */
public class ListPresenterImpl implements ListPresenter {
    private final SnapUpListView view;
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * One-based: the last visible index plus 1, which is the count of items up to the bottom edge.
     */
    private int page = 1;

    public ListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void initAdapter() {
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: a last visible index of 9 gives page 10, shown over the adapter's
                // total. With no items the layout manager returns -1, which gives 0.
                setPage(view.getLayoutManager().findLastVisibleItemPosition() + 1);
                // onScrolled can also fire after a layout pass while idle, so the real scroll
                // state is read instead of assuming scrolling.
                showFloatCount(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the count gives way to the back-to-top control.
                showFloatCount(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        view.getFloatToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first item without a smooth scroll.
                view.getRecyclerView().scrollToPosition(0);
            }
        });
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70004);
            }
        });
    }

    private void showFloatCount(boolean scrolling) {
        // The whole float is hidden while the adapter is empty; the count and back-to-top layouts
        // below are exclusive, one shown and the other gone.
        view.getFloatButtonLayout().setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        view.getFloatNumLayout().setVisibility(scrolling ? View.VISIBLE : View.GONE);
        view.getFloatToTopLayout().setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // Shows the last value set by a scroll or setPage; it is not recomputed here.
        view.getCurrentNumView().setText(String.valueOf(page));
        view.getTotalNumView().setText(String.valueOf(adapter.getItemCount()));
    }

    @Override
    public void loadData(int type) {
        view.getErrorLayout().setVisibility(View.GONE);
        view.getEmptyLayout().setVisibility(View.GONE);
        // 70004 shows the loading panel; other types, such as 70001, rely on the swipe indicator.
        if (type == 70004) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getGoods(ApiClient.params(view.getHostActivity(),
                        "snap/goods", "id", "" + view.getPageId())),
                new Action1<List<Goods>>() {
                    @Override
                    public void call(List<Goods> goods) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // The list is replaced as a whole, the empty panel follows its size, and
                        // the float is then redrawn in its idle form.
                        adapter.setData(goods);
                        view.getEmptyLayout().setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        showFloatCount(false);
                    }
                }, new Action1<String>() {
                    @Override
                    public void call(String msg) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeLayout().setRefreshing(false);
                        // The adapter keeps its previous data under the error panel.
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }
}
