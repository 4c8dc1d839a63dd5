/*
 * Presenter contract for a half-price round list: set up, load by type, remember position.
 */
package com.cymebex.shoppingguide.page.mrbj.presenter;

public interface GoodsListPresenter {
    void init();

    /**
     * @param type 70004 首次加载（显示加载中），70001 下拉刷新
     */
    void loadData(int type);

    void updateVisiblePosition(int position);
}
