/*
 * Handles the reply to a balance payment made from OrderConfirmActivity; both callbacks first
 * clear activity.requesting. Only status 200 or 0, a non-empty body and a parsed status of 1 count
 * as paid. In that case the local balance is reduced by the total and stored, every activity
 * except MainActivity is finished, OrderActivity is opened, and a success event carrying the
 * amount goes to Umeng analytics. Every other outcome sends the Umeng pay-failed event instead.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.ArithUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

class PaymentResponseHandler extends RequestCallBack {

	final OrderConfirmActivity activity;

	PaymentResponseHandler(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		activity.requesting = false;
		// A network failure shows the user nothing and only records the pay-failed event.
		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack
				.getInstance().getTopActivity(),
				"Umeng_Event_PayFailed");
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		activity.requesting = false;	
		if (t.statusCode == 200||t.statusCode==0) {
            String dataSource = (String) t.result;
            if (!TextUtils.isEmpty(dataSource)) {
            	ResponseStatus status = JsonParser.parseStatus(dataSource);
            	if (null != status ) {
            		// A non-empty msg shows the success notice for status 1 and the server's reason otherwise.
            		if (!TextUtils.isEmpty(status.getMsg())) {
            			if (status.getStatus() == 1) {
            				DialogUtils.showSuccessToast("支付成功！如临时有改动"
                    				+ "请提前24小时致电客服，否则只退实际支付金额的50%。");
            			} else {
            				DialogUtils.showFailToast(status.getMsg());
            			}
            		}
            		// This branch runs on status 1 even when msg was empty and no success toast
            		// appeared.
            		if (status.getStatus() == 1) {
            			activity.balance = ArithUtils.getInstance().subtract
            					(activity.balance, activity.totalMoney);
            			String preKey = PrefsStore.getInstance().getString("ex_code", "");
                    	// 增加balance余额保存至本地
                    	String key = preKey+"balance";
                    	// The new balance is stored as text under the ex_code value with "balance"
                    	// appended; for example, code abc gives the key abcbalance.
                    	PrefsStore.getInstance().putString(key, activity.balance+"");
                    	// 退出确认页面
            			ActivityStack.getInstance().finishAllExcept(MainActivity.class);
            			// 跳转到订单列表页面，并刷新
        				Intent intent = new Intent(AppContext.getContext(), OrderActivity.class);
        				intent.putExtra("index", true);
        				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started
        				// through the application context, not through an activity.
        				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        				AppContext.getContext().startActivity(intent);
        				// 友盟统计
        				Map<String,String> keyMap=new HashMap<String,String>();
        				keyMap.put("type", "balance");
        			// The event value is the total cast to int, so any fractional part is dropped;
        			// for example, 99.5 is reported as 99.
        			com.umeng.analytics.MobclickAgent.onEventValue(ActivityStack
        					.getInstance().getTopActivity(),
        					"Umeng_Event_PaySuccess",keyMap,(int)
        					activity.totalMoney);
        			}else {
        				com.umeng.analytics.MobclickAgent.onEvent(ActivityStack
        						.getInstance().getTopActivity(),
        						"Umeng_Event_PayFailed");
                    }
            	}else {
            		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack
            				.getInstance().getTopActivity(),
            				"Umeng_Event_PayFailed");
            	}
            }else{
            	com.umeng.analytics.MobclickAgent.onEvent(ActivityStack
            			.getInstance().getTopActivity(),
            			"Umeng_Event_PayFailed");
            }
		}else{
			com.umeng.analytics.MobclickAgent.onEvent(ActivityStack
					.getInstance().getTopActivity(),
					"Umeng_Event_PayFailed");
		}
	}
}
