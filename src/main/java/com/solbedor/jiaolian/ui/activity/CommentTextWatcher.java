/*
 * Text watcher for the comment screen that only logs, before each edit, the old text and its
 * start, count and after values; the other two callbacks do nothing.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solbedor.jiaolian.app.util.LogUtils;

class CommentTextWatcher implements TextWatcher {
    final PostCommentActivity activity;

    CommentTextWatcher(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // Per the TextWatcher contract, count characters from start are about to be replaced by
        // after new characters.
        LogUtils.logError("beforeTextChanged:" + text);
        LogUtils.logError("beforeTextChanged:start:" + start + ",count:" + count + ",after:" + after);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
