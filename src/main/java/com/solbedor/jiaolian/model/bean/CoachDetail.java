package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization covers every non-transient field, including coachInfo and the lists. Their
 * runtime types must be serializable as well.
 */
public class CoachDetail extends BaseModel implements Serializable {

	private int courseId;
	private String courseTitle;
	private String content;
    private String mobile;
    private double balance;
    private int status;
    private CoachInfo coachInfo;
    private int type;
    private String remark;
    private List photos;
    private String address;
    private String classTime;
    private float score;
    private String comment;
    private int courseDuration;
    private int pageSize;
    private int sportsTypeId;
    private String title;
    private int total;
    private int followCount;
    private int followStatus;
    private double price;
    private String cover;
    private String detail;
    private int duration;
    private List times;
    private String day;
    private String week;
    private int oneRedMark;
    private String unit;
    private String extra;
    private List dates;
    private String label;

    /**
     * Leaves all fields at defaults. Afterwards only followCount, followStatus, day and week can be
     * set.
     */
    public CoachDetail() {
    }

    /**
     * Long positional constructor. Neighbouring parameters of the same type, such as
     * address/classTime or pageSize/sportsTypeId, compile fine if swapped, so callers must match this
     * order carefully.
     */
    public CoachDetail(int courseId, String courseTitle, String content, String mobile, double balance, int status, int type, String remark, List photos, CoachInfo coachInfo, String address, String classTime, float score, String comment, int courseDuration, int pageSize, int sportsTypeId, String title, int total, int followCount, int followStatus, double price, String cover, String detail, int duration, List times, String day, String week, int oneRedMark, String unit, String extra, List dates, String label) {
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.content = content;
        this.mobile = mobile;
        this.balance = balance;
        this.status = status;
        this.type = type;
        this.remark = remark;
        this.photos = photos;
        this.coachInfo = coachInfo;
        this.address = address;
        this.classTime = classTime;
        this.score = score;
        this.comment = comment;
        this.courseDuration = courseDuration;
        this.pageSize = pageSize;
        this.sportsTypeId = sportsTypeId;
        this.title = title;
        this.total = total;
        this.followCount = followCount;
        this.followStatus = followStatus;
        this.price = price;
        this.cover = cover;
        this.detail = detail;
        this.duration = duration;
        this.times = times;
        this.day = day;
        this.week = week;
        this.oneRedMark = oneRedMark;
        this.unit = unit;
        this.extra = extra;
        this.dates = dates;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * followCount, followStatus, day and week are the only fields that can change after construction.
     * They are updated in place by the follow toggle and the course location button.
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List getDates() {
        return dates;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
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
    public int getOneRedMark() {
        return oneRedMark;
    }


    public int getDuration() {
        return this.duration;
    }


    public int getFollowCount() {
        return this.followCount;
    }


    public int getFollowStatus() {
        return this.followStatus;
    }


    public int getTotal() {
        return this.total;
    }


    public int getCourseDuration() {
        return this.courseDuration;
    }


    public int getPageSize() {
        return this.pageSize;
    }



    public String getTitle() {
        return this.title;
    }


    public String getAddress() {
        return this.address;
    }


    public String getClassTime() {
        return this.classTime;
    }


    public float getScore() {
        return this.score;
    }


    public int getStatus() {
        return this.status;
    }


    public int getCourseId() {
        return this.courseId;
    }


    public String getCourseTitle() {
        return this.courseTitle;
    }


    public String getContent() {
        return this.content;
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
