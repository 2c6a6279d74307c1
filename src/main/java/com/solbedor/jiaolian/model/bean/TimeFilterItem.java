/*
 * Filter entry for a time. Its value is built from a date and a time-of-day part, and its label is
 * a ready-made time string.
 */
package com.solbedor.jiaolian.model.bean;

public class TimeFilterItem extends FilterItem {

    private String date;
    private String timeOfDay;
    private String timeStr;

    public TimeFilterItem(String date, String timeOfDay, String timeStr) {
        // name becomes timeStr, and value joins date and timeOfDay with one space. For example,
        // "D" and "T" give "D T", and a null part shows up as "null" in the value.
        super(timeStr, date + " " + timeOfDay);
        this.date = date;
        this.timeOfDay = timeOfDay;
        this.timeStr = timeStr;
    }

    public String getTimeStr() {
        return timeStr;
    }

    @Override
    public String getType() {
        return "time_str";
    }

    @Override
    public String getDisplayText() {
        // This returns the same string as getName, since the constructor passes timeStr as the
        // name.
        return getTimeStr();
    }
}
