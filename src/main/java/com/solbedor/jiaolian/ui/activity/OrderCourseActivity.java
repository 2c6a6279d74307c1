/*
 * Lets the user book one session of the cached course with its coach by picking one of twelve time
 * slots. onCreate reads the course from the "order_course" cache, binds a 4-by-3 grid of
 * RadioButtons (four dates across; morning, afternoon and evening down), and requests the coach's
 * date list, with a callback that receives this activity. disableBookedSlots makes slots that the
 * dates list marks as unavailable unclickable. onClick keeps at most one slot checked, and
 * submitOrder turns the checked index back into a date and a period before posting the booking.
 * The grid index ties these steps together: index = row * 4 + column, where column indexes the
 * dates list.
 */
package com.solbedor.jiaolian.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.CustomDate;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约课程Activity
 */
@SuppressLint("ResourceAsColor")
public class OrderCourseActivity extends BaseActivity implements
		View.OnClickListener {

	TextView tipText2;
    private RadioGroup typeGroup;
    /**
     * Slots in grid order: indexes 0-3 are morning, 4-7 afternoon and 8-11 evening, one column per
     * date.
     */
    private List radioButtons;
    /**
     * CustomDate entries, one per grid column; it must be set before disableBookedSlots or
     * submitOrder reads it.
     */
    List dates;
	CoachDetail course;
	TextView nameText, dateText, classText, priceText;
	RadioButton timeSlot1, timeSlot2, timeSlot3, timeSlot4, timeSlot5,
			timeSlot6, timeSlot7, timeSlot8, timeSlot9, timeSlot10, timeSlot11,
			timeSlot12;
	boolean slotBooked1 = false, slotBooked2 = false, slotBooked3 = false,
			slotBooked4 = false, slotBooked5 = false, slotBooked6 = false,
			slotBooked7 = false, slotBooked8 = false, slotBooked9 = false,
			slotBooked10 = false, slotBooked11 = false, slotBooked12 = false;

	/**
	 * 显示toast
	 * @param toastText
	 */
	final void showToast(String toastText){
		// Inflates the new_tip layout with no parent and shows it as a short, centred toast, with
		// the text placed in its refresh_text view.
		View toastRoot = LayoutInflater.from(this).inflate(R.layout.new_tip,
				null);
		TextView refreshText = (TextView) toastRoot
				.findViewById(R.id.refresh_text);
		refreshText.setText(toastText);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

    private void bindViews() {
        tipText2 = (TextView) findViewById(R.id.tip_text2);

        typeGroup = (RadioGroup) findViewById(R.id.time_type_group);
        // One-to-one is pre-checked, so submitOrder sends type 1 unless the user changes it.
        typeGroup.check(R.id.one_to_one);

        nameText = (TextView) findViewById(R.id.name_text);
        dateText = (TextView) findViewById(R.id.trains_date_text);
        classText = (TextView) findViewById(R.id.the_day_book_text);
        priceText = (TextView) findViewById(R.id.price_text0);
        timeSlot1 = ((RadioButton) findViewById(R.id.time_slot1));
        timeSlot2 = ((RadioButton) findViewById(R.id.time_slot2));
        timeSlot3 = ((RadioButton) findViewById(R.id.time_slot3));
        timeSlot4 = ((RadioButton) findViewById(R.id.time_slot4));
        timeSlot5 = ((RadioButton) findViewById(R.id.time_slot5));
        timeSlot6 = ((RadioButton) findViewById(R.id.time_slot6));
        timeSlot7 = ((RadioButton) findViewById(R.id.time_slot7));
        timeSlot8 = ((RadioButton) findViewById(R.id.time_slot8));
        timeSlot9 = ((RadioButton) findViewById(R.id.time_slot9));
        timeSlot10 = ((RadioButton) findViewById(R.id.time_slot10));
        timeSlot11 = ((RadioButton) findViewById(R.id.time_slot11));
        timeSlot12 = ((RadioButton) findViewById(R.id.time_slot12));

        // Creating the list once and clearing it keeps exactly twelve entries even if bindViews
        // runs again.
        if (radioButtons == null) {
			radioButtons = new ArrayList<RadioButton>();
		}
        radioButtons.clear();
        radioButtons.add(timeSlot1);
        radioButtons.add(timeSlot2);
        radioButtons.add(timeSlot3);
        radioButtons.add(timeSlot4);
        radioButtons.add(timeSlot5);
        radioButtons.add(timeSlot6);
        radioButtons.add(timeSlot7);
        radioButtons.add(timeSlot8);
        radioButtons.add(timeSlot9);
        radioButtons.add(timeSlot10);
        radioButtons.add(timeSlot11);
        radioButtons.add(timeSlot12);
        // Listeners are bound only after the list is filled, because bindListeners iterates it.
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.submit_button).setOnClickListener(this);
        // Each slot reports to this activity, so onClick can enforce a single selection across all
        // rows.
        for (Object object : radioButtons) {
        	((RadioButton)object).setOnClickListener(this);
		}
    }

    private void submitOrder () {
    	
    	// 数据整合，提交服务器
    	HttpUtils httpClient = new HttpUtils();
    	RequestParams params = new RequestParams();
    	params.addBodyParameter("trainer_id",course.getCoachInfo().getCoachId() + "");
    	params.addBodyParameter("price", course.getPrice() + "");
    	// Every booking is for exactly one session.
    	params.addBodyParameter("num", "1");//个数为1
    	params.addBodyParameter("courses_id", course.getCourseId() + "");
    	// 类型
    	int radioId = typeGroup.getCheckedRadioButtonId();
    	int typeId = -1;
    	// one_to_one maps to 1 and one_to_multi to 2; anything else sends -1.
    	switch (radioId) {
		case R.id.one_to_one:
			typeId = 1;
			break;
			
		case R.id.one_to_multi:
			typeId = 2;
			break;

		default:
			typeId = -1;
			break;
    	}
    	params.addBodyParameter("type_id", typeId + "");
    	// 时间
    	int len = radioButtons.size();
    	int checkedIndex = -1;
    	// Keeps the last checked index; onClick leaves at most one slot checked.
    	for (int i = 0; i < len; i++) {
    		
			RadioButton rb = (RadioButton) radioButtons.get(i);
			if (rb.isChecked()) {
				checkedIndex = i;
			}
		}
    	// With no slot checked, only a toast is shown and no request is sent.
    	if (checkedIndex == -1) {//说明没有选择
    		DialogUtils.showCenteredToast("请选择上课时间");
		} else {
			// 4 columns (dates) by 3 rows (am, pm, em)
			int column = checkedIndex % 4;
			// For example, index 6 gives column 2 and row 1, which selects the third date with
			// pm=1 and am=em=0.
			int row = checkedIndex / 4;
			CustomDate date = (CustomDate) dates.get(column);
			int am = 0;
			int pm = 0;
			int em = 0;
			switch (row) {
			case 0:
				am = 1;
				break;
				
			case 1:
				pm = 1;
				break;

			case 2:
				em = 1;
				break;
			default:
				break;
			}
			
			params.addBodyParameter("year", date.getYear() + "");
			// The month is sent under the key "moon".
			params.addBodyParameter("moon", date.getMonth() + "");
			params.addBodyParameter("day", date.getDay() + "");
			params.addBodyParameter("am", am + "");
			params.addBodyParameter("pm", pm + "");
			params.addBodyParameter("em", em + "");
			String ex_id = PrefsStore.getInstance().getString("ex_id","");
			String ex_name = PrefsStore.getInstance().getString("ex_name","");
			String ex_code = PrefsStore.getInstance().getString("ex_code","");
			params.addBodyParameter("ex_id", ex_id);
			params.addBodyParameter("ex_name", ex_name);
			params.addBodyParameter("ex_code", ex_code);
			
			String url = ApiUrls.withQuery(ApiUrls.BOOK_COURSE);
			OrderCourseResponseHandler handler = new OrderCourseResponseHandler(OrderCourseActivity.this);
			httpClient.send(HttpMethod.POST, url, params, handler);
		}
	}
    
	private void fetchSchedule() {
		RequestParams params = new RequestParams();
		// Missing coach info closes the screen before any request is made.
		if (course.getCoachInfo() == null) {
			finish();
			return;
		}
		params.addBodyParameter("id", course.getCoachInfo().getCoachId() + "");
		HttpUtils httpClient = new HttpUtils();
		// Sets a 10000 ms cache expiry on this client's responses.
		httpClient.configCurrentHttpCacheExpiry(10000L);
		httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.DATE_LIST_URL), params, new OrderCourseCallback(OrderCourseActivity.this));
	}
	
	final void disableBookedSlots() {
		
		// The dates list must hold at most four entries, because index i + 8 has to stay below the
		// twelve slots.
		int len = dates.size();
		for (int i = 0; i < len; i++) {
			CustomDate cd = (CustomDate) dates.get(i);
			int am = cd.getAm();
			// A value of 1 marks the period as unavailable; an unclickable slot never reaches
			// onClick, so it cannot be checked by tapping.
			if (am == 1)//不可预约
				((RadioButton)radioButtons.get(i)).setClickable(false);
			int pm = cd.getPm();
			if (pm == 1)//不可预约
				((RadioButton)radioButtons.get(i + 4)).setClickable(false);
			int em = cd.getEm();
			if (em == 1) {// 不可预约
				((RadioButton)radioButtons.get(i + 8)).setClickable(false);
			}
		}
	}

	@Override
	protected void initContent() {

		titleText.setText("预约课程");
		backButton.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.icon_help);
		rightIcon.setOnClickListener(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course);
        initHeader();
        course = (CoachDetail) AppContext.getCacheValue("order_course");
        // Without a cached course the screen closes before any views are bound or requests sent.
        if (course == null) {
			finish();
			return;
		}
        // UI stuff
        bindViews();
        fetchSchedule();
    }

	@Override
	public void onClick(View v) {
		// Membership in the list identifies slot clicks. Unchecking every slot and then checking
		// the clicked one leaves exactly one of the twelve checked, across rows as well as
		// columns.
		if (radioButtons != null && radioButtons.contains(v)) {
			for (Object object : radioButtons) {
				((RadioButton) object).setChecked(false);
			}
			((RadioButton)v).setChecked(true);
		}
        // Slot clicks fall through to the default branch; only the submit button triggers a
        // request.
        switch (v.getId()) {
        case R.id.submit_button:
            submitOrder();
            break;
            
        default:
            break;
    }
	}

}
