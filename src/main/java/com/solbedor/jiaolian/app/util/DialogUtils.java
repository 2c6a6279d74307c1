package com.solbedor.jiaolian.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.c.ui.widget.LoadingDialog;
import com.solbedor.jiaolian.ui.activity.LoginActivity;

/**
 * Toasts, the one loading dialog, and the app's small alert dialogs. Dialogs that are not given
 * an activity open on the top activity of ActivityStack.
 */
public class DialogUtils {

	private static LoadingDialog loading;
	private static AlertDialog message;

	public static void showToast(String text) {
		Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String text) {
		Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_LONG).show();
	}

	public static void showCenteredToast(String text) {
		Toast toast = Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showSuccessToast(String text) {
		showCenteredToast(text);
	}

	public static void showFailToast(String text) {
		showCenteredToast(text);
	}

	/** Replaces a loading dialog that is still showing. */
	public static void showLoading(Context context) {
		dismissLoading();
		loading = new LoadingDialog(context);
		loading.show();
	}

	public static void showLoading(View anchor) {
		showLoading(anchor.getContext());
	}

	public static void dismissLoading() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		loading = null;
	}

	/** Dismisses what showLoading(View) showed. */
	public static void dismissPopup() {
		dismissLoading();
	}

	/** The action is posted to the handler when the button is pressed; "取消" just closes. */
	public static void showConfirm(String text, String button, final Handler handler, final Runnable action) {
		new AlertDialog.Builder(ActivityStack.getInstance().getTopActivity()).setMessage(text)
				.setPositiveButton(button, (dialog, which) -> handler.post(action))
				.setNegativeButton("取消", null).show();
	}

	public static void showMessage(Activity activity, String text) {
		message = new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", null).show();
	}

	/** The dialog can only be closed with its button, which runs the action. */
	public static void showMessageThen(Activity activity, String text, final Runnable action) {
		message = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false)
				.setPositiveButton("确定", (dialog, which) -> action.run()).show();
	}

	/** Closes the dialog of showMessage if it still shows. */
	public static void hideMessage(Context context, String text) {
		if (message != null && message.isShowing()) {
			message.dismiss();
		}
		message = null;
	}

	public static void showLoginDialog() {
		final Activity top = ActivityStack.getInstance().getTopActivity();
		new AlertDialog.Builder(top).setMessage("请先登录")
				.setPositiveButton("登录", (dialog, which) -> top.startActivity(new Intent(top, LoginActivity.class)))
				.setNegativeButton("取消", null).show();
	}
}
