/*
 * Holds the counts the signed-in user still has to handle, along with the reply's status and
 * message. The constructor fills all five fields, and getters expose all of them except msg.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * The signed-in user's unhandled counts.
 */
public class OrderStats extends BaseModel {

    private int status;
    private String msg;
    private int uncommentedCount;
    private int unstartedCourseCount;
    private int msgCount;

    /**
     * Arguments follow field order. The three trailing ints can be swapped in any order and still
     * compile, so callers must keep them straight.
     */
    public OrderStats(int status, String msg, int uncommentedCount, int unstartedCourseCount, int msgCount) {
        this.status = status;
        this.msg = msg;
        this.uncommentedCount = uncommentedCount;
        this.unstartedCourseCount = unstartedCourseCount;
        this.msgCount = msgCount;
    }

    public int getStatus() {
        return status;
    }

    /** Orders waiting for a comment. */
    public int getUncommentedCount() {
        return uncommentedCount;
    }

    public int getUnstartedCourseCount() {
        return unstartedCourseCount;
    }

    /** Unread messages. */
    public int getMsgCount() {
        return msgCount;
    }
}
