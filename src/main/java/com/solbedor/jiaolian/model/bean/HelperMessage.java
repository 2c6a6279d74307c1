/*
 * Carries one helper message as the constructor receives it. Of the five stored values, only the
 * content and the time can be read back, each through a plain getter with no conversion.
 */
package com.solbedor.jiaolian.model.bean;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One message of the app's helper (system messages).
 */
public class HelperMessage extends BaseModel {

    private String id;
    private String content;
    private String keyword;
    private String time;
    private int status;

    public HelperMessage(String id, String content, String keyword, String time, int status) {
        this.id = id;
        this.content = content;
        this.keyword = keyword;
        this.time = time;
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
