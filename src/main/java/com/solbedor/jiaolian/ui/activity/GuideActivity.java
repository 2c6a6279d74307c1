/*
 * Collects a basic profile in two steps on one screen and posts it to the server. onCreate takes a
 * cached CoachSchedule, if present, to prefill nickname, gender, height, weight and age, then
 * starts loading the interest tag list right away. On the first panel the fields are edited
 * through dialogs, and next validates them and swaps contentPanel for gridContainer. On the grid
 * panel, taps toggle tags in the shared interests list, and confirm posts the profile only when at
 * least one tag is selected. The back key and back button only return from the grid to the form,
 * while skip finishes the activity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachSchedule;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.GridAdapter;
import com.solbedor.jiaolian.app.util.DensityUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelView;

/**
 * 基本资料填写.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Picker type codes, passed from onClick through showPickerDialog to setupWheel and the wheel
	 * confirm listener; TYPE_BIRTHDAY is used for the age row.
	 */
	static final int TYPE_BIRTHDAY = 105;
	static final int TYPE_HEIGHT = 103;
	static final int TYPE_WEIGHT = 104;

	/**
	 * 0 means not chosen, 1 male, 2 female; validateForm rejects 0.
	 */
	private int gender;

	/**
	 * Form values where 0 means not filled in; they are package-visible, so classes in this
	 * package can read or write them directly. age is a count of years and becomes a year only
	 * when submitted.
	 */
	int height;
	int weight;
	int age;

	TextView nameView;
	TextView heightView;
	TextView weightView;
	TextView ageView;

	private ImageView femaleButton;
	private ImageView maleButton;
	private View gridContainer;
	private GridView interestGrid;

	/**
	 * Raw list of SportsTypeFilterItem shared by reference with interestAdapter, so it must be
	 * changed in place and never replaced.
	 */
	private List interests = new ArrayList();

	private GridAdapter interestAdapter;
	private View contentPanel;
	private TextView confirmButton;
	/**
	 * Created on first use and then reused by both the tag list request and the profile submit.
	 */
	private HttpUtils httpClient;
	private TextView nextButton;

	/**
	 * Stays null when nothing suitable was cached, in which case fillForm and the tag preselection
	 * do nothing.
	 */
	private CoachSchedule user;

	/**
	 * 显示身高/体重/年龄 选择对话框.
	 */
	@SuppressLint("InflateParams")
	private void showPickerDialog(int type) {
		AlertDialog dialog = new AlertDialog.Builder(ActivityStack.getInstance()
				.getTopActivity()).create();

		View view = View.inflate(AppContext.getContext(),
				R.layout.dialog_set_wheel, null);
		TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);

		// Only height and weight set a title; TYPE_BIRTHDAY keeps the title from the layout.
		switch (type) {
		case TYPE_HEIGHT:
			title.setText("选择身高");
			break;
		case TYPE_WEIGHT:
			title.setText("选择体重");
			break;
		}

		WheelView wheelView = (WheelView) view.findViewById(R.id.wheel);
		setupWheel(wheelView, type);

		View cancelView = view.findViewById(R.id.cancel_button);

		cancelView.setOnClickListener(new CancelDialogListener(this, dialog));

		view.findViewById(R.id.best_view).setOnClickListener(
				new WheelConfirmListener(this, dialog, type, wheelView));

		// The window is adjusted only after show(): the custom view is put into the shown window
		// with setContentView. Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the
		// window take focus and the soft keyboard. params is the window's attribute object, so
		// setAttributes applies the 270dp width and the wrapped height.
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		dialog.getWindow().setContentView(view);
		params.width = DensityUtils.dpToPx(270.0f);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}

	/**
	 * Static hand-off that passes a response body to loadInterests on the given activity.
	 */
	static void deliverInterests(GuideActivity activity, String data) {
		activity.loadInterests(data);
	}

	/**
	 * The list is refilled in place so the adapter keeps pointing at the same instance. If parsing
	 * yields nothing, the list stays empty and the grid is not notified. The user's earlier
	 * interests, matched by id, start selected.
	 */
	void loadInterests(String data) {
		interests.clear();
		JsonParser.parseInterestTags(interests, data);

		// The user's earlier tags come from getStudents on the cached CoachSchedule. Pairs are
		// compared by name with equals, and a matching tag is only set selected here, never
		// cleared.
		List userInterests = user == null ? null : user.getStudents();
		if (userInterests != null) {
			for (int i = 0; i < interests.size(); i++) {
				for (int j = 0; j < userInterests.size(); j++) {
					if (((SportsTypeFilterItem) userInterests.get(j)).getName().equals(((SportsTypeFilterItem) interests.get(i)).getName())) {
						((SportsTypeFilterItem) interests.get(i)).setSelected(true);
					}
				}
			}
		}

		// When parsing gives nothing, the grid is left untouched, and next in onClick requests the
		// list again because it is still empty.
		if (interests.size() > 0) {
			refreshInterestList();
		}
	}

	/**
	 * Each wheel counts up from its minimum, so the current index is an offset from it: 51..250
	 * with index 119 starts at 170 cm, 1..200 with index 59 starts at 60 kg, and the year wheel
	 * runs from 1901 to the current year starting at index 89. Any other type leaves the adapter
	 * unset before setCyclic.
	 */
	private void setupWheel(WheelView wheel, int type) {
		switch (type) {
		case TYPE_HEIGHT:
			wheel.setAdapter(new NumericWheelAdapter(51, 250));
			wheel.setCurrentItem(119);
			break;
		case TYPE_WEIGHT:
			wheel.setAdapter(new NumericWheelAdapter(1, 200));
			wheel.setCurrentItem(59);
			break;
		case TYPE_BIRTHDAY:
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			int minYear = 1901;
			wheel.setAdapter(new NumericWheelAdapter(minYear, currentYear));
			wheel.setCurrentItem(89);
			break;
		}

		// Cyclic lets the wheel wrap from the last value back to the first.
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/** 恢复已填的信息. */
	private void loadUser() {
		Object cachedUser = AppContext.getCacheValue("user");
		if (cachedUser != null && cachedUser instanceof CoachSchedule) {
			this.user = (CoachSchedule) cachedUser;
		}
		// The entry is removed whether or not it held a CoachSchedule, so only the first
		// GuideActivity created after it was stored gets the prefill.
		AppContext.removeCacheValue("user");
	}

	/** 填写基本信息 */
	private void fillForm() {
		// Without a user from loadUser the form keeps its layout text. The profile is stored in
		// CoachSchedule fields: startHour holds gender, address holds height, contact holds weight,
		// endHour holds age and remark holds the nickname. A non-numeric height or weight string
		// makes Integer.valueOf throw.
		if (user == null) {
			return;
		}
		gender = user.getStartHour();
		height = TextUtils.isEmpty(user.getAddress()) ? 0 : Integer.valueOf(user.getAddress());
		weight = TextUtils.isEmpty(user.getContact()) ? 0 : Integer.valueOf(user.getContact());
		age = user.getEndHour();
		String nickname = user.getRemark();

		nameView.setText(nickname);
		// 1 = 男, 2 = 女
		if (gender == 1) {
			maleButton.setImageResource(R.drawable.common_rightaskbtn_selected);
			femaleButton.setImageResource(R.drawable.common_rightaskbtn_normal);
		} else if (gender == 2) {
			maleButton.setImageResource(R.drawable.common_rightaskbtn_normal);
			femaleButton.setImageResource(R.drawable.common_rightaskbtn_selected);
		}

		// A zero value leaves the layout's own text in place.
		if (height != 0) {
			heightView.setText(height + " cm");
		}
		if (weight != 0) {
			weightView.setText(weight + " kg");
		}
		if (age != 0) {
			ageView.setText(age + " 岁");
		}
	}

	private void bindListeners() {
		interestGrid.setOnItemClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * The adapter is created once and later only notified, which relies on interests staying the
	 * same list object.
	 */
	private void refreshInterestList() {
		if (interestAdapter == null) {
			interestAdapter = new GridAdapter(interests, this, 1);
			interestGrid.setAdapter(interestAdapter);
		} else {
			interestAdapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		findProfileViews();
		findGridViews();
	}

	private void findGridViews() {
		gridContainer = findViewById(R.id.grid_container);
		interestGrid = (GridView) findViewById(R.id.my_grid);
		nextButton = (TextView) findViewById(R.id.tv_next_step);
		interestGrid.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
	}

	private void findProfileViews() {
		contentPanel = findViewById(R.id.content);
		confirmButton = (TextView) findViewById(R.id.best_view);

		nameView = (TextView) findViewById(R.id.tv_change_name);
		heightView = (TextView) findViewById(R.id.tv_change_height);
		weightView = (TextView) findViewById(R.id.tv_change_weight);
		ageView = (TextView) findViewById(R.id.tv_change_age);

		maleButton = ((ImageView) findViewById(R.id.male_button));
		femaleButton = ((ImageView) findViewById(R.id.female_button));

		findViewById(R.id.rl_name).setOnClickListener(this);
		findViewById(R.id.rl_height).setOnClickListener(this);
		findViewById(R.id.rl_weight).setOnClickListener(this);
		findViewById(R.id.rl_age).setOnClickListener(this);

		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Checks run in a fixed order and only the first gap is reported. For example, with height 170
	 * and weight 0, only the weight toast shows and false is returned.
	 */
	private boolean validateForm() {
		if (height == 0) {
			DialogUtils.showLongToast("请填写身高");
		} else if (weight == 0) {
			DialogUtils.showLongToast("请填写体重");
		} else if (gender == 0) {
			DialogUtils.showLongToast("请选择性别");
		} else if (age == 0) {
			DialogUtils.showLongToast("请选择年龄");
		} else if (TextUtils.isEmpty(getNameText())) {
			DialogUtils.showLongToast("请填写昵称");
		} else {
			return true;
		}

		return false;
	}

	/**
	 * Joins the names of selected tags in grid order with commas; for example, A and C selected
	 * from A, B, C gives "A,C". The emptiness check keeps a comma off the front, and the result is
	 * empty when nothing is selected, which onClick treats as no choice.
	 */
	private String selectedInterests() {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < interests.size(); i++) {
			if (((SportsTypeFilterItem) interests.get(i)).isSelected()) {
				if (!TextUtils.isEmpty(sb.toString())) {
					sb.append(",");
				}
				sb.append(((SportsTypeFilterItem) interests.get(i)).getName());
			}
		}
		return sb.toString();
	}

	private String getNameText() {
		return this.nameView.getText().toString().trim();
	}

	private void submitProfile() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}

		RequestParams requestParams = new RequestParams();

		requestParams.addBodyParameter("height", height + "");

		requestParams.addBodyParameter("weight", weight + "");

		// Age is sent as a year, the current year minus age, so an age of 30 sends the year thirty
		// years before the current one.
		requestParams.addBodyParameter("age", Calendar.getInstance().get(Calendar.YEAR) - age + "");

		requestParams.addBodyParameter("sex", gender + "");

		requestParams.addBodyParameter("name", getNameText());

		requestParams.addBodyParameter("interest", selectedInterests());

		// ex_id, ex_name and ex_code come from PrefsStore and are sent as empty strings when
		// absent.
		requestParams.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		requestParams.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
		requestParams.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));

		// GuideCallback, bound to this activity, receives the reply; nothing in this method runs
		// after sending.
		httpClient.send(
				HttpMethod.POST,
				ApiUrls.withQuery(ApiUrls.MODIFY_MY_INFO_URL),
				requestParams,
				new GuideCallback(this));
	}

	private void loadInterestOptions() {
		if (httpClient == null) {
			httpClient = new HttpUtils();
		}

		RequestParams requestParams = new RequestParams();

		// The tag list request carries no body parameters, and GuideLoadCallback receives the
		// reply.
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.COURSE_LABEL_LIST_URL), requestParams, new GuideLoadCallback(this));
	}

	/**
	 * 显示昵称 对话框.
	 */
	@SuppressLint("InflateParams")
	private void showNameDialog() {
		AlertDialog dialog = new AlertDialog.Builder(ActivityStack.getInstance()
				.getTopActivity()).create();
		View view = View.inflate(AppContext.getContext(),
				R.layout.dialog_guide_my_name, null);

		EditText nameEditView = (EditText) view.findViewById(R.id.name_view);
		TextView title = (TextView) view.findViewById(R.id.title_view);

		// The field opens empty rather than holding the current nickname.
		nameEditView.setText("");

		View cancelView = view.findViewById(R.id.cancel_button);

		cancelView.setOnClickListener(new DismissClickListener(this, dialog));

		view.findViewById(R.id.best_view).setOnClickListener(
				new NicknameConfirmListener(this, nameEditView, dialog));

		dialog.show();
		// Same window set-up as the picker; here clearing the focus flags matters because the
		// EditText needs the soft keyboard, which the next line requests visible.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		dialog.getWindow().setContentView(view);
		params.width = DensityUtils.dpToPx(270.0f);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
	}

	@Override
	protected void initContent() {
		titleText.setText("基本资料");
		// Back stays hidden on the form panel and is shown only while the tag grid is visible;
		// skip on the right finishes without submitting.
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		rightText.setVisibility(View.VISIBLE);
		rightText.setText("跳过");
		rightText.setTextColor(this.getResources().getColor(R.color.blue_title));
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Acts only on the grid panel, switching back to the form; entered values and tag
			// selections are kept.
			if (gridContainer.isShown()) {
				backButton.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_name:
			showNameDialog();
			break;
		case R.id.rl_height:
			showPickerDialog(TYPE_HEIGHT);
			break;
		case R.id.rl_weight:
			showPickerDialog(TYPE_WEIGHT);
			break;
		case R.id.rl_age:
			showPickerDialog(TYPE_BIRTHDAY);
			break;
		case R.id.male_button:
			gender = 1;
			maleButton.setImageResource(R.drawable.common_rightaskbtn_selected);
			femaleButton.setImageResource(R.drawable.common_rightaskbtn_normal);
			break;
		case R.id.female_button:
			gender = 2;
			maleButton.setImageResource(R.drawable.common_rightaskbtn_normal);
			femaleButton.setImageResource(R.drawable.common_rightaskbtn_selected);
			break;
		case R.id.tv_next_step:
			// Moving to the grid requires validateForm. If the tag list is still empty, because
			// the first request has not filled it or returned nothing, it is requested again;
			// otherwise the grid is refreshed.
			if (validateForm()) {
				backButton.setVisibility(View.VISIBLE);
				contentPanel.setVisibility(View.GONE);
				gridContainer.setVisibility(View.VISIBLE);
				if (interests.size() == 0) {
					loadInterestOptions();
				} else {
					refreshInterestList();
				}
			}
			break;
		case R.id.best_view:
			// best_view here is the grid panel's confirm control, since the dialogs' buttons with
			// the same id have their own listeners. Submitting needs at least one selected tag.
			if (!TextUtils.isEmpty(selectedInterests())) {
				submitProfile();
			} else {
				DialogUtils.showLongToast("请先选择运动目标");
			}
			break;
		case R.id.right_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);

		// Order matters: loadUser sets user and initViews finds the views before fillForm reads
		// both, and user is set before the tag request so the reply can preselect the user's tags.
		initHeader();
		loadUser();
		initViews();
		fillForm();
		bindListeners();
		loadInterestOptions();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id argument is used as the index into interests, so the adapter's item ids must
		// equal positions.
		SportsTypeFilterItem item = ((SportsTypeFilterItem) interests.get((int) id));

		item.setSelected(!item.isSelected());
		refreshInterestList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: on the grid it returns to the form and on the form it does
		// nothing, so leaving the form takes skip.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (gridContainer.isShown()) {
				backButton.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				gridContainer.setVisibility(View.GONE);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
