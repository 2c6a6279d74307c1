package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads day, month, year, maxDay, minDay, week in that order. This must match the order CustomDate
 * writes them.
 */
class CustomDateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readCustomDate(source);
    }

    public CustomDate readCustomDate(Parcel source) {
        CustomDate customDate = null;
        //按顺序读取实体类
        int day = source.readInt();
        int month = source.readInt();
        int year = source.readInt();
        int maxDay = source.readInt();
        int minDay = source.readInt();
        int week = source.readInt();

        // Values are passed in a different order than read: month before day, and week before
        // minDay. This follows the CustomDate constructor signature.
        customDate = new CustomDate(month, day, year, maxDay, week, minDay);

        return customDate;
    }

    @Override
    public Object[] newArray(int size) {
        return createCustomDateArray(size);
    }

    public CustomDate[] createCustomDateArray(int size) {
        return new CustomDate[size];
    }

}
