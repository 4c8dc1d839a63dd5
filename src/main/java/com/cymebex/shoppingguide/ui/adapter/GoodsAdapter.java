/*
 * List adapter for goods rows with an optional manage mode in which each row shows a checkbox.
 * Checked state lives in a set of goods ids rather than in the views, so it survives row
 * recycling. setData and setManageMode both clear that set, checkAll fills or empties it in bulk,
 * and the checkbox listeners update it one row at a time; goods sharing an id share one checked
 * state.
 */
package com.cymebex.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.model.Goods;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表（图片为占位图）；管理模式下每项可勾选
 */
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Goods> goodsList = new ArrayList<>();
    private final Set<Integer> checkedIds = new HashSet<>();
    private boolean manageMode;

    public void setData(List<Goods> list) {
        // Keeps the caller's list itself; it must not be null, since getItemCount and
        // onBindViewHolder read it.
        goodsList = list;
        checkedIds.clear();
        notifyDataSetChanged();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * 勾选（或取消）全部商品，onlyInvalid 时只处理已失效的
     */
    public void checkAll(boolean checked, boolean onlyInvalid) {
        for (Goods goods : goodsList) {
            // Example: goods 1 valid and goods 2 invalid; checkAll(true, true) adds only 2, while
            // checkAll(false, false) removes both.
            if (!onlyInvalid || goods.isInvalid()) {
                if (checked) {
                    checkedIds.add(goods.getId());
                } else {
                    checkedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, so callers see later checks, and any change they make alters which
     * rows bind as checked.
     */
    public Set<Integer> getCheckedIds() {
        return checkedIds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Goods goods = goodsList.get(position);
        View item = holder.itemView;
        ((TextView) item.findViewById(R.id.tv_goods_title)).setText(goods.getTitle());
        ((TextView) item.findViewById(R.id.tv_goods_price)).setText("¥" + goods.getPrice());
        item.findViewById(R.id.tv_goods_invalid).setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox_goods);
        // A recycled row's old listener belongs to another goods item; clearing it first stops
        // setChecked from writing that item's id into the set.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedIds.contains(goods.getId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedIds.add(goods.getId());
                } else {
                    checkedIds.remove(goods.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
