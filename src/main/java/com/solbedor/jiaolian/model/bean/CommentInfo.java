package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbedor.jiaolian.model.base.BaseModel;

/**
 * One comment on a coach. writeToParcel writes the constructor's arguments in order, and
 * CommentInfoCreator passes what it reads back to the constructor in the same order.
 */
public class CommentInfo extends BaseModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CommentInfoCreator();

    private int id;
    private String name;
    private String avatarUrl;
    private String content;
    private String time;

    public CommentInfo(int id, String name, String avatarUrl, String content, String time) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.content = content;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeString(content);
        dest.writeString(time);
    }
}
