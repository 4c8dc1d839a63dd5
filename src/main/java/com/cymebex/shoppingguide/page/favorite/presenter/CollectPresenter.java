package com.cymebex.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {
    void init();

    /**
     * @param type 70002 首次加载（显示加载中），70001 刷新
     */
    void loadData(int type);
}
