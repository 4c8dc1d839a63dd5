/*
 * Serializable holder for push-message navigation data: an int type picks the target and url
 * carries its argument, both set and read through plain accessors.
 */
package com.cymebex.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * 推送跳转数据：type 6 打开分类（url 为分类 id），type 13 回到精选页
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
