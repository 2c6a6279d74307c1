/*
 * Gives each screen fragment a shared title bar and page-view reporting. initViews finds the title
 * bar views in rootView, hides all but the title, then calls the subclass's setupTitleBar.
 * trackResume and trackPause log, then report page start and end to Umeng analytics under the
 * class's simple name plus "Screen".
 */
package com.solbedor.jiaolian.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**
	 * rootView must already hold the inflated layout, because every lookup here runs on it;
	 * subclasses then show only the views they need in setupTitleBar.
	 */
	public void initViews() {
		leftIcon = (ImageView) rootView.findViewById(R.id.title_left_icon);
		titleView = (TextView) rootView.findViewById(R.id.title_text);
		rightText = (TextView) rootView.findViewById(R.id.title_right_text);
		rightIcon = (ImageView) rootView.findViewById(R.id.title_right_icon);
		subTitle = (TextView) rootView.findViewById(R.id.title_text2);
		bottomBar = (ViewGroup) rootView.findViewById(R.id.title_bottom);
		leftIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		subTitle.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		setupTitleBar();
	}

	protected abstract void setupTitleBar();

	protected View rootView;
	protected ImageView leftIcon;
	protected TextView titleView;
	protected TextView rightText;
	protected ImageView rightIcon;
	protected TextView subTitle;
	protected ViewGroup bottomBar;

	/**
	 * Reports only while the fragment is not yet resumed, and trackPause only while it is, so one
	 * visit gives one start and one end, for example "FragmentCoachScreen".
	 */
	public void trackResume() {
		if (!isResumed()) {
			LogUtils.logError("fragment++:onResume:"
					+ this.getClass().getSimpleName() + "Screen");
			MobclickAgent.onPageStart(this.getClass().getSimpleName() + "Screen");
		}
	}

	public void trackPause() {
		if (isResumed()) {
			LogUtils.logError("fragment--:onPause:"
					+ this.getClass().getSimpleName() + "Screen");
			MobclickAgent.onPageEnd(this.getClass().getSimpleName() + "Screen");
		}
	}
}
