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
	private int level;
	private String tag;
	private String content;
	private String address;
	private String district;
	private float distance;
	private int staff;
	private List photos;
	private int age;
	private String description;
	private String region;
	private String remark;
	private double rating;
	private int commentCount;
	private String video;
	private String city;
	private int workTime;
	private String note;
	private int followCount;
	private int followStatus;
	private double unitPrice;
	private int oneRedMark;
	private int sportsTypeId;
	private String place;
	private String subject;
	private String studentCount;
	
	
	
	public String getPlace() {
		return place;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public String getSubject() {
		return subject;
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

	public String getCity() {
		return city;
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

	public int getLevel() {
		return level;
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

	public String getAddress() {
		return address;
	}

	public String getDistrict() {
		return district;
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
     * @param level 级别
     * @param tag 标签
     * @param content   介绍
     * @param address   地址
     * @param district  区域
     * @param distance    距离
     * @param photos  照片
     * @param description    介绍
     * @param region    区域
     * @param remark    备注
     * @param rating  评分
     * @param commentCount    评论数
     * @param video 教练视频
     * @param city  城市
     * @param workTime   工作时间
     * @param note  备注
     * @param followCount   关注数
     * @param followStatus 关注状态
     * @param unitPrice 单价
     * @param oneRedMark 一元体验
     * @param sportsTypeId   运动类型ID
     */
    public CoachInfo(int coachId, int sex, String nickname, String avatar, String advert, int rank,
					 int categoryId, int level, int staff, int age, String tag, String content, String address, String district,
					 float distance, List photos, String description, String region, String remark, double rating, int commentCount,
					 String video, String city, int workTime, String note, int followCount, int followStatus,
					 double unitPrice, int oneRedMark, int sportsTypeId, String place, String subject, String studentCount){
        // Argument order differs from the parcel order. Here nickname comes before avatar and
        // level before staff. Callers must follow this signature, not the write order.
        this.coachId = coachId;
        this.sex = sex;
        this.nickname = nickname;
        this.avatar = avatar;
        this.advert = advert;
        this.rank = rank;
        this.categoryId = categoryId;
        this.level = level;
        this.staff = staff;
        this.age = age;
        this.tag = tag;
        this.content = content;
        this.address = address;
        this.district = district;
        this.distance = distance;
        this.photos = photos;
        this.description = description;
        this.region = region;
        this.remark = remark;
        this.rating = rating;
        this.commentCount = commentCount;
        this.video = video;
        this.city = city;
        this.note = note;
        this.workTime = workTime;
        this.followCount = followCount;
        this.followStatus = followStatus;
        this.unitPrice = unitPrice;
        this.oneRedMark = oneRedMark;
        this.sportsTypeId = sportsTypeId;
        this.place = place;
        this.subject = subject;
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
        dest.writeInt(this.level);
        dest.writeString(this.tag);
        dest.writeString(this.content);
        dest.writeString(this.address);
        dest.writeString(this.district);
        dest.writeFloat(this.distance);
        // age travels in the parcel right after distance, even though nothing here returns it.
        dest.writeInt(this.age);
        dest.writeString(this.description);
        dest.writeString(this.region);
        dest.writeString(this.remark);
        dest.writeDouble(this.rating);
        dest.writeInt(this.commentCount);
        dest.writeString(this.video);
        dest.writeString(this.city);
        dest.writeInt(this.workTime);
        dest.writeString(this.note);
        // writeStringList treats every element as a String, and the creator reads them back into
        // an ArrayList<String>, so photos must hold strings only.
        dest.writeStringList(this.photos);
        dest.writeInt(this.followCount);
        dest.writeInt(this.followStatus);
        dest.writeDouble(this.unitPrice);
        dest.writeInt(this.oneRedMark);
        dest.writeInt(this.sportsTypeId);
        dest.writeString(this.place);
        dest.writeString(this.subject);
        dest.writeString(this.studentCount);
    }

    /**
     * Android finds this through reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new CoachInfoCreator();
}
