package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.util.List;

/**
 * One coach's messages in the message center: the last one, its unread count and the courses
 * they are about.
 */
public class MessageItem extends BaseModel {

    private String id;
    private String content;
    private int badgeCount;
    private String extra;
    private int status;
    private CoachInfo trainer;
    private List courses;

    public MessageItem(String id, String content, int badgeCount, String extra, int status, CoachInfo trainer,
                       List<CoachDetail> courses) {
        this.id = id;
        this.content = content;
        this.badgeCount = badgeCount;
        this.extra = extra;
        this.status = status;
        this.trainer = trainer;
        this.courses = courses;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    /** The time of the message. */
    public String getExtra() {
        return extra;
    }

    /** Unread messages. */
    public int getBadgeCount() {
        return badgeCount;
    }

    public CoachInfo getTrainer() {
        return trainer;
    }

    public List getCourses() {
        return courses;
    }
}
