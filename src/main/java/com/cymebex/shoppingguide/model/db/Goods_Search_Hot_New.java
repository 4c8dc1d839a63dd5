/*
 * Serializable, read-only hot-search entry from getHotSearch holding a name and an int assign
 * flag.
 */
package com.cymebex.shoppingguide.model.db;

import java.io.Serializable;

/**
 * 热搜词，assign == 1 的作为搜索框提示
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
