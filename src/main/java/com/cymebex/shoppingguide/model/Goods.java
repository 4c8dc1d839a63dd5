/*
 * Read-only goods record that the Gson converter fills for getGoods; isInvalid is true only when
 * the invalid field equals 1.
 */
package com.cymebex.shoppingguide.model;

/**
 * 商品；收藏中 invalid == 1 表示已失效
 */
public class Goods {
    private int id;
    private String title;
    private String price;
    private int invalid;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isInvalid() {
        return invalid == 1;
    }
}
