/*
 * Holds one order for the details screen and turns its numeric status into a Chinese label. The
 * constructor copies sixteen values in field order. getStatusText looks the status up in
 * STATUS_TEXTS by index, and every other getter returns a field unchanged.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One order as the order details screen shows it.
 */
public class OrderDetail extends BaseModel {

    /**
     * Indexed directly by status, so entry i is the label for status i: 1 gives 待付款 and 5 gives
     * 已完成. Index 0 matches no status and only exists so the codes line up with array positions.
     */
    private static final String[] STATUS_TEXTS = {"", "待付款", "已取消", "已付款", "待评价", "已完成"};

    private String orderId;
    private String sn;
    private String coachName;
    private String coachPhone;
    private String courseName;
    private String courseSpec;
    private String classTime;
    private String address;
    private double price;
    private int quantity;
    /**
     * Stored as received rather than computed from price and quantity, so nothing here checks that
     * it equals their product.
     */
    private double totalPrice;
    private String actualPhone;
    private int status;
    private String payType;
    private String coursesId;
    private double balance;

    public OrderDetail(String orderId, String sn, String coachName, String coachPhone, String courseName,
                       String courseSpec, String classTime, String address, double price, int quantity,
                       double totalPrice, String actualPhone, int status, String payType, String coursesId,
                       double balance) {
        this.orderId = orderId;
        this.sn = sn;
        this.coachName = coachName;
        this.coachPhone = coachPhone;
        this.courseName = courseName;
        this.courseSpec = courseSpec;
        this.classTime = classTime;
        this.address = address;
        this.price = price;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
        this.actualPhone = actualPhone;
        this.status = status;
        this.payType = payType;
        this.coursesId = coursesId;
        this.balance = balance;
    }

    public String getSn() {
        return sn;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCoachPhone() {
        return coachPhone;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseSpec() {
        return courseSpec;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getAddress() {
        return address;
    }

    public double getPrice() {
        return price;
    }

    /** The number of lessons bought. */
    public int getQuantity() {
        return quantity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /** The same numbers as the order list: 1 to pay, 2 cancelled, 3 paid, 4 to comment, 5 done. */
    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        // The bounds check stops codes outside 0 to 5, such as 6 or -1, from throwing
        // ArrayIndexOutOfBoundsException; those return the literal empty string instead. Example:
        // status 3 passes the check and returns 已付款.
        return status >= 0 && status < STATUS_TEXTS.length ? STATUS_TEXTS[status] : "";
    }

    /** "balance", "alipay", "ticket" or "wx". */
    public String getPayType() {
        return payType;
    }

    public String getCoursesId() {
        return coursesId;
    }

    public double getBalance() {
        return balance;
    }
}
