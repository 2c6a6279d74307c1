package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads id, name, avatarUrl, content, time in that order. This must match the order CommentInfo writes
 * them, and a change on one side needs the same change on the other.
 */
class CommentInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readCommentInfo(source);
    }

    public CommentInfo readCommentInfo(Parcel source) {
        CommentInfo commentInfo = null;
        //按顺序读取实体类
        int id = source.readInt();
        String name = source.readString();
        String avatarUrl = source.readString();
        String content = source.readString();
        String time = source.readString();

        // Values are passed in read order to the CommentInfo constructor.
        commentInfo = new CommentInfo(id, name, avatarUrl, content, time);
        return commentInfo;
    }

    @Override
    public Object[] newArray(int size) {
        return createCommentInfoArray(size);
    }

    public CommentInfo[] createCommentInfoArray(int size) {
        return new CommentInfo[size];
    }

}
