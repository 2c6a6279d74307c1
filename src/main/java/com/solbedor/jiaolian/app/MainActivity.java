/*
 * Hosts four bottom tabs, each backed by one fragment in the container view, and ties in location,
 * push and a badge count. onCreate builds the tabs and fragments, starts location updates and
 * push, shows the home fragment and posts a request whose reply, handled by UnreadCountCallback,
 * sets the badge on the last tab. Every tab change follows one pattern: restyle the old tab,
 * restyle the new one, then hide the old fragment and show or add the new one, with currentIndex
 * and currentFragment tracking the selection. The last tab needs a stored user and otherwise opens
 * LoginActivity first.
 */
package com.solbedor.jiaolian.app;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.ui.activity.LoginActivity;
import com.solbedor.jiaolian.fragment.BaseFragment;
import com.solbedor.jiaolian.fragment.FragmentCoach;
import com.solbedor.jiaolian.fragment.FragmentHome;
import com.solbedor.jiaolian.fragment.FragmentListen;
import com.solbedor.jiaolian.fragment.FragmentMy;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class MainActivity extends FragmentActivity implements AMapLocationListener {

    /**
     * Child 0 of each tab layout is its icon and child 1 its title; the title colour is set here
     * and the icon is returned so the caller can set the matching drawable.
     */
    private ImageView activateTab(ViewGroup tab) {
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        title.setTextColor(getResources().getColor(R.color.tab_bar_text_count));
        return icon;
    }

    /**
     * Index mapping used by all tab code: 0 home, 1 coach, 2 message, 3 my; any other value
     * changes nothing.
     */
    private void showActiveTabIcon(int tabNumber) {
        switch (tabNumber) {
            case 0:
                activateTab(homeTab).setImageDrawable(getResources()
                        .getDrawable(R.drawable.tab_bar_icon_home_selected));
                break;
            case 1:
                activateTab(coachTab).setImageDrawable(getResources()
                        .getDrawable(R.drawable.tab_bar_icon_coach_selected));
                break;
            case 2:
                activateTab(messageTab).setImageDrawable(getResources()
                        .getDrawable(R.drawable.tab_bar_icon_message_selected));
                break;
            case 3:
                activateTab(myTab).setImageDrawable(getResources()
                        .getDrawable(R.drawable.tab_bar_icon_my_selected));
                break;
        }
    }

    /**
     * Used only for the first fragment; trackResume is called here because the activity's first
     * onResume skips it.
     */
    private void addFragment(BaseFragment fragment) {
        fragment.trackResume();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    /**
     * The early return stops a fragment from being hidden and shown again when it is already
     * current. The first switch to a fragment adds it; later switches only hide and show, so each
     * fragment keeps its views, and that path commits even after state is saved.
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        if (currentFragment == to)
            return;
        currentFragment = to;
        from.trackPause();
        to.trackResume();

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.container, to).commit();
        } else {
            transaction
                    .hide(from)
                    .show(to)
                    .commitAllowingStateLoss();
        }
    }

    private ImageView deactivateTab(ViewGroup tab) {
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        title.setTextColor(getResources().getColor(R.color.tab_bar_text_normal));
        return icon;
    }

    /**
     * Same index mapping as showActiveTabIcon, restoring the normal icon and title colour.
     */
    private void showInactiveTabIcon(int currentIndex) {
        switch (currentIndex) {
            case 0:
                deactivateTab(homeTab).setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_home));
                break;
            case 1:
                deactivateTab(coachTab).setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_coach));
                break;
            case 2:
                deactivateTab(messageTab).setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_message));
                break;
            case 3:
                deactivateTab(myTab).setImageDrawable(getResources().getDrawable(R.drawable.tab_bar_icon_my));
                break;
        }
    }

    /**
     * Push is both started and enabled here, while BaseActivity screens only call onAppStart.
     */
    private void initPush() {
        PushAgent agent = PushAgent.getInstance(this);
        agent.onAppStart();
        agent.enable();
    }

    /**
     * Fragments are created once here and reused by switchFragment for the life of the activity;
     * myTab's child 2 is the badge view toggled by updateMessageBadge and UnreadCountCallback.
     */
    private void initViews() {
        homeTab = (LinearLayout) findViewById(R.id.tab_home);
        coachTab = (LinearLayout) findViewById(R.id.tab_coach);
        messageTab = (LinearLayout) findViewById(R.id.tab_message);
        myTab = (RelativeLayout) findViewById(R.id.tab_my);
        homeFragment = new FragmentHome();
        coachFragment = new FragmentCoach();
        messageFragment = new FragmentListen();
        myFragment = new FragmentMy();
    }

    /**
     * Posts the stored ex_id, ex_name and ex_code values, or empty strings when absent;
     * UnreadCountCallback caches the returned counts and updates the badge.
     */
    private void uploadExchangeInfo() {
        HttpUtils client = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ex_id", PrefsStore.getInstance().
                getString("ex_id", ""));
        params.addBodyParameter("ex_name", PrefsStore.getInstance().
                getString("ex_name", ""));
        params.addBodyParameter("ex_code", PrefsStore.getInstance().
                getString("ex_code", ""));
        String url = ApiUrls.withQuery(ApiUrls.MY_UNHANDLED_COUNT_URL);
        client.send(HttpMethod.POST, url, params, new UnreadCountCallback(this));
    }

    /**
     * Login gate: with no stored user the tab stays as it is and LoginActivity opens with request
     * code 200, and onActivityResult calls back here when it returns result 200. switchFragment
     * receives currentFragment as the page to hide before the fields are overwritten.
     */
    private void selectMyTab() {
        if (currentIndex != 3) {
            if (TextUtils.isEmpty(PrefsStore.getInstance().getString("user", ""))) {
                startActivityForResult(new Intent(AppContext.getContext(), LoginActivity.class), 200);
                return;
            }
            showInactiveTabIcon(currentIndex);
            showActiveTabIcon(3);
            switchFragment(currentFragment, myFragment);
        }
        currentIndex = 3;
        currentFragment = myFragment;
    }

    /**
     * Exit needs two presses within 2000 ms: a press later than that only shows a toast and
     * records its time, while a quicker second press ends analytics and calls restartApp. Example:
     * presses at 0 and 1500 ms exit; at 0 and 2500 ms the second only toasts again. The first
     * press always toasts, since lastBackPressTime starts at 0.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            DialogUtils.showLongToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MobclickAgent.onKillProcess(this);
            ActivityStack.getInstance().restartApp(this);
        }
    }

    /**
     * Runs from onCreate and on each later onResume, because onPause destroys the manager; each
     * call fetches the manager again and turns GPS off before asking for updates sent to
     * onLocationChanged.
     */
    private void initLocation() {
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.setGpsEnable(false);
        locationManager.requestLocationData("lbs",
                30000, 15, this);
    }

    /**
     * Reads the count cached by UnreadCountCallback; zero hides the badge and any other value
     * shows it.
     */
    public void updateMessageBadge() {
        int unhandledData = PrefsStore.getInstance().getInt
                (AccountUtils.getUnhandledDataKey(), 0);
        if (unhandledData == 0) {
            myTab.getChildAt(2).setVisibility(View.GONE);
        } else {
            myTab.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Same flow as a click on the message tab, with no login check.
     */
    public void selectMessageTab() {
        if (currentIndex != 2) {
            showInactiveTabIcon(currentIndex);
            showActiveTabIcon(2);
            switchFragment(currentFragment, messageFragment);
        }
        currentIndex = 2;
        currentFragment = messageFragment;
    }

    /**
     * Dispatches by view id; choosing the tab already shown only sets currentIndex and
     * currentFragment again.
     */
    public void clickButton(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                if (currentIndex != 0) {
                    showInactiveTabIcon(currentIndex);
                    showActiveTabIcon(0);
                    switchFragment(currentFragment, homeFragment);
                }
                currentIndex = 0;
                currentFragment = homeFragment;
                break;
            case R.id.tab_coach:
                if (currentIndex != 1) {
                    showInactiveTabIcon(currentIndex);
                    showActiveTabIcon(1);
                    switchFragment(currentFragment, coachFragment);
                }
                currentIndex = 1;
                currentFragment = coachFragment;
                break;
            case R.id.tab_my:
                selectMyTab();
                break;
            case R.id.tab_message:
                selectMessageTab();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press counts, so a held key or the release is not
        // taken as another press. super is not called for that event, so the default back action
        // never closes the activity; exit goes through handleBackPress.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && event.getAction() != KeyEvent.ACTION_UP) {
            LogUtils.logError("exit");
            handleBackPress();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 200 is the login started by selectMyTab; result 200 means success, so the
            // tab is selected again.
            case 200:
                if (resultCode == 200) {
                    selectMyTab();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initViews();
        initLocation();
        initPush();
        // MainActivity does not extend BaseActivity, so it registers with ActivityStack here and
        // leaves it in onDestroy.
        ActivityStack.getInstance().pushActivity(this);
        // Home is the first selection, matching the initial currentIndex of 0.
        currentFragment = homeFragment;
        addFragment(currentFragment);
        uploadExchangeInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location or a nonzero error code is ignored.
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {
            String oldCity = PrefsStore.getInstance().getString("city", "");
            // Only the first two characters of the city name are stored. When the stored city
            // changes from empty, the home fragment is asked once to show loading;
            // cityLoadRequested keeps later fixes from asking again.
            String currentCity = amapLocation.getCity().substring(0, 2);
            if (!oldCity.equals(currentCity)) {
                PrefsStore.getInstance().putString("city", currentCity);
                if (TextUtils.isEmpty(oldCity) && homeFragment != null && !cityLoadRequested) {
                    cityLoadRequested = true;
                    ((FragmentHome) homeFragment).showLoading();
                }
            }
            LogUtils.logError(amapLocation.getLatitude() + "  " + amapLocation.getLongitude());
            // Coordinates are stored as floats, narrowed from the fix's doubles.
            PrefsStore.getInstance().putFloat("lat",
                    (float) amapLocation.getLatitude());
            PrefsStore.getInstance().putFloat("lng",
                    (float) amapLocation.getLongitude());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to this activity always returns it to the home tab.
        if (currentIndex != 0) {
            showInactiveTabIcon(currentIndex);
            showActiveTabIcon(0);
            switchFragment(currentFragment, homeFragment);
        }
        currentIndex = 0;
        currentFragment = homeFragment;
    }

    @Override
    protected void onPause() {
        // Stopping location here pairs with initLocation in onResume; the manager is destroyed, so
        // it is fetched again before reuse.
        currentFragment.trackPause();
        MobclickAgent.onPause(this);
        super.onPause();
        locationManager.removeUpdates(this);
        locationManager.destroy();
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    protected void onResume() {
        // The first onResume after onCreate skips tracking and location setup because onCreate
        // already did both; later resumes restore what onPause tore down.
        if (!firstResume) {
            currentFragment.trackResume();
            initLocation();
        } else {
            firstResume = false;
        }
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // firstResume is still true only in the first onStart, so the badge is set from the cached
        // count that one time.
        if (firstResume) {
            updateMessageBadge();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    private LinearLayout homeTab, coachTab, messageTab;
    /**
     * Package-private so UnreadCountCallback can toggle the badge at child 2.
     */
    RelativeLayout myTab;
    private BaseFragment currentFragment, homeFragment, coachFragment,
            messageFragment, myFragment;
    private int currentIndex = 0;
    private long lastBackPressTime = 0;
    private LocationManagerProxy locationManager;
    private boolean firstResume = true;
    private boolean cityLoadRequested = false;
}
