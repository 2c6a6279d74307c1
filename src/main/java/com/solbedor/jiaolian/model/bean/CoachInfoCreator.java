package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds a CoachInfo from a parcel written by CoachInfo.writeToParcel. Reads follow the write
 * sequence exactly, since a parcel has no field names.
 */
class CoachInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readCoachInfo(source);
    }

    public CoachInfo readCoachInfo(Parcel source) {
        CoachInfo coachInfo = null;
        //按顺序读取实体类
        int coachId = source.readInt();
        int experience = source.readInt();
        String avatar =source.readString();
        String nickname =source.readString();
        String phone =source.readString();
        int gender =source.readInt();
        int age =source.readInt();
        int sportsCount = source.readInt();
        int level = source.readInt();
        String intro =source.readString();
        String certificate =source.readString();
        String address =source.readString();
        String district =source.readString();
        float rating =source.readFloat();
        int rank = source.readInt();
        String schoolName = source.readString();
        String region = source.readString();
        String remark = source.readString();
        double distance = source.readDouble();
        int teachYears = source.readInt();
        String video = source.readString();
        String city = source.readString();
        int maxStudents = source.readInt();
        String note = source.readString();
        // readStringList fills a list it is given instead of returning one, so a fresh ArrayList
        // is supplied.
        List tags = new ArrayList<String>();
        source.readStringList(tags);
        int minStudents = source.readInt();
        int sortOrder = source.readInt();
        double unitPrice = source.readDouble();
        int grade = source.readInt();
        int reviewCount = source.readInt();
        String place = source.readString();
        String subject = source.readString();
        String courseType = source.readString();


        // Values are passed in constructor order, not read order. nickname/avatar and
        // level/sportsCount are swapped compared with the reads above.
        coachInfo = new CoachInfo(coachId, experience, nickname, avatar, phone, gender, age,
                level, sportsCount, rank, intro, certificate, address, district, rating, tags,
                schoolName, region, remark, distance, teachYears, video, city, maxStudents, note,
                minStudents, sortOrder, unitPrice, grade, reviewCount, place, subject, courseType);

        return coachInfo;
    }

    @Override
    public Object[] newArray(int size) {
        return createCoachInfoArray(size);
    }

    /**
     * Entries start null. Used when a parcel holds an array of coaches.
     */
    public CoachInfo[] createCoachInfoArray(int size) {
        return new CoachInfo[size];
    }

}
