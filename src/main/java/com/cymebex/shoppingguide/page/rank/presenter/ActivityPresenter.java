/*
 * Contract for the snap-up screen presenter: a single call loads its tabs.
 */
package com.cymebex.shoppingguide.page.rank.presenter;

public interface ActivityPresenter {
    void loadData();
}
