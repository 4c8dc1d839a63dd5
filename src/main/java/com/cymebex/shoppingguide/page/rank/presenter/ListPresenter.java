package com.cymebex.shoppingguide.page.rank.presenter;

public interface ListPresenter {
    /**
     * 记下浮动计数用的当前位置（从 1 起）
     */
    void setPage(int page);

    void initAdapter();

    /**
     * @param type 70004 首次加载（显示加载中），70001 刷新
     */
    void loadData(int type);
}
