/*
 * Applies a wheel-picker choice from MyInfoActivity. The dialog closes first; then type 103 sets
 * height and type 106 sets age, each shown in its label and passed to saveUserInfoToServer. Any
 * other type only closes the dialog.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

class WheelPickerConfirmListener implements OnClickListener {

	final MyInfoActivity activity;
	private final AlertDialog dialog;
	private final int pickerType;
	private final WheelView wheel;

	WheelPickerConfirmListener(MyInfoActivity activity, AlertDialog dialog, int type, WheelView wheel) {
		this.activity = activity;
		this.dialog = dialog;
		this.pickerType = type;
		this.wheel = wheel;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		switch (pickerType) {
		case 103:// height
			if (activity.userInfo != null) {
				// Item 0 stands for 100 cm, so item 70 shows 170 cm and sends "170"; height is
				// skipped entirely while userInfo is null.
				int offset = 100; 
				activity.heightText.setText((wheel.getCurrentItem()+offset)+" cm");
				activity.saveUserInfoToServer("height", (wheel.getCurrentItem()+offset)+"");
			}
			break;
		case 106:// age
			// The wheel runs from 1900: the age is this year minus the picked year.
			activity.ageText.setText((Calendar.getInstance().get(Calendar.YEAR) - 1900 - wheel.getCurrentItem())+" 岁");
			// The picked year itself is sent, not the age; for example, item 90 sends "1990".
			activity.saveUserInfoToServer("age", (wheel.getCurrentItem()+1900)+"");
			break;
		}

	}

}
