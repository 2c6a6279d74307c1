package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * The reply to an order submission: its data array holds the new order's sn, its id and the
 * account balance, in that order.
 */
public class OrderSummary extends BaseModel {

    private int code;
    private String message;
    private String sn;
    private String orderId;
    private String balance;

    public OrderSummary(int code, String message, String sn, String orderId, String balance) {
        this.code = code;
        this.message = message;
        this.sn = sn;
        this.orderId = orderId;
        this.balance = balance;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSn() {
        return sn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBalance() {
        return balance;
    }
}
