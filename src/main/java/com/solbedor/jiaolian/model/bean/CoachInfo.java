package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.util.List;

/**
 * Parcelable model of one coach. The order of writes in writeToParcel is the parcel layout, and
 * CoachInfoCreator reads it back in exactly that order, so the two must always change together.
 */
public class CoachInfo extends BaseModel implements Parcelable{
	
	private int coachId;
	private int sex;
	private String nickname;
	private String avatar;
	private String advert;
	private int rank;
	private int categoryId;
	private int identity;
	private String tag;
	private String content;
	private String eduHistory;
	private String awardHistory;
	private float distance;
	private int staff;
	private List photos;
	private int age;
	private String description;
	private String bookHistory;
	private String teachCourse;
	private double rating;
	private int commentCount;
	private String address;
	private String teachArea;
	private int workTime;
	private String mobile;
	private int followCount;
	private int followStatus;
	private double unitPrice;
	private int oneRedMark;
	private int sportsTypeId;
	private String sportsTypeName;
	private String teachingMethod;
	private String studentCount;
	
	
	
	public String getSportsTypeName() {
		return sportsTypeName;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public String getTeachingMethod() {
		return teachingMethod;
	}

	public String getStudentCount() {
		return studentCount;
	}

	/**
	 * Leaves every field at its default: 0, 0.0f, 0.0 or null.
	 */
	public CoachInfo(){
		
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getDescription() {
		return description;
	}

	public double getRating() {
		return rating;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getTeachArea() {
		return teachArea;
	}

	public int getCoachId() {
		return coachId;
	}

	public int getSex() {
		return sex;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getAdvert() {
		return advert;
	}

	public int getRank() {
		return rank;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getIdentity() {
		return identity;
	}

	public int getStaff() {
		return staff;
	}

	public String getTag() {
		return tag;
	}

	public String getContent() {
		return content;
	}

	public String getEduHistory() {
		return eduHistory;
	}

	public String getAwardHistory() {
		return awardHistory;
	}

	public float getDistance() {
		return distance;
	}

	public List getPhotos() {
		return photos;
	}

	/**
     * @param coachId   教练ID
     * @param sex    性别
     * @param nickname  昵称
     * @param avatar    头像
     * @param advert 广告语
     * @param rank    星级
     * @param categoryId   类别
     * @param staff   员工
     * @param identity 认证
     * @param tag 标签
     * @param content   介绍
     * @param eduHistory   教育经历
     * @param awardHistory  获奖经历
     * @param distance    距离
     * @param photos  照片
     * @param description    介绍
     * @param bookHistory    book_his
     * @param teachCourse    授课课程
     * @param rating  评分
     * @param commentCount    评论数
     * @param address 地址
     * @param teachArea  授课区域
     * @param workTime   工作时间
     * @param mobile  手机号
     * @param followCount   关注数
     * @param followStatus 关注状态
     * @param unitPrice 单价
     * @param oneRedMark 一元体验
     * @param sportsTypeId   运动类型ID
     */
    public CoachInfo(int coachId, int sex, String nickname, String avatar, String advert, int rank,
					 int categoryId, int identity, int staff, int age, String tag, String content, String eduHistory, String awardHistory,
					 float distance, List photos, String description, String bookHistory, String teachCourse, double rating, int commentCount,
					 String address, String teachArea, int workTime, String mobile, int followCount, int followStatus,
					 double unitPrice, int oneRedMark, int sportsTypeId, String sportsTypeName, String teachingMethod, String studentCount){
        // Argument order differs from the parcel order. Here nickname comes before avatar and
        // identity before staff. Callers must follow this signature, not the write order.
        this.coachId = coachId;
        this.sex = sex;
        this.nickname = nickname;
        this.avatar = avatar;
        this.advert = advert;
        this.rank = rank;
        this.categoryId = categoryId;
        this.identity = identity;
        this.staff = staff;
        this.age = age;
        this.tag = tag;
        this.content = content;
        this.eduHistory = eduHistory;
        this.awardHistory = awardHistory;
        this.distance = distance;
        this.photos = photos;
        this.description = description;
        this.bookHistory = bookHistory;
        this.teachCourse = teachCourse;
        this.rating = rating;
        this.commentCount = commentCount;
        this.address = address;
        this.teachArea = teachArea;
        this.mobile = mobile;
        this.workTime = workTime;
        this.followCount = followCount;
        this.followStatus = followStatus;
        this.unitPrice = unitPrice;
        this.oneRedMark = oneRedMark;
        this.sportsTypeId = sportsTypeId;
        this.sportsTypeName = sportsTypeName;
        this.teachingMethod = teachingMethod;
        this.studentCount = studentCount;
    }

	/**
	 * Each write must match, in type and sequence, a read in CoachInfoCreator.readCoachInfo. One
	 * shifted write corrupts every field read after it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coachId);
        dest.writeInt(this.sex);
        // avatar is written before nickname, the reverse of the constructor order. The creator
        // reads in this order.
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.advert);
        dest.writeInt(this.rank);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.staff);
        dest.writeInt(this.identity);
        dest.writeString(this.tag);
        dest.writeString(this.content);
        dest.writeString(this.eduHistory);
        dest.writeString(this.awardHistory);
        dest.writeFloat(this.distance);
        // age travels in the parcel right after distance, even though nothing here returns it.
        dest.writeInt(this.age);
        dest.writeString(this.description);
        dest.writeString(this.bookHistory);
        dest.writeString(this.teachCourse);
        dest.writeDouble(this.rating);
        dest.writeInt(this.commentCount);
        dest.writeString(this.address);
        dest.writeString(this.teachArea);
        dest.writeInt(this.workTime);
        dest.writeString(this.mobile);
        // writeStringList treats every element as a String, and the creator reads them back into
        // an ArrayList<String>, so photos must hold strings only.
        dest.writeStringList(this.photos);
        dest.writeInt(this.followCount);
        dest.writeInt(this.followStatus);
        dest.writeDouble(this.unitPrice);
        dest.writeInt(this.oneRedMark);
        dest.writeInt(this.sportsTypeId);
        dest.writeString(this.sportsTypeName);
        dest.writeString(this.teachingMethod);
        dest.writeString(this.studentCount);
    }

    /**
     * Android finds this through reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new CoachInfoCreator();
}
