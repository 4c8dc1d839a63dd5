/*
 * init attaches the adapter to the list and wires the manage toggle, both select-all boxes,
 * delete, retry, network-settings and login buttons. loadData checks login, requests the collect
 * list and hands it to showGoods, which fills both counts and the adapter. deleteChecked sends the
 * adapter's checked ids and reloads on success. Both requests share showError for any failure.
 */
package com.cymebex.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.Goods;
import com.cymebex.shoppingguide.network.ApiClient;
import com.cymebex.shoppingguide.page.favorite.CollectView;
import com.cymebex.shoppingguide.page.personal.login.UserLoginActivity;
import com.cymebex.shoppingguide.ui.adapter.GoodsAdapter;
import com.cymebex.shoppingguide.util.common.LoginUtil;
import com.cymebex.shoppingguide.util.intent.IntentUtil;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 收藏页：登录检查、收藏列表与数量、管理模式下勾选删除
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;
    /**
     * A single adapter lasts for the presenter's lifetime; each load replaces its data instead of
     * creating a new adapter.
     */
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Mirrors the manage toggle and is changed only by setManageMode.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    private Activity activity() {
        return view.getCurrentActivity();
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // Starts in browse mode, so the checkbox rows and the delete button are hidden before the
        // first load.
        setManageMode(false);
        view.getTvCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before onClick runs, so isChecked already holds the new
                // state; the all box passes false as the second argument and the invalid box
                // passes true.
                adapter.checkAll(view.getCheckboxCollectAll().isChecked(), false);
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.checkAll(view.getCheckboxCollectInvalid().isChecked(), true);
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses 70002 so the loading panel appears again.
                loadData(70002);
            }
        });
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toNetSetting(activity());
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().startActivity(new Intent(activity(), UserLoginActivity.class));
            }
        });
    }

    private void setManageMode(boolean manage) {
        manageMode = manage;
        view.getTvCollectManage().setText(manage ? "完成" : "管理");
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getLinearInvalidCbx().setVisibility(visibility);
        view.getLinearAllCbx().setVisibility(visibility);
        view.getLinearCollectDelete().setVisibility(visibility);
        // Every switch clears both select-all boxes, so each entry into manage mode starts
        // unchecked.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setManageMode(manage);
    }

    @Override
    public void loadData(int type) {
        // When logged out, the login panel is shown and any pull-to-refresh spinner is stopped,
        // then the method returns without a request.
        if (!LoginUtil.isLogin(activity())) {
            view.getLinearNotLogin().setVisibility(View.VISIBLE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        view.getLinearNotLogin().setVisibility(View.GONE);
        view.getLinearErrorReload().setVisibility(View.GONE);
        // With 70001 the panel is left alone; only the swipe layout's spinner, stopped in both
        // callbacks, marks progress.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // Sends route collect/list with no extra parameters; a nonzero status or a network failure
        // goes to showError.
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getGoods(ApiClient.params(activity(), "collect/list")),
                new Action1<List<Goods>>() {
                    @Override
                    public void call(List<Goods> goods) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        showGoods(goods);
                    }
                }, showError);
    }

    private void showGoods(List<Goods> goodsList) {
        // For example, five goods with two at invalid == 1 show 5 in the all row and 2 in the
        // invalid row.
        int invalid = 0;
        for (Goods goods : goodsList) {
            if (goods.isInvalid()) {
                invalid++;
            }
        }
        view.getTvCollectAllNum().setText(String.valueOf(goodsList.size()));
        view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
        view.getLinearAllBase().setVisibility(View.VISIBLE);
        view.getLinearInvalidBase().setVisibility(View.VISIBLE);
        // Both select-all boxes are reset because they described the previous list.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setData(goodsList);
    }

    private final Action1<String> showError = new Action1<String>() {
        @Override
        public void call(String msg) {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getLinearErrorReload().setVisibility(View.VISIBLE);
        }
    };

    private void deleteChecked() {
        // With nothing checked no request is sent; otherwise the ids are comma-joined, so 3 and 7
        // become "3,7", then encoded and signed by params.
        if (adapter.getCheckedIds().isEmpty()) {
            return;
        }
        ApiClient.request(ApiClient.getApi(ApiClient.HOST).getInfo(ApiClient.params(activity(), "collect/delete",
                        "ids", TextUtils.join(",", adapter.getCheckedIds()))),
                new Action1<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> result) {
                        // Success reloads as a refresh, so the list and both counts update without
                        // the loading panel.
                        loadData(70001);
                    }
                }, showError);
    }
}
