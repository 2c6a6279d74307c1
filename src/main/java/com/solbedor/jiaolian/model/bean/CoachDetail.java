/*
 * Holds one course's details, including price, schedule, place, follow state and the coach, for
 * reading through getters. Nearly every value is fixed by the long constructor. Afterwards only
 * the follow count, follow status and coordinates can be changed in place, with plain setters. The
 * object extends BaseModel and is declared Serializable so it can be passed whole.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * No equals or hashCode is defined, so two instances built from the same values still compare by
 * identity.
 */
public class CoachDetail extends BaseModel implements Serializable {

	private int courseId;
	private String courseTitle;
	private String content;
    private String picture;
    private double price;
    private int courseType;
    /**
     * The coach is kept as a separate CoachInfo object, so coach-level values such as the coach's
     * own follow count live there, apart from this course's followCount.
     */
    private CoachInfo coachInfo;
    private int range;
    private String adaptObject;
    /**
     * students, photos and labels are raw lists. Their element types are not checked, and getters
     * return the stored reference, so a caller that changes a returned list changes this object.
     */
    private List students;
    private String address;
    private String classTime;
    /**
     * distance is a float, while price and costPrice are doubles.
     */
    private float distance;
    private String buyTime;
    private int courseDuration;
    private int courseNumber;
    private int sportsTypeId;
    private String sportsTypeName;
    private int courseState;
    private int followCount;
    private int followStatus;
    private double costPrice;
    private String detailAddress;
    private String specialExplain;
    private int buyCount;
    private List photos;
    /**
     * longitude and latitude are kept as text, not numbers. Nothing here parses or checks them, so
     * a caller that needs numbers must deal with null or non-numeric strings itself.
     */
    private String longitude;
    private String latitude;
    private int oneRedMark;
    private String category;
    private String cumulativeStudents;
    private List labels;
    private String messageTime;

    /**
     * Leaves all fields at defaults. Afterwards only followCount, followStatus, longitude and latitude can be
     * set.
     */
    public CoachDetail() {
    }

    /**
     * Long positional constructor. Neighbouring parameters of the same type, such as
     * address/classTime or courseNumber/sportsTypeId, compile fine if swapped, so callers must match this
     * order carefully.
     */
    public CoachDetail(int courseId, String courseTitle, String content, String picture, double price, int courseType, int range, String adaptObject, List students, CoachInfo coachInfo, String address, String classTime, float distance, String buyTime, int courseDuration, int courseNumber, int sportsTypeId, String sportsTypeName, int courseState, int followCount, int followStatus, double costPrice, String detailAddress, String specialExplain, int buyCount, List photos, String longitude, String latitude, int oneRedMark, String category, String cumulativeStudents, List labels, String messageTime) {
        // Every parameter is assigned to the field of the same name with no checks. Nulls pass
        // through and lists are kept by reference. In the signature, coachInfo comes after
        // students, which differs from the field order.
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.content = content;
        this.picture = picture;
        this.price = price;
        this.courseType = courseType;
        this.range = range;
        this.adaptObject = adaptObject;
        this.students = students;
        this.coachInfo = coachInfo;
        this.address = address;
        this.classTime = classTime;
        this.distance = distance;
        this.buyTime = buyTime;
        this.courseDuration = courseDuration;
        this.courseNumber = courseNumber;
        this.sportsTypeId = sportsTypeId;
        this.sportsTypeName = sportsTypeName;
        this.courseState = courseState;
        this.followCount = followCount;
        this.followStatus = followStatus;
        this.costPrice = costPrice;
        this.detailAddress = detailAddress;
        this.specialExplain = specialExplain;
        this.buyCount = buyCount;
        this.photos = photos;
        this.longitude = longitude;
        this.latitude = latitude;
        this.oneRedMark = oneRedMark;
        this.category = category;
        this.cumulativeStudents = cumulativeStudents;
        this.labels = labels;
        this.messageTime = messageTime;
    }

    public String getMessageTime() {
        return messageTime;
    }

    /**
     * followCount, followStatus, longitude and latitude are the only fields that can change after construction.
     * They are updated in place by the follow toggle and the course location button.
     */
    public void setFollowCount(int followCount) {
        // No range check is made and nothing keeps followCount in step with followStatus, so a
        // caller toggling a follow has to set both.
        this.followCount = followCount;
    }

    /**
     * The coordinate setters take strings, so whatever format the caller passes is stored and
     * later returned by the getters unchanged.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List getLabels() {
        return labels;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCumulativeStudents() {
        return cumulativeStudents;
    }

    public String getCategory() {
        return category;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public List getPhotos() {
        return photos;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    /** The course's isOneRedMark: 1 when it takes the one-yuan experience coupon. */
    public int getOneRedMark() {
        return oneRedMark;
    }


    public int getBuyCount() {
        return this.buyCount;
    }


    public int getFollowCount() {
        return this.followCount;
    }


    public int getFollowStatus() {
        return this.followStatus;
    }


    public int getCourseState() {
        return this.courseState;
    }


    public int getCourseDuration() {
        return this.courseDuration;
    }


    public int getCourseNumber() {
        return this.courseNumber;
    }



    public String getSportsTypeName() {
        return this.sportsTypeName;
    }


    public String getAddress() {
        return this.address;
    }


    public String getClassTime() {
        return this.classTime;
    }


    /**
     * The value is returned exactly as given to the constructor. Nothing here computes or updates
     * it from the coordinates.
     */
    public float getDistance() {
        return this.distance;
    }


    public int getCourseType() {
        return this.courseType;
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


    public String getPicture() {
        return this.picture;
    }


    /**
     * price and costPrice are two separate values fixed at construction, and no relation between
     * them is enforced here.
     */
    public double getPrice() {
        return this.price;
    }


    public CoachInfo getCoachInfo() {
        return this.coachInfo;
    }

}
