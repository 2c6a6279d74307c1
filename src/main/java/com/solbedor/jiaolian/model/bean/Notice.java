/*
 * Holds one home-page banner. The constructor copies all six values, and the three getters return
 * the title, the picture's address and the target page's address unchanged.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * A banner of the home page: its picture and the page it opens.
 */
public class Notice extends BaseModel {

    private int id;
    private String title;
    private String imageUrl;
    private String url;
    private int orderId;
    private long createdAt;

    /**
     * Each argument goes to the field of the same name, in declaration order.
     */
    public Notice(int id, String title, String imageUrl, String url, int orderId, long createdAt) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.orderId = orderId;
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
