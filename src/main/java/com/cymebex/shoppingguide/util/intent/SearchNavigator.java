/*
 * Starts SearchActivity, passing the source tag and the hot word's name, which SearchActivity
 * shows as the search box hint.
 */
package com.cymebex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.cymebex.shoppingguide.model.db.Goods_Search_Hot_New;
import com.cymebex.shoppingguide.page.search.SearchActivity;

public class SearchNavigator {

    /**
     * 打开搜索页，热搜词作为搜索框提示
     */
    public static void toSearch(Activity activity, String from, Goods_Search_Hot_New hotSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("intent_from", from);
        // With no hot word the hint is null, so an empty search on that screen does nothing.
        intent.putExtra("intent_hint", hotSearch == null ? null : hotSearch.getName());
        activity.startActivity(intent);
    }
}
