package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

import java.util.List;

/**
 * The message center: the helper's messages with their unread count, and one item per coach.
 * Either list is null when empty.
 */
public class HelperMessages extends BaseModel {

    private int count;
    private List helperMessages;
    private List messageItems;

    public HelperMessages(int count, List<HelperMessage> helperMessages, List<MessageItem> messageItems) {
        this.count = count;
        this.helperMessages = helperMessages;
        this.messageItems = messageItems;
    }

    /** Unread helper messages. */
    public int getCount() {
        return count;
    }

    public List getHelperMessages() {
        return helperMessages;
    }

    public List getMessageItems() {
        return messageItems;
    }
}
