/*
 * Pager adapter that creates one CategoryLevel2Fragment per CategoryLevel2Base on demand, with
 * setData swapping in a new list.
 */
package com.cymebex.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cymebex.shoppingguide.page.index.category1.CategoryLevel2Fragment;
import com.cymebex.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * 右侧二级分类页，每个一级分类一页
 */
public class CategoryLevel2PagerAdapter extends FragmentStatePagerAdapter {
    private List<CategoryLevel2Base> data;

    public CategoryLevel2PagerAdapter(FragmentManager fm, List<CategoryLevel2Base> data) {
        super(fm);
        this.data = data;
    }

    public void setData(List<CategoryLevel2Base> data) {
        // Stores the given list reference itself, then notifies the pager.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // setData shows new pages instead of keeping old fragments.
        return POSITION_NONE;
    }
}
