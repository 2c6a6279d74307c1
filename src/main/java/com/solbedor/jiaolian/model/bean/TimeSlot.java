package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One hour of a coach's timetable on one day.
 */
public class TimeSlot extends BaseModel {

    private int hour;
    private int type;
    private String timeLabel;

    public TimeSlot(int hour, int type, String timeLabel) {
        this.hour = hour;
        this.type = type;
        this.timeLabel = timeLabel;
    }

    public int getHour() {
        return hour;
    }

    /** 1 free, 2 booked. */
    public int getType() {
        return type;
    }

    /** The day, as in the timetable's date list. */
    public String getTimeLabel() {
        return timeLabel;
    }
}
