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
	private int experience;
	private String nickname;
	private String avatar;
	private String phone;
	private int gender;
	private int age;
	private int level;
	private String intro;
	private String certificate;
	private String address;
	private String district;
	private float rating;
	private int sportsCount;
	private List tags;
	private int rank;
	private String schoolName;
	private String region;
	private String remark;
	private double distance;
	private int teachYears;
	private String video;
	private String city;
	private int maxStudents;
	private String note;
	private int minStudents;
	private int sortOrder;
	private double unitPrice;
	private int grade;
	private int reviewCount;
	private String place;
	private String subject;
	private String courseType;
	
	
	
	public String getPlace() {
		return place;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public String getSubject() {
		return subject;
	}

	public String getCourseType() {
		return courseType;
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

	public String getSchoolName() {
		return schoolName;
	}

	public double getDistance() {
		return distance;
	}

	public int getTeachYears() {
		return teachYears;
	}

	public String getCity() {
		return city;
	}

	public int getCoachId() {
		return coachId;
	}

	public int getExperience() {
		return experience;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getPhone() {
		return phone;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public int getLevel() {
		return level;
	}

	public int getSportsCount() {
		return sportsCount;
	}

	public String getIntro() {
		return intro;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getAddress() {
		return address;
	}

	public String getDistrict() {
		return district;
	}

	public float getRating() {
		return rating;
	}

	public List getTags() {
		return tags;
	}

	/**
     * @param coachId   教练ID
     * @param experience    经验
     * @param nickname  昵称
     * @param avatar    头像
     * @param phone 手机号
     * @param gender    性别
     * @param age   年龄
     * @param sportsCount   类别数
     * @param level 级别
     * @param intro 简介
     * @param certificate   证书
     * @param address   地址
     * @param district  区域
     * @param rating    评分
     * @param tags  标签
     * @param schoolName    学校名称
     * @param region    区域
     * @param remark    备注
     * @param distance  距离
     * @param teachYears    教龄
     * @param video 教练视频
     * @param city  城市
     * @param maxStudents   最大学生数量
     * @param note  备注
     * @param minStudents   最小学生数量
     * @param sortOrder 排序
     * @param unitPrice 单价
     * @param grade 等级
     * @param reviewCount   评论数
     */
    public CoachInfo(int coachId, int experience, String nickname, String avatar, String phone, int gender,
					 int age, int level, int sportsCount, int rank, String intro, String certificate, String address, String district,
					 float rating, List tags, String schoolName, String region, String remark, double distance, int teachYears,
					 String video, String city, int maxStudents, String note, int minStudents, int sortOrder,
					 double unitPrice, int grade, int reviewCount, String place, String subject, String courseType){
        // Argument order differs from the parcel order. Here nickname comes before avatar and
        // level before sportsCount. Callers must follow this signature, not the write order.
        this.coachId = coachId;
        this.experience = experience;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phone = phone;
        this.gender = gender;
        this.age = age;
        this.level = level;
        this.sportsCount = sportsCount;
        this.rank = rank;
        this.intro = intro;
        this.certificate = certificate;
        this.address = address;
        this.district = district;
        this.rating = rating;
        this.tags = tags;
        this.schoolName = schoolName;
        this.region = region;
        this.remark = remark;
        this.distance = distance;
        this.teachYears = teachYears;
        this.video = video;
        this.city = city;
        this.note = note;
        this.maxStudents = maxStudents;
        this.minStudents = minStudents;
        this.sortOrder = sortOrder;
        this.unitPrice = unitPrice;
        this.grade = grade;
        this.reviewCount = reviewCount;
        this.place = place;
        this.subject = subject;
        this.courseType = courseType;
    }

	/**
	 * Each write must match, in type and sequence, a read in CoachInfoCreator.readCoachInfo. One
	 * shifted write corrupts every field read after it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coachId);
        dest.writeInt(this.experience);
        // avatar is written before nickname, the reverse of the constructor order. The creator
        // reads in this order.
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeInt(this.sportsCount);
        dest.writeInt(this.level);
        dest.writeString(this.intro);
        dest.writeString(this.certificate);
        dest.writeString(this.address);
        dest.writeString(this.district);
        dest.writeFloat(this.rating);
        // rank travels in the parcel right after rating, even though nothing here returns it.
        dest.writeInt(this.rank);
        dest.writeString(this.schoolName);
        dest.writeString(this.region);
        dest.writeString(this.remark);
        dest.writeDouble(this.distance);
        dest.writeInt(this.teachYears);
        dest.writeString(this.video);
        dest.writeString(this.city);
        dest.writeInt(this.maxStudents);
        dest.writeString(this.note);
        // writeStringList treats every element as a String, and the creator reads them back into
        // an ArrayList<String>, so tags must hold strings only.
        dest.writeStringList(this.tags);
        dest.writeInt(this.minStudents);
        dest.writeInt(this.sortOrder);
        dest.writeDouble(this.unitPrice);
        dest.writeInt(this.grade);
        dest.writeInt(this.reviewCount);
        dest.writeString(this.place);
        dest.writeString(this.subject);
        dest.writeString(this.courseType);
    }

    /**
     * Android finds this through reflection, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new CoachInfoCreator();
}
