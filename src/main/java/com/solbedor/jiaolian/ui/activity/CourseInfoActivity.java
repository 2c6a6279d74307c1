/*
 * Shows one course's detail screen. When the intent's channel is 2, it posts the course id to the
 * server and passes the reply to CourseInfoCallback; on any other channel it takes the course from
 * an app-wide cache entry. showCourseInfo fills the header image, photo pager, coach card, counts,
 * price, distance and label grid from the course field. onClick sends each tapped view to sharing,
 * a follow request, enrollment or a reminder request, a map, or another screen. Most requests
 * carry the stored ex_id, ex_name and ex_code preferences and reply through separate callback
 * classes that receive this activity, while onStart repeats the state requests each time the
 * screen becomes visible.
 */
package com.solbedor.jiaolian.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.ui.adapter.PhotosPageAdapter;
import com.solbedor.jiaolian.ui.adapter.StyledTextAdapter;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * This activity is the click listener for every view wired in bindClickListeners, and onClick
 * tells those views apart by view id.
 */
public class CourseInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView addressView;
    TextView actionButton;
    private TextView coachNameView;
    private TextView coachSubtitleView;
    private TextView onSiteTag;
    private TextView homeVisitTag;
    private TextView distanceView;
    TextView descriptionView;
    private ImageView coachAvatar;
    private ImageView verifiedIcon;
    private ImageView expandButton;
    ViewPager photoPager;
    TextView pageIndicator;
    ImageView followButton;
    private ImageView shareButton;
    private GridView lessonGrid;
    private ImageView courseImage;
    private BitmapUtils imageLoader;
    View headerLayout;
    private TextView totalStudentsView;
    TextView enrollProgressView;
    View locationLayout;
    private View coachCard;
    private View lessonSection;
    View loadingView;
    View bottomLayout;
    View footerLayout;
    private ImageView courseBackButton;
    private TextView subtitleView;
    private TextView courseNameView;
    private TextView priceView;
    private TextView durationView;
    private TextView locationView;
    private TextView joinedCountView;
    private TextView infoView;
    private StyledTextAdapter lessonAdapter;
    PhotosPageAdapter photoAdapter;

    /**
     * The course being shown. The display methods, onStart and most onClick branches dereference
     * it, so it must be set before they run. On channel 2, readCourseFromIntent only starts the
     * request and leaves this field unset.
     */
    CoachDetail course;
    private String courseId;
    /**
     * Stays -1 when the intent lacks the extra. Only the value 2 is tested: it selects loading by
     * id, and it skips showCourseInfo in onCreate as well as the work in onStart and onResume.
     */
    private int channel = -1;
    /**
     * Makes countCourseClick run on the first onResume only, not again when the user comes back
     * from another screen.
     */
    private boolean isFirstResume = true;
    /**
     * Records whether descriptionView shows every line; only the more_info branch of onClick flips
     * it.
     */
    private boolean isExpanded;
    /**
     * Chooses "dec" when true and "add" when false in toggleFollow; onStop sets it back to false.
     */
    boolean isFollowed;
    boolean isFollowPending;
    protected boolean isRemindOn;

    /**
     * http client
     */
    private HttpUtils httpClient;

    /**
     * Sends the URL array under image_urls and the index under image_index to ImagePagerActivity.
     */
    final void openImagePager(int index, String[] imageUrls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * Builds a new client on every call instead of reusing httpClient. It sends the course id, the
     * stored account values and the last saved position, each read with a default of an empty
     * string or 0.0, and CourseInfoCallback receives the reply with this activity. The err_tx
     * retry in onClick calls it again with the same courseId.
     */
    private void loadCourseDetail(String courseId) {
        HttpUtils httpClient = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("course_id", courseId);
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        // x carries the stored longitude and y the latitude. Each float is turned into text by
        // concatenation, so the default is sent as "0.0".
        params.addBodyParameter("x", PrefsStore.getInstance().getFloat("lng", 0.0F) + "");
        params.addBodyParameter("y", PrefsStore.getInstance().getFloat("lat", 0.0F) + "");
        httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.SINGLE_COURSE_INFO_URL), params,
                new CourseInfoCallback(this));
    }

    /**
     * Picks the data source. Channel 2 needs a non-empty course_id extra and starts the network
     * load. Any other channel, or a null intent, takes the course from the cache. Either failure
     * calls finish(), which onCreate detects through isFinishing().
     */
    private void readCourseFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            channel = intent.getIntExtra("channel", -1);
            if (channel == 2) {
                courseId = intent.getStringExtra("course_id");
                if (TextUtils.isEmpty(courseId)) {
                    finish();
                    return;
                }
                loadCourseDetail(courseId);
                return;
            }
        }
        course = (CoachDetail) AppContext.getCacheValue("course");
        // The entry is removed right after it is read, so a second read of the key here would find
        // nothing. If nothing was cached, course is null and the activity finishes.
        AppContext.removeCacheValue("course");
        if (course == null) {
            finish();
        }
    }

    /**
     * Posts the course id under the key courses_id, unlike the course_id key used elsewhere,
     * together with the account values; CourseRemainHandler receives the reply. onStart calls it
     * only while enrollment is open.
     */
    private void checkEnrollment() {
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("courses_id", course.getCourseId() + "");
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        client.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.APPLY_REMAIN_COURSES_URL), params,
                new CourseRemainHandler(this));
    }

    /**
     * Passes the course id, name and ex_id to MobclickAgent.onEvent under the event name
     * "Umeng_Course_Click_Count".
     */
    final void countCourseClick() {
        // The course must be non-null here. onResume skips this call on channel 2, where the
        // course may not be set yet.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", course.getCourseId() + "");
        hashMap.put("name", course.getCourseTitle());
        hashMap.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        MobclickAgent.onEvent(this, "Umeng_Course_Click_Count", hashMap);
    }

    /**
     * Called from onStart only when an ex_id is stored. Both requests are sent back to back
     * without waiting, so their replies can arrive in either order.
     */
    private void refreshCourseData() {
        loadCourseStatus();
        loadRemindState();
    }

    private void loadRemindState() {
        // Sends the request only when enrollment is closed, which is the same test that makes the
        // action button offer a reminder. For example, state 0, buy count 3 and course number 10
        // sends nothing.
        if (course.getCourseState() != 0 || course.getBuyCount() >= course.getCourseNumber()) {
            // The remind-state, follow-state, follow-toggle and remind-toggle requests share
            // httpClient, which is created on first use.
            if (httpClient == null) {
                httpClient = new HttpUtils();
            }

            String cusUrl = ApiUrls.withQuery(ApiUrls.TAKE_COURSE_URL);
            HttpMethod method = HttpMethod.POST;
            RequestParams params = new RequestParams();
            params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
            params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
            params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
            params.addBodyParameter("course_id", course.getCourseId() + "");
            httpClient.send(method, cusUrl, params, new FollowStateCallback(this));
        }
    }

    /**
     * Builds a GET URL by appending ex_id and course_id with "&", so it relies on withQuery
     * returning a URL that already has a query string; CollectStateCallback receives the reply.
     */
    private void loadCourseStatus() {
        if (httpClient == null) {
            httpClient = new HttpUtils();
        }
        // Clears the library's shared GET response cache first, so the follow state is fetched
        // again rather than answered from an earlier response for the same URL.
        HttpUtils.sHttpCache
                .clear();
        String url = ApiUrls.withQuery(ApiUrls.COURSE_IS_FOLLOW_URL) + "&ex_id=" + PrefsStore.getInstance().getString("ex_id", "")
                + "&course_id=" + course.getCourseId();
        HttpMethod method = HttpMethod.GET;
        httpClient.send(method, url, new CollectStateCallback(this));
    }

    /**
     * Must run after setContentView and before bindClickListeners and showCourseInfo, which use
     * these fields without null checks.
     */
    private void bindViews() {
        headerLayout = findViewById(R.id.course_detail_header_layout);
        loadingView = findViewById(R.id.header_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        footerLayout = findViewById(R.id.footer_layout);
        photoPager = (ViewPager) findViewById(R.id.course_detail_photo_pager);
        pageIndicator = (TextView) findViewById(R.id.course_detail_photo_pager_indcator);
        courseImage = (ImageView) findViewById(R.id.course_detail_img);
        courseBackButton = (ImageView) findViewById(R.id.course_back_btn);
        shareButton = (ImageView) findViewById(R.id.course_share_btn);
        subtitleView = (TextView) findViewById(R.id.class_title);
        courseNameView = (TextView) findViewById(R.id.class_name);
        followButton = (ImageView) findViewById(R.id.course_follow_btn);
        enrollProgressView = (TextView) findViewById(R.id.class_mine_count);
        joinedCountView = (TextView) findViewById(R.id.total_participant_count);
        priceView = (TextView) findViewById(R.id.class_cash);
        infoView = (TextView) findViewById(R.id.class_info);
        durationView = (TextView) findViewById(R.id.class_time);
        addressView = (TextView) findViewById(R.id.class_address);
        locationView = (TextView) findViewById(R.id.class_address2);
        distanceView = (TextView) findViewById(R.id.class_distance);
        descriptionView = (TextView) findViewById(R.id.class_intro_txt);
        locationLayout = findViewById(R.id.class_address2_layout);
        expandButton = (ImageView) findViewById(R.id.more_info);
        coachCard = findViewById(R.id.teacher_info_layout);
        coachAvatar = (ImageView) findViewById(R.id.teacher_avatar);
        coachSubtitleView = (TextView) findViewById(R.id.teacher_subtitle);
        totalStudentsView = (TextView) findViewById(R.id.total_students_count);
        coachNameView = (TextView) findViewById(R.id.teacher_name);
        verifiedIcon = (ImageView) findViewById(R.id.teacher_verifiedicon);
        onSiteTag = (TextView) findViewById(R.id.on_site_tag);
        homeVisitTag = (TextView) findViewById(R.id.home_visit_tag);
        actionButton = (TextView) findViewById(R.id.apply_btn);
        lessonSection = findViewById(R.id.class_area);
        lessonGrid = (GridView) findViewById(R.id.class_area_grid);
    }

    private void bindClickListeners() {
        courseBackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        coachCard.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        // The layout must contain location_info and err_tx, or these findViewById calls return
        // null and setting the listener throws.
        findViewById(R.id.location_info).setOnClickListener(this);
        findViewById(R.id.err_tx).setOnClickListener(this);
    }

    /**
     * Called from onCreate only when the course came from the cache. The loader is built with the
     * stub image and three threads. When the course picture is an http URL, the block below
     * switches the loader's defaults to the fail icon, and the later coach avatar load then uses
     * those defaults too.
     */
    final void showCourseInfo() {
        if (imageLoader == null) {
            imageLoader = new BitmapUtils(this);
            imageLoader.configDefaultLoadingImage(R.drawable.default_image_display_stub);
            imageLoader.configDefaultLoadFailedImage(R.drawable.default_image_display_stub);
            imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            imageLoader.configThreadPoolSize(3);
        }
        // getPicture() is the course image URL and is loaded only when it contains "http".
        if (course.getPicture() != null && course.getPicture().indexOf("http") > -1) {
            if (imageLoader == null) {
                Context context = AppContext.getContext();
                imageLoader = new BitmapUtils(context);
            }
            imageLoader.configDefaultLoadingImage(R.drawable.course_img_fail_icon);
            imageLoader.configDefaultLoadFailedImage(R.drawable.course_img_fail_icon);
            imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            imageLoader.display(courseImage, course.getPicture());
        }
        // With photos, the pager shows them and the indicator starts at the first page; for
        // example, three photos give "1/3". Without photos the pager is hidden, and
        // CourseImageClickListener handles taps on the single course image instead.
        if (course.getPhotos() != null && course.getPhotos().size() > 0) {
            List<String> imagesList = course.getPhotos();
            photoAdapter = new PhotosPageAdapter(imagesList, this);
            photoPager.setAdapter(photoAdapter);
            pageIndicator.setText("1/" + photoAdapter.getCount());
            photoPager.setOnPageChangeListener(new CoursePageChangeListener(this));
        } else {
            photoPager.setVisibility(View.GONE);
            courseImage.setOnClickListener(new CourseImageClickListener(this));
        }
        // When coachInfo is null the whole coach block is skipped, and the card keeps the texts
        // and visibility from its layout.
        CoachInfo coachInfo = course.getCoachInfo();
        if (coachInfo != null) {
            if (coachInfo.getAvatar() != null && coachInfo.getAvatar().indexOf("http") > -1) {
                imageLoader.display(coachAvatar, coachInfo.getAvatar());
            }
            coachNameView.setText(coachInfo.getNickname());
            coachSubtitleView.setText(coachInfo.getSportsTypeName());
            // Wraps the count in a fixed label and unit; for example, 25 gives 累计学员：25人.
            totalStudentsView.setText("累计学员：" + coachInfo.getStudentCount() + "人");
            // The teaching method is matched by substring, so a value holding both 驻场 (on site)
            // and 上门 (home visit) shows both tags. This code only ever makes the tags visible and
            // never hides them.
            if (!TextUtils.isEmpty(coachInfo.getTeachingMethod())) {
                if (coachInfo.getTeachingMethod().contains("驻场")) {
                    onSiteTag.setVisibility(View.VISIBLE);
                }
                if (coachInfo.getTeachingMethod().contains("上门")) {
                    homeVisitTag.setVisibility(View.VISIBLE);
                }
            }
            // Only identity 1 shows the verified icon.
            if (coachInfo.getIdentity() == 1) {
                verifiedIcon.setVisibility(View.VISIBLE);
            } else {
                verifiedIcon.setVisibility(View.GONE);
            }
        }
        subtitleView.setText(course.getSportsTypeName());
        courseNameView.setText(course.getCourseTitle());
        // Adds the suffix 人参加过 to the cumulative count; for example, 40 gives 40人参加过.
        joinedCountView.setText(String.valueOf(course.getCumulativeStudents()) + "人参加过");

        // Caps the shown count at the course number, so the view never reads more than full. Example:
        // buy count 12 and course number 10 show "10/10".
        if (course.getBuyCount() < course.getCourseNumber()) {
            enrollProgressView.setText(String.valueOf(course.getBuyCount()) + "/" + course.getCourseNumber());
        } else {
            enrollProgressView.setText(String.valueOf(course.getCourseNumber()) + "/" + course.getCourseNumber());
        }
        // A price of 0 is shown as free (免费) rather than "￥0".
        if (course.getPrice() == 0) {
            priceView.setText("免费");
        } else {
            priceView.setText("￥" + course.getPrice());
        }
        infoView.setText(course.getClassTime());
        // The duration is shown in minutes with the 分钟 suffix; for example, 60 gives 60分钟.
        durationView.setText(String.valueOf(course.getCourseDuration()) + "分钟");
        descriptionView.setText(course.getContent());
        // post queues DescriptionCollapseRunnable on the view's message queue, so it runs after
        // this method returns and after the new text is set.
        descriptionView.post(new DescriptionCollapseRunnable(this));
        locationView.setText(course.getDetailAddress());
        addressView.setText(course.getAddress());
        float distance = course.getDistance();
        // The distance is in metres. Over 500000 shows ">500 km". Below 1000
        // the value is truncated to whole metres: 999.7 shows "999 m". Otherwise it shows
        // kilometres with one decimal: 1234 shows "1.2 km". A negative distance leaves the view's
        // text unchanged.
        if (distance > 500000) {
            distanceView.setText(">500 km");
        } else {
            // DecimalFormat rounds half-even by default, so 1250 m gives "1.2 km". Converting the
            // float quotient to text and parsing it back as a double keeps the float's printed
            // digits rather than its wider binary value.
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            if (distance >= 0) {
                if (distance < 1000) {
                    distanceView.setText((int) distance + " m");
                } else {
                    distanceView.setText(decimalFormat.format(Double.parseDouble(distance / 1000 + "")) + " km");
                }
            }
        }
        if (course.getPicture() != null && course.getPicture().indexOf("http") > -1) {
            if (imageLoader == null) {
                Context context = AppContext.getContext();
                imageLoader = new BitmapUtils(context);
            }
            imageLoader.configDefaultLoadingImage(R.drawable.course_img_fail_icon);
            imageLoader.configDefaultLoadFailedImage(R.drawable.course_img_fail_icon);
            imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            imageLoader.display(courseImage, course.getPicture());
        }
        // Enrollment is open only while the course state is 0 and the buy count is below the
        // course number. Otherwise the button offers an opening reminder. onClick and onStart test
        // the same condition, so keep all three in step.
        if (course.getCourseState() == 0 && course.getBuyCount() < course.getCourseNumber()) {
            actionButton.setText("马上报名");
        } else {
            actionButton.setText("订阅开课提醒");
        }
        // Chooses the count background. A state other than 0, or a full course, gets
        // class_down_bg2. Open enrollment gets class_down_bg only on channel 2; otherwise the
        // layout's own background stays.
        if (course.getCourseState() == 0) {
            if (course.getBuyCount() >= course.getCourseNumber()) {
                enrollProgressView.setBackgroundResource(R.drawable.class_down_bg2);
            } else if (channel == 2) {
                enrollProgressView.setBackgroundResource(R.drawable.class_down_bg);
            }
        } else {
            enrollProgressView.setBackgroundResource(R.drawable.class_down_bg2);
        }

        // The label section appears only when there is at least one label. setGridHeight has to
        // run after updateLessonGrid because it measures the adapter's items.
        if (course.getLabels() != null && course.getLabels().size() > 0) {
            lessonSection.setVisibility(View.VISIBLE);
            updateLessonGrid();
            setGridHeight(lessonGrid);
        } else {
            lessonSection.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the account values and course id to the remind URL, and RemindToggleCallback handles
     * the reply. The apply button reaches it when enrollment is closed.
     */
    private void toggleRemind() {
        if (httpClient == null) {
            httpClient = new HttpUtils();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("course_id", course.getCourseId() + "");
        httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COURSE_REMIND_URL), params,
                new RemindToggleCallback(this));
    }

    /**
     * Sends the course id under dealer_id. The action is chosen from isFollowed at the moment of
     * the tap, and CollectToggleCallback receives the reply.
     */
    private void toggleFollow() {
        // isFollowPending blocks a second follow request while one is outstanding. This method
        // only ever sets it, never clears it.
        if (!isFollowPending) {
            isFollowPending = true;
            if (httpClient == null) {
                httpClient = new HttpUtils();
            }
            String str;
            if (isFollowed) {
                str = "dec";
            } else {
                str = "add";
            }
            String url = ApiUrls.withQuery(ApiUrls.COURSE_FAVORITE_URL) + "&action=" + str + "&ex_id="
                    + PrefsStore.getInstance().getString("ex_id", "") + "&dealer_id=" + course.getCourseId() + "&ex_name="
                    + PrefsStore.getInstance().getString("ex_name", "") + "&ex_code=" + PrefsStore.getInstance().getString("ex_code", "");
            LogUtils.logError("guanzhu:url:" + url);
            // Clears the shared GET cache, as loadCourseStatus does, so this request is not
            // answered from an earlier response for the same URL.
            HttpUtils.sHttpCache.clear();
            httpClient.send(HttpMethod.GET, url, new CollectToggleCallback(this));
        }
    }

    /**
     * With no stored ex_id, it opens login with request code 201, and onActivityResult calls this
     * method again on result 200. Otherwise it caches the course under order_course and opens
     * ApplyActivity with channel 0.
     */
    private void goToApply() {
        if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
            startActivityForResult(new Intent(AppContext.getContext(), LoginActivity.class), 201);
        } else {
            AppContext.putCacheValue("order_course", course);
            Intent intent = new Intent(AppContext.getContext(), ApplyActivity.class);
            intent.putExtra("channel", 0);
            // Places left: course number minus buy count. Example: 20 and 15 give 5.
            intent.putExtra("surplus_count", (course.getCourseNumber() - course.getBuyCount()));
            startActivity(intent);
        }
    }

    /**
     * The adapter is created once with the course's label list; on later calls it is only told
     * that the data changed.
     */
    private void updateLessonGrid() {
        if (lessonAdapter == null) {
            lessonAdapter = new StyledTextAdapter(course.getLabels(), this, 1);
            lessonGrid.setAdapter(lessonAdapter);
        } else {
            lessonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up ShareSDK on each call. The shared text is the course content, and the page URL is
     * built from ApiUrls.HOST with the course id and code=android. The course picture is used as
     * the image when AccountUtils.isImageFile accepts it; otherwise the share icon URL is used.
     */
    private void shareCourse() {
        ShareSDK.initSDK(this);
        OnekeyShare share = new OnekeyShare();
        // 关闭sso授权
        share.disableSSOWhenAuthorize();
        share.setNotification(R.drawable.jl_logo, getString(R.string.app_name));
        share.setTitle(course.getCourseTitle());
        share.setTitleUrl("http://coach-app.example");
        share.setText(course.getContent());
        share.setUrl(ApiUrls.HOST
                + "coachapp/course/course.html?course_id=" + course.getCourseId() + "&code=android");
        share.setComment("我是测试评论文本");
        share.setSite(getString(R.string.app_name));
        share.setSiteUrl("http://coach-app.example");
        if (AccountUtils.isImageFile(course.getPicture())) {
            share.setImageUrl(course.getPicture());
        } else {
            share.setImageUrl(ApiUrls.withQuery(ApiUrls.SHARE_ICON_URL));
        }
        // 启动分享GUI
        share.show(this);
    }

    /**
     * Gives the grid a fixed height that fits every row, treating the grid as three columns wide.
     * Items 0, 3, 6 and so on each add one row's measured height, and spacing is added count/3
     * times. For example, 7 items with 40 px rows and spacing 10 give 120 + 20 = 140.
     */
    @SuppressLint("NewApi")
    public void setGridHeight(GridView gridView) {
        if (gridView != null) {
            ListAdapter listAdapter = gridView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, gridView);
                    // Both measure specs of 0 mean UNSPECIFIED, so each item reports its natural
                    // height.
                    listItem.measure(0, 0);
                    if (i % 3 == 0) {
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = totalHeight + (gridView.getVerticalSpacing() * (listAdapter.getCount() / 3));
                gridView.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void initContent() {
        // titleText and backButton are fields of BaseActivity; the title reads 课程详情.
        titleText.setText("课程详情");
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the login request started by goToApply, and 200 is the result code that resumes
        // enrollment.
        if (requestCode == 201 && resultCode == 200) {// 登录成功
            goToApply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacher_info_layout: {
                Intent intent = new Intent(AppContext.getContext(), CoachActivity.class);
                // Passes the coach object under coach; it is null when the course has no coach
                // info.
                intent.putExtra("coach", course.getCoachInfo());
                startActivity(intent);
            }
            break;
            case R.id.more_comment_info: {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, CoachCommentActivity.class);
                intent.putExtra("coach_id", course.getCoachInfo().getCoachId() + "");
                startActivity(intent);
            }
            break;
            case R.id.course_back_btn:
                finish();
                break;
            case R.id.course_share_btn://分享
                shareCourse();
                break;
            case R.id.course_follow_btn://关注/取消关注
                // Both following and applying need a stored ex_id. Without one, a login dialog is
                // shown instead of starting login for a result.
                if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
                    DialogUtils.showLoginDialog();
                } else {
                    toggleFollow();
                }
                break;
            case R.id.apply_btn://报名/开课提醒
                if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
                    DialogUtils.showLoginDialog();
                } else {
                    if (course.getCourseState() == 0 && course.getBuyCount() < course.getCourseNumber()) {
                        goToApply();
                    } else {
                        toggleRemind();
                    }
                }
                break;

            case R.id.err_tx: {
                // Loads by courseId again; only channel 2 ever sets courseId.
                loadCourseDetail(courseId);
                break;
            }

            case R.id.more_info:
                // isShown is true only when the button and all of its ancestors are visible, so
                // taps while it is hidden do nothing. Collapsing returns the description to three
                // lines.
                if (expandButton.isShown()) {
                    if (!isExpanded) {
                        isExpanded = true;
                        descriptionView.setMaxLines(Integer.MAX_VALUE);
                        expandButton.setImageResource(R.drawable.course_text_up_btn);
                    } else {
                        isExpanded = false;
                        descriptionView.setMaxLines(3);
                        expandButton.setImageResource(R.drawable.course_text_down_btn);
                    }
                }
                break;

            case R.id.location_info://课程位置
                // An unknown position is written back into the course as 0,0, so the map opens at
                // that point and later taps skip the toast. Float.valueOf needs numeric text in
                // both fields.
                if (TextUtils.isEmpty(course.getLongitude()) || TextUtils.isEmpty(course.getLatitude())) {
                    DialogUtils.showCenteredToast("当前课程位置未知！");
                    course.setLongitude("0");
                    course.setLatitude("0");
                }
                Intent mapIntent = new Intent(AppContext.getContext(),
                        MapLocationActivity.class);
                mapIntent.putExtra("lng", Float.valueOf(course.getLongitude()));
                mapIntent.putExtra("lat", Float.valueOf(course.getLatitude()));
                mapIntent.putExtra("location", course.getDetailAddress());
                startActivity(mapIntent);
                break;

            case 2131099827: {
                // Opens the image pager on the single course picture, starting at index 0.
                openImagePager(0, new String[]{course.getPicture()});
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.course_info_activity_layout);
        // Reads the intent before any views exist. Views are then bound before the header and
        // listeners are set up, and the cached course is shown only off channel 2.
        readCourseFromIntent();
        // finish() does not end onCreate: with no course id or no cached course, stop here.
        if (isFinishing()) {
            return;
        }
        bindViews();
        initHeader();
        bindClickListeners();
        if (channel != 2) {
            showCourseInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (channel != 2) {
            if (isFirstResume) {
                isFirstResume = false;
                countCourseClick();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (channel != 2) {
            // onStart runs each time the screen becomes visible, so these requests are sent again
            // on every return. Channel 2 is skipped here because the course may still be unset.
            if (course.getCourseState() == 0 && course.getBuyCount() < course.getCourseNumber()) {
                checkEnrollment();
            }
            if (!TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
                refreshCourseData();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the follow and remind flags when the screen stops; the next onStart sends the
        // state requests again.
        isFollowed = false;
        isRemindOn = false;
    }
}
