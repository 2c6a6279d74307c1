/*
 * Maps each rating change on the comment screen's bar to one of three labels, written into the
 * activity's rating text.
 */
package com.solbedor.jiaolian.ui.activity;

import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;
import com.solbedor.jiaolian.c.ui.widget.RatingChangeListener;

class CommentRatingListener implements RatingChangeListener {
    final PostCommentActivity activity;

    CommentRatingListener(PostCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(ColoredRatingBar ratingBar, float rating, boolean fromUser) {
        // Bands: up to 1.2 gives the first label, above 1.2 up to 3.2 the second, and above 3.2
        // the third; e.g. 3.0 lands in the middle band. fromUser is not checked, so changes made
        // in code relabel too.
        if(((double) rating) <= 1.2) {
            activity.ratingText.setText("普通");
        }
        else if(((double) rating) <= 3.2) {
            activity.ratingText.setText("好");
        }
        else {
            activity.ratingText.setText("很好");
        }
    }
}
