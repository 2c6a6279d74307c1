/*
 * Rebuilds CoachInfo objects from a Parcel by reading each value in the exact sequence
 * CoachInfo.writeToParcel writes them, then passes the values to the CoachInfo constructor. The
 * read order and the write order must change together. Any shift makes later reads return the
 * wrong values, or fail on a type mismatch. It also makes typed CoachInfo arrays for the
 * Parcelable framework.
 */
package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is package-private. Outside this package it is reached through CoachInfo.CREATOR.
 */
class CoachInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        // This returns Object to satisfy the raw Creator interface, but the value is always a
        // CoachInfo from readCoachInfo.
        return readCoachInfo(source);
    }

    public CoachInfo readCoachInfo(Parcel source) {
        CoachInfo coachInfo = null;
        //按顺序读取实体类
        int coachId = source.readInt();
        int sex = source.readInt();
        // avatar is read before nickname, matching the write order. Swapping these two lines would
        // silently exchange the two strings.
        String avatar =source.readString();
        String nickname =source.readString();
        String advert =source.readString();
        int rank =source.readInt();
        int categoryId =source.readInt();
        // staff comes before identity in the parcel. Both are ints, so a wrong order here would
        // still read without error but put each value in the other field.
        int staff = source.readInt();
        int identity = source.readInt();
        String tag =source.readString();
        String content =source.readString();
        String eduHistory =source.readString();
        String awardHistory =source.readString();
        float distance =source.readFloat();
        // age is read right after distance, because writeToParcel writes it there. Dropping this
        // read would shift every later value by one slot.
        int age = source.readInt();
        String description = source.readString();
        String bookHistory = source.readString();
        String teachCourse = source.readString();
        double rating = source.readDouble();
        int commentCount = source.readInt();
        String address = source.readString();
        String teachArea = source.readString();
        int workTime = source.readInt();
        String mobile = source.readString();
        // readStringList fills the list passed to it rather than returning a new one, so an empty
        // ArrayList is made first.
        List photos = new ArrayList<String>();
        source.readStringList(photos);
        int followCount = source.readInt();
        int followStatus = source.readInt();
        double unitPrice = source.readDouble();
        int oneRedMark = source.readInt();
        int sportsTypeId = source.readInt();
        String sportsTypeName = source.readString();
        String teachingMethod = source.readString();
        String studentCount = source.readString();


        // Values are passed in constructor order, not read order. nickname/avatar and
        // identity/staff are swapped compared with the reads above.
        coachInfo = new CoachInfo(coachId, sex, nickname, avatar, advert, rank, categoryId,
                identity, staff, age, tag, content, eduHistory, awardHistory, distance, photos,
                description, bookHistory, teachCourse, rating, commentCount, address, teachArea, workTime, mobile,
                followCount, followStatus, unitPrice, oneRedMark, sportsTypeId, sportsTypeName, teachingMethod, studentCount);

        return coachInfo;
    }

    @Override
    public Object[] newArray(int size) {
        // The array is typed as CoachInfo[] even though the method signature says Object[], so the
        // framework can store CoachInfo elements in it.
        return createCoachInfoArray(size);
    }

    public CoachInfo[] createCoachInfoArray(int size) {
        return new CoachInfo[size];
    }

}
