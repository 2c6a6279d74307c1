/*
 * Lets the user pick one-hour slots from a coach's timetable and passes the choice on to
 * ApplyActivity. The coach comes from the "coach" extra; without it the screen closes. The
 * timetable is requested once from onCreate through BookTimeCallback, while refreshAdapter and
 * refreshViews fill the grid and the four column headers from timeTable. Grid positions map to
 * slots in four columns: position % 4 picks an entry of timeTable's second list, and position / 4
 * is the hour after 6:00.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.RequestParams;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.BaseActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.model.bean.ListPair;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.ui.adapter.ImageTextHolder;
import com.solbedor.jiaolian.ui.adapter.TimeSlotAdapter;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约时间
 *
 */
public class BookTimeActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private GridView gridView;
	private TimeSlotAdapter adapter;
	private CoachInfo coachInfo;
	private TextView selectedCountText;
	private TextView confirmButton;
	private TextView amText;
	private TextView amPriceText;
	private TextView morningText;
	private TextView morningPriceText;
	private TextView afternoonText;
	private TextView afternoonPriceText;
	private TextView nightText;
	private TextView nightPriceText;

	/**
	 * Its second list needs at least four entries, one per grid column, each at least eight
	 * characters long for refreshViews.
	 */
	ListPair timeTable;
	/**
	 * Created on the first request and reused afterwards.
	 */
	private HttpUtils http;

	View loadingView;
	View contentView;
	View errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_time);
		coachInfo = getIntent().getParcelableExtra("coach");
		if (coachInfo == null) {
			finish();
			return;
		}
		initHeader();
		findViews();
		bindClickListeners();
		loadTimeTable();

	}

	private void findViews() {
		loadingView = findViewById(R.id.loading_view);
		contentView = findViewById(R.id.content_view);
		errorView = findViewById(R.id.error_view);

		// Only the loading view starts visible.
		loadingView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);

		amText = (TextView) findViewById(R.id.morning_text);
		amPriceText = (TextView) findViewById(R.id.morning_price);
		morningText = (TextView) findViewById(R.id.morning_text2);
		morningPriceText = (TextView) findViewById(R.id.morning_price2);
		afternoonText = (TextView) findViewById(R.id.afternoon_text);
		afternoonPriceText = (TextView) findViewById(R.id.afternoon_price);
		nightText = (TextView) findViewById(R.id.night_text);
		nightPriceText = (TextView) findViewById(R.id.night_text_price);

		selectedCountText = (TextView) findViewById(R.id.booked_text);
		confirmButton = (TextView) findViewById(R.id.confirm_book);
		gridView = (GridView) findViewById(R.id.bookTime_grid);
	}

	private void bindClickListeners() {
		gridView.setOnItemClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void initContent() {
		titleText.setText("预约时间");
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The first call creates the adapter on timeTable and attaches it to the grid; later calls
	 * only notify the existing adapter.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new TimeSlotAdapter(timeTable);
			gridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void loadTimeTable() {
		requestTimeSlots();
	}

	private void requestTimeSlots() {
		if (http == null) {
			http = new HttpUtils();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("trainer_id", coachInfo.getCoachId() + "");
		http.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.BOOK_TIME_URL), params,
				new BookTimeCallback(this));
	}

	/**
	 * Fills the four column headers from the first four entries of the second list: each title
	 * shows the entry from index 8 on, and the text beside it is that entry passed through
	 * TimeFormatter.format.
	 */
	final void refreshViews() {
		amText.setText(timeTable.getSecond().get(0).substring(8));
		amPriceText.setText(TimeFormatter.format(timeTable.getSecond().get(
				0)));
		morningText.setText(timeTable.getSecond().get(1).substring(8));
		morningPriceText.setText(TimeFormatter.format(timeTable
				.getSecond().get(1)));
		afternoonText.setText(timeTable.getSecond().get(2).substring(8));
		afternoonPriceText.setText(TimeFormatter.format(timeTable
				.getSecond().get(2)));
		nightText.setText(timeTable.getSecond().get(3).substring(8));
		nightPriceText.setText(TimeFormatter.format(timeTable
				.getSecond().get(3)));
	}
	
	/**
	 * Turns each selected position into start_time, end_time and detail_time: position 9 gives
	 * start 8, end 9 and the entry at index 1. Needs the adapter to exist. On any exception it
	 * prints the trace and returns an empty string, even after some slots were added.
	 */
	public String buildSaleTimeJson(){
		String saleTime = "";
		try {
			JSONArray saleJsonArray = new JSONArray();
			
			List<Integer> allSlots = adapter.getSelectedSlots();
			
			for (int i = 0; i < allSlots.size(); i++) {
				int temp = allSlots.get(i);
				JSONObject jo = new JSONObject();
				int num = 6;// 开始时间(6:00)
				List<String> weekList = timeTable.getSecond();
				num += temp / 4;
				String week = weekList.get(temp % 4);
				
				jo.put("start_time", num);
				// Pre-increment makes the end one hour after the start.
				jo.put("end_time", ++num);
				jo.put("detail_time", week);
				saleJsonArray.put(jo);
			}
			
			saleTime = saleJsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saleTime;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_book:
			// adapter is assigned only once the time table has loaded. Before that no slot is
			// selected.
			List<Integer> allSlots = adapter != null ? adapter.getSelectedSlots() : new ArrayList<Integer>();

			if (allSlots.size() < 1) {
				DialogUtils.showLongToast("请预定课程");
				return;
			}
			// One line per slot, joined by newlines with none after the last.
			StringBuffer buffer = new StringBuffer();
			List<String> weekList = timeTable.getSecond();

			for (int i = 0; i < allSlots.size(); i++) {
				int temp = allSlots.get(i);
				int num = 6;// 开始时间(6:00)
				num += temp / 4;

				int tempNum = num;

				String week = weekList.get(temp % 4);
				String startText = "";
				String endText = "";

				// Hours under 10 get a leading zero: position 13 gives 09:00~10:00, position 17
				// gives 10:00~11:00.
				if (tempNum < 10) {

					startText = "0" + (tempNum) + ":00";
				} else {
					startText = (tempNum) + ":00";
				}

				if ((++tempNum) < 10) {

					endText = "0" + tempNum + ":00";
				} else {
					endText = tempNum + ":00";
				}
				buffer.append(week + " " + startText + "~" + endText);
				if (i < allSlots.size() - 1) {
					buffer.append("\n");
				}
			}
			
			String saleTimeJson = buildSaleTimeJson();
			LogUtils.logError(saleTimeJson);

			Intent intent = new Intent(BookTimeActivity.this,
					ApplyActivity.class);
			intent.putExtra("coach", coachInfo);
			intent.putExtra("channel", 1);
			// num is the number of one-hour slots chosen.
			intent.putExtra("num", allSlots.size());
			intent.putExtra("sale_time", saleTimeJson);
			intent.putExtra("bookedTime", buffer.toString());

			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only free positions react; a tap toggles the position in the selected list and swaps the
		// cell between its title and the orange icon.
		if (adapter.getFreeSlots().contains(position)) {
			ImageTextHolder holder = (ImageTextHolder) view
					.getTag();
			holder.iconImage.setVisibility(View.VISIBLE);

			List<Integer> bookedTime = adapter.getSelectedSlots();
			if (bookedTime.contains(position)) {
				// The Integer cast selects List.remove(Object); a plain int would remove by index
				// instead.
				bookedTime.remove((Integer) position);
				holder.iconImage.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setTextColor(AppContext.getContext()
						.getResources().getColor(R.color.text_gray_color));
			} else {
				bookedTime.add(position);
				holder.iconImage.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.GONE);
				holder.iconImage
						.setBackgroundResource(R.drawable.time_orange_bg);
			}
			// Updated on every toggle, so it always shows the current size of the selected list.
			selectedCountText.setText("已选择 " + bookedTime.size() + " 节课");
		}

	}

}
