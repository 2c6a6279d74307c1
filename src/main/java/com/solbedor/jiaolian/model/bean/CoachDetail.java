package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization covers every non-transient field, including coachInfo and the lists. Their
 * runtime types must be serializable as well.
 */
public class CoachDetail extends BaseModel implements Serializable {

	private int userId;
	private String userName;
	private String userAvatar;
    private String mobile;
    private double balance;
    private int status;
    private CoachInfo coachInfo;
    private int type;
    private String remark;
    private List photos;
    private String startTime;
    private String endTime;
    private float score;
    private String comment;
    private int orderCount;
    private int pageSize;
    private int pageNo;
    private String title;
    private int total;
    private int pageIndex;
    private int lessonCount;
    private double price;
    private String cover;
    private String detail;
    private int duration;
    private List times;
    private String day;
    private String week;
    private int sortType;
    private String unit;
    private String extra;
    private List dates;
    private String label;

    /**
     * Leaves all fields at defaults. Afterwards only pageIndex, lessonCount, day and week can be
     * set.
     */
    public CoachDetail() {
    }

    /**
     * Long positional constructor. Neighbouring parameters of the same type, such as
     * startTime/endTime or pageSize/pageNo, compile fine if swapped, so callers must match this
     * order carefully.
     */
    public CoachDetail(int userId, String userName, String userAvatar, String mobile, double balance, int status, int type, String remark, List photos, CoachInfo coachInfo, String startTime, String endTime, float score, String comment, int orderCount, int pageSize, int pageNo, String title, int total, int pageIndex, int lessonCount, double price, String cover, String detail, int duration, List times, String day, String week, int sortType, String unit, String extra, List dates, String label) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.mobile = mobile;
        this.balance = balance;
        this.status = status;
        this.type = type;
        this.remark = remark;
        this.photos = photos;
        this.coachInfo = coachInfo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.score = score;
        this.comment = comment;
        this.orderCount = orderCount;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.title = title;
        this.total = total;
        this.pageIndex = pageIndex;
        this.lessonCount = lessonCount;
        this.price = price;
        this.cover = cover;
        this.detail = detail;
        this.duration = duration;
        this.times = times;
        this.day = day;
        this.week = week;
        this.sortType = sortType;
        this.unit = unit;
        this.extra = extra;
        this.dates = dates;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * pageIndex, lessonCount, day and week are the only fields that can change after construction.
     * They are updated in place for paging and date selection.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List getDates() {
        return dates;
    }

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getExtra() {
        return extra;
    }

    public String getUnit() {
        return unit;
    }

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public List getTimes() {
        return times;
    }

    public String getCover() {
        return cover;
    }

    /** The course's isOneRedMark: 1 when it takes the one-yuan experience coupon. */
    public int getSortType() {
        return sortType;
    }


    public int getDuration() {
        return this.duration;
    }


    public int getPageIndex() {
        return this.pageIndex;
    }


    public int getLessonCount() {
        return this.lessonCount;
    }


    public int getTotal() {
        return this.total;
    }


    public int getOrderCount() {
        return this.orderCount;
    }


    public int getPageSize() {
        return this.pageSize;
    }



    public String getTitle() {
        return this.title;
    }


    public String getStartTime() {
        return this.startTime;
    }


    public String getEndTime() {
        return this.endTime;
    }


    public float getScore() {
        return this.score;
    }


    public int getStatus() {
        return this.status;
    }


    public int getUserId() {
        return this.userId;
    }


    public String getUserName() {
        return this.userName;
    }


    public String getUserAvatar() {
        return this.userAvatar;
    }


    public String getMobile() {
        return this.mobile;
    }


    public double getBalance() {
        return this.balance;
    }


    public CoachInfo getCoachInfo() {
        return this.coachInfo;
    }

}
