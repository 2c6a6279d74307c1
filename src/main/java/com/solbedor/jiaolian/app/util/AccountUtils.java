package com.solbedor.jiaolian.app.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.umeng.message.UmengRegistrar;

import java.util.UUID;

/**
 * The signed-in account's preference keys (each prefixed with its ex_code, as the balance key
 * always was), this device's id, the input checks of the account forms, and the binding of this
 * device to the signed-in account.
 */
public class AccountUtils {

	private static String accountKey(String name) {
		return PrefsStore.getInstance().getString("ex_code", "") + name;
	}

	public static String getBalanceKey() {
		return accountKey("balance");
	}

	public static String getUnhandledDataKey() {
		return accountKey("unhandled_data");
	}

	public static String getUnhandledMsgKey() {
		return accountKey("unhandled_msg");
	}

	/** A random id made on first use and kept, so the device keeps one machine code. */
	public static String getDeviceUuid() {
		String uuid = PrefsStore.getInstance().getString("device_uuid", "");
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			PrefsStore.getInstance().putString("device_uuid", uuid);
		}
		return uuid;
	}

	public static boolean isImageFile(String url) {
		return url != null && url.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp)");
	}

	/** An 11-digit mainland mobile number starting with 1. */
	public static boolean isValidPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** Letters and digits only, 6 to 16 of them. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[0-9A-Za-z]{6,16}");
	}

	/**
	 * Sends this device's machine code and push token with the signed-in ex_id, as the splash
	 * screen does at start, so that the account's pushes reach the device it now uses.
	 */
	public static void syncAccount() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("machine_code", getDeviceUuid());
		params.addBodyParameter("device_token", UmengRegistrar.getRegistrationId(AppContext.getContext()));
		params.addBodyParameter("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
		new HttpUtils().send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.UPLOAD_MACHINE_CODE_URL), params,
				new RequestCallBack() {
					@Override
					public void onSuccess(ResponseInfo responseInfo) {
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						LogUtils.logError(msg);
					}
				});
	}
}
