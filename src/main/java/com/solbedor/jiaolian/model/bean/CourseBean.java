/*
 * Holds one entry of the user's bought courses as plain values. The constructor sets all fourteen
 * fields and no method changes them afterwards, so a bean keeps the values it was built with.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One bought course or private lesson in "my courses".
 */
public class CourseBean extends BaseModel {

    private String courseId;
    private String title;
    private String subtitle;
    private String info;
    private String courseNumber;
    /**
     * Holds one of the one-letter codes listed on getType, compared as text.
     */
    private String type;
    private String buyCount;
    private String coverUrl;
    private String coachPhone;
    private String coachName;
    private String orderId;
    private String subOrderId;
    /**
     * Kept as text like most values here, so a caller must parse it before doing any arithmetic on
     * the hours.
     */
    private String duration;
    /**
     * Holds the only numeric value in the bean.
     */
    private int status;

    /**
     * Arguments map to fields in declaration order. Thirteen of the fourteen are Strings, so
     * swapping two neighbouring text arguments still compiles and silently stores values in the
     * wrong fields; callers must keep this order.
     */
    public CourseBean(String courseId, String title, String subtitle, String info, String courseNumber,
                      String type, String buyCount, String coverUrl, String coachPhone, String coachName,
                      String orderId, String subOrderId, String duration, int status) {
        this.courseId = courseId;
        this.title = title;
        this.subtitle = subtitle;
        this.info = info;
        this.courseNumber = courseNumber;
        this.type = type;
        this.buyCount = buyCount;
        this.coverUrl = coverUrl;
        this.coachPhone = coachPhone;
        this.coachName = coachName;
        this.orderId = orderId;
        this.subOrderId = subOrderId;
        this.duration = duration;
        this.status = status;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    /** The class time. */
    public String getSubtitle() {
        return subtitle;
    }

    /** The address. */
    public String getInfo() {
        return info;
    }

    /** "C" for a course, "P" for a private lesson. */
    public String getType() {
        return type;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoachPhone() {
        return coachPhone;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    /** In hours. */
    public String getDuration() {
        return duration;
    }

    public int getStatus() {
        return status;
    }
}
