/*
 * Builds a coach profile screen from the Parcelable coach passed in, and runs the network requests
 * that feed it. onCreate prepares the two shared lists, binds views and listeners and sends the
 * comment and course POSTs through one HttpUtils instance. updateCommentList and updateCourseList
 * hand response text to JsonParser along with those same list objects, which the adapters are also
 * built from. onStart asks for the follow state each time the screen starts, and toggleCollect
 * sends an add or dec request chosen by the collected flag. Tapping a course opens either a course
 * detail screen or a popup with booking, and booking needs a stored ex_id.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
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
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.CommentAdapter;
import com.solbedor.jiaolian.ui.adapter.CourseAdapter;
import com.solbedor.jiaolian.ui.adapter.PhotosPageAdapter;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.HttpClientHolder;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one coach's details from the "coach" Parcelable extra. Content stays hidden behind the
 * loading view until bindCoachInfo() sees both coursesReady and commentsReady.
 */
public class CoachActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Created on the first bindCoachInfo pass that has comments to show, then only refreshed by
     * later passes and by updateCommentList.
     */
    private CommentAdapter commentAdapter;
    private ScrollView scrollView;
    private View loadingView;
    private View rootView;
    private ImageView coachBackButton;
    private ImageView shareButton;
    ViewPager photoPager;
    TextView pageIndicator;
    PhotosPageAdapter photoAdapter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView studentCountView;
    private ImageView levelIcon;
    private TextView addressView;
    TextView collectButton;
    private TextView homeVisitView;
    private TextView onSiteView;
    private TextView distanceView;
    private ImageView badgeView;
    TextView descView;
    ImageView descExpandIcon;
    private View introLayout;
    TextView introView;
    ImageView introExpandIcon;
    private ListView commentListView;
    private View commentLayout;
    private ImageView sexIcon;

    private TextView allCommentsButton;

    /**
     * Both lists are created once in initLists and passed by reference to JsonParser and to the
     * adapters, so these fields should keep pointing at the same objects.
     */
    private List comments;
    private List courses;
    private View courseLayout;

    private CourseAdapter courseAdapter;
    private ListView courseList;
    private HttpUtils httpClient;
    private BitmapUtils imageLoader;

    private TextView courseTitle;
    PopupWindow popupWindow;
    /**
     * Expansion state of the description and award texts, flipped by onClick and used to pick
     * between no line limit and a limit of 3.
     */
    private boolean descExpanded;
    private boolean introExpanded;
    boolean collected;
    /**
     * Set true by toggleCollect before it sends a request; while it is true, further collect taps
     * return at once.
     */
    boolean collectRequesting;
    /**
     * Starts true so onResume sends the analytics event only on the first resume of this activity
     * instance.
     */
    private boolean statsPending = true;
    boolean coursesReady;
    boolean commentsReady;
    /**
     * Sent as the page and limit body parameters of the course request; the shown code only reads
     * them, so one request asks for page 1 with up to 100 courses.
     */
    private int pageNumber = 1;

    private int pageLimit = 100;

    CoachInfo coachInfo;

    /**
     * Creates a list only when its field is null, so calling this again keeps whatever a list
     * already holds.
     */
    private void initLists() {

        if (comments == null) {
            comments = new ArrayList();
        }
        if (courses == null) {
            courses = new ArrayList();
        }

    }

    /**
     * Needs setContentView to have run first, and must run before bindListeners, which attaches
     * handlers to the fields filled here.
     */
    private void bindViews() {

        rootView = findViewById(R.id.root);
        loadingView = findViewById(R.id.coach_loading);
        // The loading view shows and the scroll view stays
        // hidden until bindCoachInfo() swaps them.
        loadingView.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        scrollView.setVisibility(View.GONE);
        // scrollView is assigned on the line above, and setupScrollView dereferences it, so these
        // two steps must stay in this order.
        setupScrollView();
        sexIcon = (ImageView) findViewById(R.id.coach_sex_icon);
        coachBackButton = (ImageView) findViewById(R.id.coach_back);
        shareButton = (ImageView) findViewById(R.id.coach_share);
        photoPager = (ViewPager) findViewById(R.id.coach_photo_pager);
        pageIndicator = (TextView) findViewById(R.id.coach_photo_page_num);
        avatarView = (ImageView) findViewById(R.id.coach_avatar);
        nameView = (TextView) findViewById(R.id.coach_name);
        addressView = (TextView) findViewById(R.id.coach_address);
        distanceView = (TextView) findViewById(R.id.coach_distance);
        levelIcon = (ImageView) findViewById(R.id.coach_level);
        collectButton = (TextView) findViewById(R.id.cb_collect);
        studentCountView = (TextView) findViewById(R.id.coach_course_count);
        onSiteView = (TextView) findViewById(R.id.coach_onsite);
        homeVisitView = (TextView) findViewById(R.id.coach_home_visit);
        badgeView = (ImageView) findViewById(R.id.coach_badge);
        descView = (TextView) findViewById(R.id.coach_school_name);
        descExpandIcon = (ImageView) findViewById(R.id.coach_expand_desc2);
        introLayout = findViewById(R.id.coach_expand_layout);
        introView = (TextView) findViewById(R.id.coach_intro);
        introExpandIcon = (ImageView) findViewById(R.id.coach_expand_icon);
        courseList = (ListView) findViewById(R.id.coach_course_list);
        courseLayout = findViewById(R.id.ll_coach_course);
        courseTitle = (TextView) findViewById(R.id.tv_coach_course_title);
        allCommentsButton = (TextView) findViewById(R.id.tv_coach_all_comments);
        commentListView = (ListView) findViewById(R.id.comment_list);
        commentLayout = findViewById(R.id.coach_comment_layout);

    }

    /**
     * This activity is the click handler for back, share, collect, all comments and the two expand
     * toggles; item taps from both lists reach onItemClick, which acts only on the course list.
     */
    private void bindListeners() {

        coachBackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        allCommentsButton.setOnClickListener(this);
        descView.setOnClickListener(this);
        introView.setOnClickListener(this);
        descExpandIcon.setOnClickListener(this);
        introExpandIcon.setOnClickListener(this);
        commentListView.setOnItemClickListener(this);
        courseList.setOnItemClickListener(this);

    }

    private void setupPhotoPager() {
        int tagSize;
        // Does nothing when there are no photos. The adapter is created once and only refreshed
        // after that. The indicator always starts at "1/N", e.g. "1/4" for four photos.
        if ((this.coachInfo.getPhotos() != null) && (this.coachInfo.getPhotos().size() > 0)) {
            // bindCoachInfo can run more than once, so later calls reuse the adapter instead of
            // attaching a new one to the pager.
            if (this.photoAdapter == null) {
                this.photoAdapter = new PhotosPageAdapter(this.coachInfo.getPhotos(), this);
                this.photoPager.setAdapter(this.photoAdapter);
            } else {
                this.photoAdapter.notifyDataSetChanged();
            }
            this.pageIndicator.setVisibility(View.VISIBLE);
            this.pageIndicator.setText("1/" + this.photoAdapter.getCount());
            // The page change listener is set again on each call, replacing the previous one.
            this.photoPager.setOnPageChangeListener(new CoachPageChangeListener(this));
            String[] tagUrls = new String[this.coachInfo.getPhotos().size()];
            for (tagSize = 0; ; tagSize++) {
                if (tagSize >= this.coachInfo.getPhotos().size()) {
                    return;
                }
                tagUrls[tagSize] = ((String) this.coachInfo.getPhotos().get(tagSize));
            }
        }
    }

    /**
     * The HttpUtils client is created lazily and shared with the follow requests; the two loads go
     * out one after the other without waiting, so their replies can arrive in either order.
     */
    private void loadData() {

        if (this.httpClient == null) {
            this.httpClient = new HttpUtils();
        }
        LogUtils.logError(ApiUrls
                .withQuery(ApiUrls.COURSE_LIST_BY_COACH_URL));
        loadComments();
        loadCourses();

    }

    /**
     * Body parameters come from PrefsStore with empty-string and 0.0f defaults, so without a
     * stored location the request carries x=0.0 and y=0.0; x holds the longitude and y the
     * latitude.
     */
    private void loadCourses() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
        params.addBodyParameter("ex_name",
                PrefsStore.getInstance().getString("ex_name", ""));
        params.addBodyParameter("ex_code",
                PrefsStore.getInstance().getString("ex_code", ""));
        // Numbers are sent as text, e.g. pageNumber 1 becomes "1" and pageLimit 100 becomes "100".
        params.addBodyParameter("page", new StringBuilder(String.valueOf(this.pageNumber)).toString());
        params.addBodyParameter("limit", new StringBuilder(String.valueOf(this.pageLimit)).toString());
        params.addBodyParameter("trainer_id", new StringBuilder(String.valueOf(this.coachInfo
                .getCoachId())).toString());
        params.addBodyParameter(
                "x",
                new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat(
                        "lng", 0.0f))).toString());
        params.addBodyParameter(
                "y",
                new StringBuilder(String.valueOf(PrefsStore.getInstance().getFloat(
                        "lat", 0.0f))).toString());
        // Rebuilds the same values only for the log line; ex_name and ex_code are sent but not
        // logged.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("params:");
        stringBuilder.append("ex_id=");
        stringBuilder.append(PrefsStore.getInstance().getString(
                "ex_id", ""));
        stringBuilder.append(",");
        stringBuilder.append("page=");
        stringBuilder.append(this.pageNumber);
        stringBuilder.append(",");
        stringBuilder.append("limit=");
        stringBuilder.append(this.pageLimit);
        stringBuilder.append(",");
        stringBuilder.append("trainer_id=");
        stringBuilder.append(this.coachInfo.getCoachId());
        stringBuilder.append(",");
        stringBuilder.append("x=");
        stringBuilder.append(PrefsStore.getInstance().getFloat("lng", 0.0F));
        stringBuilder.append(",");
        stringBuilder.append("y=");
        stringBuilder.append(PrefsStore.getInstance().getFloat("lat", 0.0F));
        LogUtils.logError(stringBuilder.toString());
        LogUtils.logError("params:"
                + ApiUrls.withQuery(ApiUrls.COURSE_LIST_BY_COACH_URL));
        this.httpClient.send(HttpMethod.POST,
                ApiUrls.withQuery(ApiUrls.COURSE_LIST_BY_COACH_URL), params,
                new CoachCourseListCallback(this));
    }

    /**
     * Asks for 3 comments, which is the row cap later passed to setListViewHeight and the count
     * above which bindCoachInfo shows the "all comments" button.
     */
    private void loadComments() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("limit", "3");
        params.addBodyParameter("trainer_id",
                new StringBuilder(String.valueOf(this.coachInfo.getCoachId()))
                        .toString());
        this.httpClient.send(HttpMethod.POST,
                ApiUrls.withQuery(ApiUrls.COACH_COMMENT_URL),
                params, new CoachCommentListCallback(this));
    }

    /**
     * Returns without touching any view until both flags are true; because it can be called again,
     * the image loader and both adapters are built once and afterwards only refreshed.
     */
    final void bindCoachInfo() {
        if (this.coursesReady && this.commentsReady) {
            this.scrollView.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            if (this.imageLoader == null) {

                // The loader is set up once with a shared default picture for loading and failure,
                // RGB_565 bitmaps and a pool of 3 threads.
                this.imageLoader = HttpClientHolder
                        .getBitmapUtils(this);
                this.imageLoader.configDefaultLoadingImage(R.drawable.pic_default);
                this.imageLoader.configDefaultLoadFailedImage(R.drawable.pic_default);
                this.imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
                this.imageLoader.configThreadPoolSize(3);
            }
            // The avatar is loaded only when its URL is longer than 10 characters; otherwise
            // avatarView keeps the image from the layout.
            if ((this.coachInfo.getAvatar() != null) && (this.coachInfo.getAvatar().length() > 10)) {

                this.imageLoader.display(this.avatarView,
                        this.coachInfo.getAvatar());
            }

            this.nameView.setText(this.coachInfo.getNickname());

            // Sex 1 or 2 picks both the level icon and the sex icon. Any other value hides
            // the level icon and sets the male icon as the background instead.
            if (this.coachInfo.getSex() == 1) {
                this.levelIcon.setImageResource(R.drawable.global_level2_back);
                this.sexIcon.setImageResource(R.drawable.man_back);
            } else if (this.coachInfo.getSex() == 2) {
                this.levelIcon.setImageResource(R.drawable.global_level3_back);
                this.sexIcon.setImageResource(R.drawable.woman_back);
            } else {
                this.levelIcon.setVisibility(View.GONE);
                this.sexIcon.setBackgroundResource(R.drawable.man_back);
            }

            // The getDistance() value is formatted as metres. Examples: 850.7 shows "850 m", 1234
            // shows "1.2 km", and anything above 500000 shows ">500 km". A negative value leaves
            // the text unchanged.
            float distance = this.coachInfo.getDistance();
            if (distance > 500000.0F) {
                this.distanceView.setText(">500 km");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                if (distance >= 0.0F) {
                    if (distance < 1000.0F) {
                        this.distanceView.setText(String.valueOf((int) distance) + " m");
                    } else {
                        // The kilometre value goes float to string to double before "##0.0"
                        // formats it, e.g. 2560 m gives 2.56, which shows as "2.6 km".
                        this.distanceView.setText(String.valueOf(decimalFormat.format(Double.parseDouble(distance / 1000.0F
                                + ""))) + " km");
                    }
                }
            }
            // Student count label, e.g. a count of 12 is inserted between the label text and the
            // trailing unit character.
            this.studentCountView.setText("累计学员: " + this.coachInfo.getStudentCount() + "人");
            // Identity 0 hides the badge; any other value shows it with the same badge image.
            if (this.coachInfo.getIdentity() == 0) {
                this.badgeView.setVisibility(View.GONE);
            } else {
                this.badgeView.setVisibility(View.VISIBLE);
                this.badgeView.setImageResource(R.drawable.global_dunpia3_back);
            }

            this.addressView.setText(this.coachInfo.getSportsTypeName());
            // The pager is hidden when there are no photos, and setupPhotoPager makes the same
            // check again before building its adapter.
            if ((this.coachInfo.getPhotos() != null) && (this.coachInfo.getPhotos().size() > 0)) {

                this.photoPager.setVisibility(View.VISIBLE);
                setupPhotoPager();
            } else {
                this.photoPager.setVisibility(View.GONE);
            }

            this.descView.setText(this.coachInfo.getDescription());
            // post queues the runnable on the view's message queue, so it runs after this method
            // returns and the new text has been set.
            this.descView.post(new CoachDescriptionRunnable(this));
            // An empty or null award history hides the whole intro layout, and no runnable is
            // posted for it.
            if (TextUtils.isEmpty(this.coachInfo.getAwardHistory())) {
                this.introLayout.setVisibility(View.GONE);
            } else {
                this.introView.setText(this.coachInfo.getAwardHistory());
                this.introView.post(new CoachIntroRunnable(this));
            }

            // Comments are shown only when getCommentCount() is at least 1. The list height is
            // capped at three rows. The "all comments" button appears only above 3, i.e. when
            // there are more comments than the three fetched.
            if (this.coachInfo.getCommentCount() < 1) {
                this.commentLayout.setVisibility(View.GONE);
            } else {
                this.commentLayout.setVisibility(View.VISIBLE);
                if (this.commentAdapter == null) {
                    this.commentAdapter = new CommentAdapter(this.comments,
                            this);
                    this.commentListView.setAdapter(this.commentAdapter);
                } else {
                    this.commentAdapter.notifyDataSetChanged();
                }

                // Passing 3 caps the measured rows at three even if the adapter holds more.
                setListViewHeight(commentListView, 3, this.comments);

                if (this.coachInfo.getCommentCount() > 3) {
                    this.allCommentsButton.setText("查看所有评价  ("
                            + this.coachInfo.getCommentCount() + ")");
                    this.allCommentsButton.setVisibility(View.VISIBLE);
                }
            }
            // The course section title shows the list size, e.g. 4 courses give "(4)", and the
            // list is sized to show every row at once.
            if ((this.courses != null) && (this.courses.size() > 0)) {
                this.courseTitle.setText("精品课程  (" + this.courses.size() + ")");
                if (this.courseAdapter == null) {
                    this.courseAdapter = new CourseAdapter(this.courses, this);
                    this.courseList.setAdapter(this.courseAdapter);
                } else {
                    this.courseAdapter.notifyDataSetChanged();
                }
                setListViewHeight(courseList, this.courses.size(), courses);
            } else {
                // With no courses the whole course layout is hidden, so no adapter is created on
                // this pass.
                this.courseLayout.setVisibility(View.GONE);
            }
            // The two service labels depend on substrings of getTeachingMethod(). When it is
            // empty, both keep their layout visibility.
            if (!TextUtils.isEmpty(this.coachInfo.getTeachingMethod())) {
                if (this.coachInfo.getTeachingMethod().contains("驻场")) {
                    this.onSiteView.setVisibility(View.VISIBLE);
                } else {
                    // The on-site label can be hidden here, but the home-visit label is only ever
                    // made visible by this method.
                    onSiteView.setVisibility(View.GONE);
                }
                if (this.coachInfo.getTeachingMethod().contains("上门")) {
                    this.homeVisitView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The comments list is handed to JsonParser along with the response text; before the first
     * full bindCoachInfo pass the adapter is still null, so only the list is touched and the
     * adapter picks it up when it is created.
     */
    void updateCommentList(String result) {
        JsonParser.parseCoachComments(this.comments, result);
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as updateCommentList, for the courses list and its adapter.
     */
    void updateCourseList(String result) {

        JsonParser.parseCourseList(this.courses, result);
        if (this.courseAdapter != null) {
            this.courseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing for a user with no stored ex_id; otherwise it sends a GET with the user and
     * trainer ids added to the query, e.g. "&user_id=<ex_id>&trainer_id=<coach id>".
     */
    private void fetchCollectState() {
        if (!TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
            if (httpClient == null) {
                httpClient = new HttpUtils();
            }
            // Clears the static HttpUtils cache first so an earlier cached reply for the same GET
            // URL is not reused.
            HttpUtils.sHttpCache.clear();
            StringBuilder builder = new StringBuilder(ApiUrls.withQuery(ApiUrls.COACH_IS_FOLLOW_URL));
            builder.append("&user_id=");
            builder.append(PrefsStore.getInstance().getString("ex_id", ""));
            builder.append("&trainer_id=");
            builder.append(coachInfo.getCoachId());
            String requestUrl = builder.toString();
            this.httpClient.send(HttpMethod.GET, requestUrl, new CoachFollowStateCallback(this));
        }
    }

    /**
     * Sets the base-class title bar: title text, visible back button, and a right icon using this
     * activity as its click handler.
     */
    @Override
    protected void initContent() {

        this.titleText.setText("教练详情");
        this.backButton.setVisibility(View.VISIBLE);
        this.rightIcon.setOnClickListener(this);
        this.rightIcon.setVisibility(View.VISIBLE);
        this.rightIcon.setImageResource(R.drawable.global_bookmark_back);
    }

    @Override
    public void onClick(View paramView) {
        // Dispatches on the raw view id; two pairs of ids share one handler each, so either view
        // of a pair toggles the same text.
        switch (paramView.getId()) {
            case 2131099769:
                finish();
                break;
            case 2131099770:
                share();
                break;
            case 2131099755:
            case 2131099789:
                // Toggling works only while the expand icon is on screen; expanding removes the
                // line limit and collapsing restores 3 lines, with the icon switched to match.
                if (this.descExpandIcon.isShown()) {
                    if (!this.descExpanded) {
                        this.descExpanded = true;
                        this.descView.setMaxLines(Integer.MAX_VALUE);
                        this.descExpandIcon
                                .setImageResource(R.drawable.global_up_ico_back);
                    } else {
                        this.descExpanded = false;
                        this.descView.setMaxLines(3);
                        this.descExpandIcon
                                .setImageResource(R.drawable.global_down_ico_back);
                    }
                }
                break;
            case 2131099783:
                // A logged-out user, meaning no stored ex_id, sees the login dialog and no follow
                // request is sent.
                if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
                    DialogUtils.showLoginDialog();
                    break;
                }
                toggleCollect();
                break;
            case 2131099764:
            case 2131099790:
                if (this.introExpandIcon.isShown()) {
                    if (!this.introExpanded) {
                        this.introExpanded = true;
                        this.introView.setMaxLines(Integer.MAX_VALUE);
                        this.introExpandIcon
                                .setImageResource(R.drawable.global_up_ico_back);
                    } else {
                        this.introExpanded = false;
                        this.introView.setMaxLines(3);
                        this.introExpandIcon
                                .setImageResource(R.drawable.global_down_ico_back);
                    }
                }
                break;
            case 2131099791:
                // Opens the full comment screen with the coach id as a string extra under
                // "coach_id".
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClass(this, CoachCommentActivity.class);
                intent.putExtra("coach_id",
                        new StringBuilder(String.valueOf(coachInfo
                                .getCoachId())).toString());
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    /**
     * A logged-out user goes to LoginActivity with request code 201. Otherwise the course is
     * handed over through the "order_course" cache value. The surplus count is getCourseNumber() minus
     * getBuyCount(), e.g. 10 - 3 = 7.
     */
    void bookCourse(CoachDetail course) {
        if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
            startActivityForResult(new Intent(AppContext.getContext(),
                    LoginActivity.class), 201);
            return;
        } else {
            AppContext.putCacheValue("order_course", course);
            Intent intent = new Intent(AppContext.getContext(),
                    ApplyActivity.class);
            intent.putExtra("channel", 0);
            intent.putExtra("surplus_count", course.getCourseNumber()
                    - course.getBuyCount());
            startActivity(intent);
        }
    }

    /**
     * Views are bound only after setContentView; a missing "coach" extra ends the activity before
     * any method that dereferences coachInfo runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach);
        this.coachInfo = (CoachInfo) getIntent().getParcelableExtra("coach");
        if (this.coachInfo == null) {
            finish();
            return;
        }
        initLists();
        bindViews();
        bindListeners();
        loadData();
    }

    /**
     * 课程列表的item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {
        // Taps on the comment list fall through with no action.
        if (paramAdapterView.getId() == R.id.coach_course_list) {
            // The row id from the click, cast to int, is used as the index into courses.
            CoachDetail course = (CoachDetail) this.courses
                    .get((int) paramLong);
            // Category "C" opens the course detail screen with channel 1, passing the course
            // through the "course" cache value; any other category opens the booking popup.
            if ("C".equals(course.getCategory())) {
                Intent intent = new Intent();
                intent.setClass(AppContext.getContext(),
                        CourseInfoActivity.class);
                intent.putExtra("channel", 1);
                AppContext.putCacheValue("course",
                        course);
                startActivity(intent);
            } else {
                showCoursePopup(course);
            }
        }
    }

    /**
     * The popup is built once and reused; the close and book listeners and the dismiss listener
     * are attached only while it is being built.
     */
    private void showCoursePopup(final CoachDetail course) {
        // The text views are only filled in when the popup is first created
        TextView nameText = null;
        TextView avatarText = null;
        TextView durationText = null;
        TextView addressText = null;
        TextView placeText = null;
        // Full-screen size, focusable and not touchable outside, so it covers the screen until it
        // is closed or dismissed.
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow();
            // A background drawable is set along with focusable, so back and dismiss work.
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setAnimationStyle(R.style.popupAnimation);
            View localView = View.inflate(this, R.layout.pop_course_info, null);

            nameText = (TextView) localView
                    .findViewById(R.id.course_price);
            avatarText = (TextView) localView
                    .findViewById(R.id.surplus_count);
            durationText = (TextView) localView
                    .findViewById(R.id.course_duration);
            addressText = (TextView) localView
                    .findViewById(R.id.course_locations);
            placeText = (TextView) localView
                    .findViewById(R.id.course_place);

            localView.findViewById(R.id.bt_close).setOnClickListener(
                    new CoachPopupCloseListener(this));

            localView.findViewById(R.id.bt_book).setOnClickListener(
                    new CourseBookClickListener(this, course));
            this.popupWindow.setContentView(localView);
            this.popupWindow.setOnDismissListener(new CoachPopupDismissListener(this));
        }
        if (nameText != null) {
            nameText.setText(course.getCourseTitle());
        }
        if (avatarText != null) {
            avatarText.setText(course.getContent());
        }
        if (durationText != null) {
            // Prices are shown with a leading "￥". getCourseDuration() is shown as a count of minutes.
            durationText.setText("￥" + course.getPrice());
        }
        if (addressText != null) {
            addressText.setText(course.getCourseDuration() + "分钟");
        }
        if (placeText != null) {
            // Newlines in the teach area text become full-width commas, so a multi-line value fits on
            // one line.
            placeText.setText(this.coachInfo.getTeachArea().replace("\n", "，"));
        }
        // The full-screen popup is anchored at the top-left corner of
        // the window.
        this.popupWindow.showAtLocation(this.scrollView, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    /**
     * Sends one analytics event carrying the coach id, nickname and stored ex_id, then clears
     * statsPending so later resumes skip it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.statsPending) {
            this.statsPending = false;
            HashMap map = new HashMap();
            map.put("cid",
                    new StringBuilder(String.valueOf(this.coachInfo
                            .getCoachId())).toString());
            map.put("name", this.coachInfo.getNickname());
            map.put("ex_id", PrefsStore.getInstance().getString(
                    "ex_id", ""));
            com.umeng.analytics.MobclickAgent.onEvent(this, "Umeng_Coach_Click_Count",
                    map);
        }
    }

    /**
     * Runs on every start, so the follow state is fetched again when the user comes back to this
     * screen, for example after logging in.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fetchCollectState();
    }

    /**
     * Sends "dec" when already collected and "add" otherwise, e.g. an uncollected coach produces
     * "&action=add&user_id=<ex_id>&trainer_id=<id>".
     */
    private void toggleCollect() {
        if (this.collectRequesting) {
            // collectRequesting is never cleared inside this method, so further taps do nothing
            // until it is set back to false.
            return;
        }
        this.collectRequesting = true;
        if (httpClient == null) {
            httpClient = new HttpUtils();
        }
        String operate = "add";
        if (this.collected) {
            operate = "dec";
        }
        StringBuilder builder = new StringBuilder(ApiUrls
                .withQuery(ApiUrls.COACH_FOLLOW_URL));
        builder.append("&action=");
        builder.append(operate);
        builder.append("&user_id=");
        builder.append(PrefsStore.getInstance().getString("ex_id", ""));
        builder.append("&trainer_id=");
        builder.append(coachInfo.getCoachId());

        String url = builder.toString();
        LogUtils.logError("url:" + url);
        // The HttpUtils cache is cleared before this GET, as in fetchCollectState.
        HttpUtils.sHttpCache.clear();
        this.httpClient.send(HttpMethod.GET, url, new CoachFollowToggleCallback(this));
    }

    /**
     * Shares the coach advert as the title and the description as the text, with a link that adds
     * the coach's trainer_id to the share URL.
     */
    private void share() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setNotification(R.drawable.ic_launcher,
                getString(R.string.app_name));
        oks.setTitle(this.coachInfo.getAdvert());
        oks.setText(this.coachInfo.getDescription());

        // The avatar is used as the share image only when AccountUtils.isImageFile accepts it;
        // otherwise the server's share icon URL is used.
        if (AccountUtils.isImageFile(this.coachInfo.getAvatar())) {
            oks.setImageUrl(this.coachInfo.getAvatar());
        } else {
            oks.setImageUrl(ApiUrls
                    .withQuery(ApiUrls.SHARE_ICON_URL));
        }

        String url = ApiUrls.withQuery(ApiUrls.SHARE_COACH_URL) + "&trainer_id=" + this.coachInfo.getCoachId();

        oks.setUrl(url);
        oks.setSiteUrl("http://sportsapp.example");
        oks.show(this);
    }

    private void setupScrollView() {
        // Together with the two focusable flags,
        // this lets the scroll view take focus itself ahead of its children.
        this.scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.scrollView.setFocusable(true);
        this.scrollView.setFocusableInTouchMode(true);
        // Touches on the scroll view go to CoachTouchListener, which is given this activity.
        this.scrollView.setOnTouchListener(new CoachTouchListener(this));
    }

    /**
     * Sets the list's height from its first rows so it can sit inside the scroll view.
     */
    public void setListViewHeight(ListView listView, int paramInt,
                                  List list) {
        if ((paramInt < 0) || (listView == null)
                || (list == null)) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int listItemHeight = 0;
        if (adapter != null) {
            // The row cap is lowered to the adapter's count, e.g. a cap of 3 with only 2 comments
            // measures 2 rows.
            if (adapter.getCount() < paramInt) {
                paramInt = adapter.getCount();
            }
        }
        // Each capped row is built fresh and measured with a 0 spec for both dimensions, and the
        // heights are added up; the divider term uses the adapter's full count.
        for (int i = 0; ; i++) {
            if (i >= paramInt) {
                ViewGroup.LayoutParams params = listView
                        .getLayoutParams();
                // Worked case: 5 rows, cap 3, rows 60 px each, dividers 2 px gives 2 * (5 - 1) +
                // 180 = 188 px.
                params.height = (listView.getDividerHeight() * (adapter
                        .getCount() - 1) + listItemHeight);
                listView.setLayoutParams(params);
                return;
            }
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            listItemHeight += listItem.getMeasuredHeight();
        }
    }
}
