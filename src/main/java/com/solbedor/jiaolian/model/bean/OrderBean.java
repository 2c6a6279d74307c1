/*
 * Describes one order-list row. The constructor takes all eleven values in field order, and the
 * getters return them unchanged, with status and type as the codes documented on their getters.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One row of the order list.
 */
public class OrderBean extends BaseModel {

    private String orderId;
    private String sn;
    /**
     * Held as a binary double, so decimal amounts such as 0.1 plus 0.2 may not add up exactly once
     * a caller does arithmetic with them.
     */
    private double price;
    private String time;
    private int status;
    private String statusName;
    private String type;
    private String title;
    private String coverUrl;
    private String subtitle;
    private String cid;

    /**
     * Only price and status are not Strings. The other nine are Strings in field order, so two
     * swapped text arguments would still compile and fill the wrong fields.
     */
    public OrderBean(String orderId, String sn, double price, String time, int status, String statusName,
                     String type, String title, String coverUrl, String subtitle, String cid) {
        this.orderId = orderId;
        this.sn = sn;
        this.price = price;
        this.time = time;
        this.status = status;
        this.statusName = statusName;
        this.type = type;
        this.title = title;
        this.coverUrl = coverUrl;
        this.subtitle = subtitle;
        this.cid = cid;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    /** 1 to pay, 2 cancelled, 3 paid, 4 to comment, 5 done. */
    public int getStatus() {
        return status;
    }

    /** "C" for a course, "P" for a private lesson. */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /** The coach's name. */
    public String getSubtitle() {
        return subtitle;
    }

    /** The ordered course's id. */
    public String getCid() {
        return cid;
    }
}
