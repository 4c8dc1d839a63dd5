/*
 * Search screen that runs a keyword search when the search button is pressed and shows the
 * returned goods in a vertical list. onCreate copies the "intent_hint" extra into the input's
 * hint, attaches the adapter to the RecyclerView and wires the button. search() then picks the
 * keyword, sends it to the "goods/search" route through ApiClient and hands the result list to the
 * adapter, replacing the previous results; ApiClient.IGNORE_ERROR is passed as the error handler.
 */
package com.cymebex.shoppingguide.page.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.ui.adapter.GoodsAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * 搜索页：搜索输入的关键词，输入为空时搜索提示词
 */
public class SearchActivity extends Activity {
    private final GoodsAdapter adapter = new GoodsAdapter();
    private EditText editSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        editSearch = (EditText) findViewById(R.id.edit_search);
        editSearch.setHint(getIntent().getStringExtra("intent_hint"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String keyword = editSearch.getText().toString().trim();
        // Whitespace-only input trims to empty, so it also falls back to the hint; the hint itself
        // is used untrimmed.
        if (keyword.isEmpty() && editSearch.getHint() != null) {
            keyword = editSearch.getHint().toString();
        }
        // Stops when there is neither typed text nor a hint, for example when the activity was
        // started without the hint extra.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getGoods(ApiClient.params(this, "goods/search", "keyword", keyword)),
                new Action1<List<Goods>>() {
                    @Override
                    public void call(List<Goods> goods) {
                        adapter.setData(goods);
                    }
                }, ApiClient.IGNORE_ERROR);
    }
}
