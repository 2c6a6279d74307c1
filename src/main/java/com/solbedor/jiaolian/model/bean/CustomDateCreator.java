package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads month, year, day, am, em, pm in that order. This must match the order CustomDate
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
        int month = source.readInt();
        int year = source.readInt();
        int day = source.readInt();
        int am = source.readInt();
        int em = source.readInt();
        int pm = source.readInt();

        // Values are passed in a different order than read: year before month, and pm before
        // em. This follows the CustomDate constructor signature.
        customDate = new CustomDate(year, month, day, am, pm, em);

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
