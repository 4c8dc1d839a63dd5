/*
 * Serializable, read-only round record of id, display text round_show, title and subtitle, filled
 * by the Gson converter for ApiService.getRounds.
 */
package com.cymebex.shoppingguide.model;

import java.io.Serializable;

/**
 * 半价场次
 */
public class RushBuyRoundBean implements Serializable {
    private int id;
    private String round_show;
    private String title;
    private String subtitle;

    public int getId() {
        return id;
    }

    public String getRound_show() {
        return round_show;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
