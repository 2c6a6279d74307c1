/*
 * Confirms a text edit from MyInfoActivity's profile dialog, with the type code choosing the
 * field: 103 height, 104 weight, 105 nickname. A valid value goes to saveUserInfoToServer and into
 * its label, then the dialog closes. Any other code only closes the dialog, while blank input
 * after trimming leaves it open with no message.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.solbedor.jiaolian.app.util.DialogUtils;

import java.nio.charset.Charset;

class ProfileEditConfirmListener implements OnClickListener {

	final MyInfoActivity activity;
	private final EditText input;
	private final int inputType;
	private final AlertDialog dialog;
	

	ProfileEditConfirmListener(MyInfoActivity activity, EditText input,
			int which, AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.inputType = which;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String inputStr = input.getText().toString().trim();
		// 检验并保存数据的有效性
		if (!TextUtils.isEmpty(inputStr)) {
			switch (inputType) {
			case 103:// height
				activity.saveUserInfoToServer("height", inputStr);
				activity.heightText.setText(inputStr+" cm");
				break;
			case 104:// weight
				activity.saveUserInfoToServer("weight", inputStr);
				activity.weightText.setText(inputStr+" kg");
				break;
			case 105:// nickname
				if (TextUtils.isEmpty(inputStr)) {
					DialogUtils.showCenteredToast("昵称不能为空");
				}else if (inputStr.getBytes(Charset.forName("gbk")).length < 4) {
					DialogUtils.showCenteredToast("昵称不能少于4个字符");
				}else if (inputStr.getBytes(Charset.forName("gbk")).length > 30) {
					DialogUtils.showCenteredToast("昵称不能大于30个字符");
				}else{
					activity.saveUserInfoToServer("name", inputStr);
					// 新值写入本地对象
					activity.userInfo.setRemark(inputStr);
					activity.nicknameText.setText(inputStr);
					
					break;
				}
				// A rejected nickname returns here, so the dialog stays open for correction; a
				// valid one breaks out of the switch and reaches dismiss.
				return;
			}
			dialog.dismiss();
		}
	}

}
