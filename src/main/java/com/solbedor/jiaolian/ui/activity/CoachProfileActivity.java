/*
 * Shows one coach's profile from the CoachInfo passed as the "coach" intent extra, and closes at
 * once when that extra is absent. initViews fills the avatar, level icon, name, tags, sport label,
 * rating and three text fields from that object. The follow button sends an add or dec request
 * whose direction depends on the attention flag taken from the "isAttention" extra, and shows a
 * login dialog instead when no ex_id is stored. The comment icon opens CoachCommentActivity for
 * the same coach.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.HttpClientHolder;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

public class CoachProfileActivity extends BaseActivity implements OnClickListener {
    /**
     * Static loader, replaced with the instance from HttpClientHolder and reconfigured on every
     * initViews.
     */
    private static BitmapUtils imageLoader;
    ImageView avatarView, coverView, certifiedView, levelIcon;
    TextView nameText, tagText, priceText, statText2;
    TextView statText1;
    ColoredRatingBar ratingBar;
    Button attentionButton, sportButton;
    CoachInfo coach;
    /**
     * Whether the user already follows this coach; it picks the button label and the request
     * action.
     */
    boolean attention;
    private HttpUtils attentionClient;
    private ImageView commentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_profile_activity);
        initHeader();
        coach = (CoachInfo) getIntent().getParcelableExtra("coach");
        if (coach == null) {
            // Returning after finish keeps initViews from reading a null coach.
            finish();
            return;
        }
        attention = getIntent().getBooleanExtra("isAttention", false);
        initViews();
    }

    private void initViews() {
        imageLoader = HttpClientHolder.getBitmapUtils(this);
        imageLoader.configDefaultLoadingImage(R.drawable.default_avatar);
        imageLoader.configDefaultLoadFailedImage(R.drawable.default_avatar);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, and has no alpha
        // channel.
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        imageLoader.configThreadPoolSize(3);
        avatarView = (ImageView) findViewById(R.id.profile_image);
        commentButton = (ImageView) findViewById(R.id.comment_icon);
        commentButton.setOnClickListener(this);
        attentionButton = (Button) findViewById(R.id.follow_button);
        attentionButton.setOnClickListener(this);
        if (attention) {
            attentionButton.setText("取消关注");
        } else {
            attentionButton.setText("+ 关注");
        }
        coverView = (ImageView) findViewById(R.id.user_wall_iamge);
        certifiedView = (ImageView) findViewById(R.id.certified_user_icon);
        levelIcon = (ImageView) findViewById(R.id.level_icon);
        nameText = (TextView) findViewById(R.id.user_name);
        tagText = (TextView) findViewById(R.id.coach_interest_tags);
        sportButton = (Button) findViewById(R.id.interest_tag);
        ratingBar = (ColoredRatingBar) findViewById(R.id.coach_rating);
        statText1 = (TextView) findViewById(R.id.coach_stats_text1);
        statText2 = (TextView) findViewById(R.id.coach_stats_text2);
        priceText = (TextView) findViewById(R.id.coach_stats_text3);
        // Only avatar strings longer than 10 characters are loaded; shorter or null ones leave the
        // image the layout sets.
        if (coach.getAvatar() != null && coach.getAvatar().length() > 10) {
            imageLoader.display(avatarView, coach.getAvatar());
        }
        if (coach.getAvatar() != null && coach.getAvatar().length() > 10) {
            imageLoader.display(avatarView, coach.getAvatar());
        }
        // Sex 1 shows level_2 and sex 2 shows level_3. Any other value keeps the
        // layout icon.
        if (coach.getSex() == 1) {
            levelIcon.setImageResource(R.drawable.level_2);
        }
        if (coach.getSex() == 2) {
            levelIcon.setImageResource(R.drawable.level_3);
        }

        nameText.setText(coach.getNickname());
        tagText.setText("标签：" + coach.getTag());
        // getCategoryId selects the sport label. Values other than 1, 2, 5, 6 and 7 leave the button text
        // unchanged.
        if (coach.getCategoryId() == 1) {
            sportButton.setText(" 健 身 ");
        }
        if (coach.getCategoryId() == 6) {
            sportButton.setText(" 游 泳 ");
        }
        if (coach.getCategoryId() == 7) {
            sportButton.setText(" 瑜 伽 ");
        }
        if (coach.getCategoryId() == 5) {
            sportButton.setText(" 网 球 ");
        }
        if (coach.getCategoryId() == 2) {
            sportButton.setText(" 高尔夫 ");
        }

        // A coach with fewer than 1 comment always shows the full 5 stars.
        if (coach.getCommentCount() < 1) {
            ratingBar.setRating(5);
        } else {
            ratingBar.setRating(this.coach.getRank());
        }
        statText1.setText(this.coach.getContent());
        statText2.setText(this.coach.getEduHistory());
        priceText.setText(this.coach.getAwardHistory());
        LogUtils.logError(this.coach.getStaff() + " - " + this.coach.getIdentity());
    }
    
    private void toggleAttention() {
        if (attentionClient == null) {
            attentionClient = new HttpUtils();
        }
        // For example, a followed coach gives action "dec", and the URL gains action, user_id from
        // the stored ex_id, and trainer_id from the coach.
        String action = attention ? "dec" : "add";
        String url = ApiUrls.withQuery(ApiUrls.COACH_FOLLOW_URL) + "&action=" + action + "&user_id="
                + PrefsStore.getInstance().getString("ex_id", "") + "&trainer_id=" + coach.getCoachId();
        LogUtils.logError("url:" + url);
        // The shared HttpUtils cache is cleared so that no cached response from before the follow
        // change is served afterwards.
        HttpUtils.sHttpCache.clear();
        attentionClient.send(HttpMethod.GET, url, new CoachFollowCallback(this));
    }

    @Override
    protected void initContent() {
        titleText.setText("教练详情");
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.follow_button:
            // An empty stored ex_id shows the login dialog and sends nothing.
            if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
                DialogUtils.showLoginDialog();
            } else {
                toggleAttention();
            }
            break;
        case R.id.comment_icon:
            // The coach id is passed as a string, which CoachCommentActivity sends as trainer_id.
            startActivity(new Intent(this, CoachCommentActivity.class).putExtra("coach_id", coach.getCoachId() + ""));
            break;

        default:
            break;
        }
    }

}
