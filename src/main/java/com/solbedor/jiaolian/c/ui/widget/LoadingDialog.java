/*
 * Progress dialog whose body is the progress_dialog layout rather than the stock progress view.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.solbedor.jiaolian.app.R;

public class LoadingDialog extends ProgressDialog {
	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate so this layout replaces the content the base dialog set up.
		setContentView(R.layout.progress_dialog);
	}
}
