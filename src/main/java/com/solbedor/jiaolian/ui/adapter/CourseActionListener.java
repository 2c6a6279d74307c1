/*
 * Handles the two buttons of a course row. The right button asks for payment confirmation and then
 * posts the order confirmation; the left one offers to call the coach. Each dialog receives a
 * runnable that calls back into this listener. The adapter's confirming flag is true while a
 * request is in flight, and confirmOrder sends nothing while it is set.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.CourseBean;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class CourseActionListener implements View.OnClickListener {
	final CourseListAdapter adapter;
	public CourseActionListener( CourseListAdapter adapter,int position) {
		this.adapter=adapter;
		this.position = position;
	}
	/**
	 * Index into adapter.items; the adapter rewrites it when the row view is reused for another
	 * position.
	 */
	int position = 0;

	@Override
	public void onClick(View v) {
		CourseBean course = (CourseBean) adapter.items.get(position);
		switch (v.getId()) {
		case R.id.btn_right:
			DialogUtils.showConfirm("确认订单后金额将直接支付给教练，确认支付？", "确定", new Handler(),
					new ConfirmOrderRunnable(this,course));
			break;
		case R.id.btn_left:
			// TextUtils.isEmpty treats null and "" alike, so either gets a failure toast instead
			// of a call dialog.
			if (TextUtils.isEmpty(course.getCoachPhone())) {
				DialogUtils.showFailToast("教练电话不存在");
			} else {
				DialogUtils.showConfirm(course.getCoachPhone(), "拨打",
						new Handler(),new CallPhoneRunnable(this,course));
			}
			break;

		default:
			break;
		}
	}

	final void confirmOrder(CourseBean course) {
		if (!adapter.confirming) {
			HttpUtils client = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("orders_id", course.getOrderId());
			params.addBodyParameter("sub_orders_id", course.getSubOrderId());
			// Each stored ex_ value falls back to the given default when absent.
			params.addBodyParameter("ex_id",
					PrefsStore.getInstance().getString("ex_id", ""));
			params.addBodyParameter("ex_name",
					PrefsStore.getInstance().getString("ex_name", ""));
			params.addBodyParameter("ex_code",
					PrefsStore.getInstance().getString("ex_code", ""));

			client.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.ENSURE_UNTIME_CLASS_URL),
					params,new ConfirmOrderCallback(this));
		}
	}


}
