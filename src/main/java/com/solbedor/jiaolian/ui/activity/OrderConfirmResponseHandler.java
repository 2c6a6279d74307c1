package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class OrderConfirmResponseHandler extends d {

	final OrderConfirmActivity activity;

	OrderConfirmResponseHandler(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
		e.printStackTrace();
	}

	@Override
	public void a(h t) {
		if (t.d == 200||t.d==0) {
            String dataSource = (String) t.a;
            if (!TextUtils.isEmpty(dataSource)) {
            	ResponseStatus status = JsonParser.parseStatus(dataSource);
                if (status != null) {
                	if (status.getStatus() == 1) {
                		// getData() must hold an integer string; otherwise Integer.parseInt throws
                		// NumberFormatException.
                		int balance = Integer.parseInt(status.getData());
                		// Payment proceeds only when enough places remain. Example: 2 left and num
                		// 3 shows the message with 2.
                		if (balance >= activity.num) {
                			activity.submitPay();
                		}else{
                			DialogUtils.showMessage(
        							activity,
        							"手慢了，还有"+balance+"个可报名名额。");
						}
                	}
                }
            }
        }
	}
}
