/*
 * newInstance stores the CategoryLevel2Base in the fragment arguments. onCreateView reads it back,
 * builds a RecyclerView in code over a three-column grid and binds every row with one shared item
 * layout, setting span width and title and picture visibility from item_type.
 */
package com.cymebex.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1177416.R;
import com.cymebex.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.cymebex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * 一个一级分类的二级分类页：标题（4）、banner（2）整行，子分类（1）每行三个
 */
public class CategoryLevel2Fragment extends Fragment {

    public static CategoryLevel2Fragment newInstance(CategoryLevel2Base base) {
        Bundle args = new Bundle();
        // Arguments survive fragment recreation, which rebuilds the fragment through its
        // no-argument constructor.
        args.putSerializable("level2_base", base);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<CategoryLevel2> items = ((CategoryLevel2Base) getArguments().getSerializable("level2_base")).getCategoryLevel2();
        RecyclerView recyclerView = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, types 4,1,1,1,1,2 give a title row, a row of three items, one item
                // alone on the next row, and then the banner on its own row, because a three-span
                // item cannot fit beside it.
                return items.get(position).getItem_type() == 1 ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass; one layout serves
                // every type.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_category_level2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                CategoryLevel2 item = items.get(position);
                TextView name = (TextView) holder.itemView.findViewById(R.id.tv_category_level2_name);
                ImageView pic = (ImageView) holder.itemView.findViewById(R.id.img_category_level2_pic);
                name.setText(item.getTitle());
                // Both visibilities are set on every bind because a recycled holder may last have
                // shown another type: 1 shows both, 2 hides the title and 4 hides the picture.
                name.setVisibility(item.getItem_type() == 2 ? View.GONE : View.VISIBLE);
                pic.setVisibility(item.getItem_type() == 4 ? View.GONE : View.VISIBLE);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return recyclerView;
    }
}
