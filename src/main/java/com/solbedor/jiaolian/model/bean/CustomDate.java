package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One day of a coach's schedule with a flag per period (morning, afternoon, evening); 1 means
 * the period can't be booked. CustomDateCreator reads the parcel back in writeToParcel's order
 * and reorders it to the constructor's.
 */
public class CustomDate extends BaseModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CustomDateCreator();

    private int year;
    private int month;
    private int day;
    private int am;
    private int pm;
    private int em;

    public CustomDate(int year, int month, int day, int am, int pm, int em) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.am = am;
        this.pm = pm;
        this.em = em;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getAm() {
        return am;
    }

    public int getPm() {
        return pm;
    }

    public int getEm() {
        return em;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(month);
        dest.writeInt(year);
        dest.writeInt(day);
        dest.writeInt(am);
        dest.writeInt(em);
        dest.writeInt(pm);
    }
}
