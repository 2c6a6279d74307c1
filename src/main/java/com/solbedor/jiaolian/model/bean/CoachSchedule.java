/*
 * Holds one coaching session with a coach name, start and end hours, a remark, an address, a
 * contact and a student list. Everything except the remark and the students is fixed by the
 * constructor.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.util.List;

public class CoachSchedule extends BaseModel {

    private String coachName;
    /**
     * startHour and endHour are plain ints. No range or start-before-end check is made here, so a
     * caller must ensure startHour <= endHour.
     */
    private int startHour;
    private int endHour;
    private String remark;
    private String address;
    private String contact;
    private List students;

    public CoachSchedule(String coachName, int startHour, int endHour, String remark, String address, String contact, List students) {
        this.coachName = coachName;
        this.startHour = startHour;
        this.endHour = endHour;
        this.remark = remark;
        this.address = address;
        this.contact = contact;
        this.students = students;
    }

    public String getAddress() {
        return address;
    }


    /**
     * setRemark and setStudents are the only setters. The students list is replaced by reference,
     * not copied.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStudents(List students) {
        this.students = students;
    }

    public String getContact() {
        return contact;
    }

    public List getStudents() {
        return students;
    }

    public String getCoachName() {
        return this.coachName;
    }


    public int getStartHour() {
        return this.startHour;
    }


    public int getEndHour() {
        return this.endHour;
    }


    public String getRemark() {
        return this.remark;
    }

}
