/*
 * Shows one home tab's goods as a vertical list. The fragment builds a RecyclerView in code around
 * a single GoodsAdapter. loadGoods asks the goods/list route for the cid stored in the arguments
 * and hands the returned list to that adapter. It reloads each time the view is created and
 * whenever onNewIntent is called, and any error is ignored, so the previous list stays on screen.
 */
package com.cymebex.shoppingguide.page.index.home1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * 首页一个分类 tab 的商品列表（cid 为 0 时是精选：全部商品）
 */
public class GoodsListFragment extends Fragment {
    /**
     * One adapter lives as long as the fragment, so a recreated view shows the old data until the
     * new request answers.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();

    /**
     * Stores cid in the arguments bundle, where loadGoods reads it back; arguments survive the
     * system recreating the fragment.
     */
    public static GoodsListFragment newInstance(int cid) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        loadGoods();
        return recyclerView;
    }

    /**
     * 推送回到本页时重新加载
     */
    public void onNewIntent(Intent intent) {
        loadGoods();
    }

    private void loadGoods() {
        // Assumes the fragment has arguments holding cid, as newInstance sets them. The cid
        // travels to the server as a string parameter.
        ApiClient.request(ApiClient.getApi(ApiClient.HOST)
                        .getGoods(ApiClient.params(getContext(), "goods/list", "cid", "" + getArguments().getInt("cid"))),
                new Action1<List<Goods>>() {
                    @Override
                    public void call(List<Goods> goods) {
                        adapter.setData(goods);
                    }
                }, ApiClient.IGNORE_ERROR);
    }
}
