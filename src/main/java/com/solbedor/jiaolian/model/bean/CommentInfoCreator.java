package com.solbedor.jiaolian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads id, content, date, name, photo in that order. This must match the order CommentInfo writes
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
        String content = source.readString();
        String date = source.readString();
        String name = source.readString();
        String photo = source.readString();

        // Values are passed in read order to the CommentInfo constructor.
        commentInfo = new CommentInfo(id, content, date, name, photo);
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
