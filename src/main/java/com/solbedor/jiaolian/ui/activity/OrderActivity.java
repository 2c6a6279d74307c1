/*
 * Shows the user's orders in four tabs: all, unpaid, to review and paid. Each tab is an
 * OrderListView with its own status code, held in the pager and indicator of TabPagerActivity. On
 * every start the activity posts the stored credentials to fetch the unhandled-order counts, and
 * the response handler receives this activity. updateRedPoint then shows or hides a red point on
 * the third tab from the uncommented count. Every start after the first also refreshes the visible
 * page, and going back returns to MainActivity when the launching intent set "index".
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.c.ui.widget.OrderListView;
import com.solbedor.jiaolian.c.ui.widget.PagedListView;
import com.solbedor.jiaolian.c.ui.widget.TabView;
import com.solbedor.jiaolian.app.util.PrefsStore;
import com.solbedor.jiaolian.model.bean.OrderStats;
import com.solbedor.jiaolian.net.api.ApiUrls;

public class OrderActivity extends TabPagerActivity
  implements View.OnClickListener
{
  private HttpUtils httpClient;
  private boolean firstLoad = true;

  /**
   * The third tab, "待评价", is the child at index 2 of the indicator's first child. Its red point
   * shows for any nonzero uncommented count.
   */
  final void updateRedPoint(OrderStats stats)
  {
    TabView tabView = (TabView)((ViewGroup)this.tabIndicator.getChildAt(0)).getChildAt(2);
    if (stats.getUncommentedCount() == 0)
      tabView.setRedPointVisibility(View.GONE);
    else
      tabView.setRedPointVisibility(View.VISIBLE);
  }

  /**
   * The client is created once and reused on later starts.
   */
  private void requestUnhandledCount()
  {
	  if (httpClient == null)
		  httpClient = new HttpUtils();
	    RequestParams params = new RequestParams();
	    params.addBodyParameter("ex_id", 	PrefsStore.getInstance().getString("ex_id", ""));
	    params.addBodyParameter("ex_name", PrefsStore.getInstance().getString("ex_name", ""));
	    params.addBodyParameter("ex_code", PrefsStore.getInstance().getString("ex_code", ""));
	    httpClient.send(HttpMethod.POST, ApiUrls.withQuery(ApiUrls.MY_UNHANDLED_COUNT_URL), params, new OrderResponseHandler(this));
  }

  private void goBack()
  {
    // With "index" set, MainActivity is started before this activity finishes; otherwise the
    // activity only finishes.
    if (getIntent().getBooleanExtra("index", false))
    {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
    else
    {
      finish();
    }
  }

  @Override
  protected void initContent()
  {
    this.titleText.setText("我的订单");
    this.backButton.setVisibility(View.VISIBLE);
    this.backButton.setOnClickListener(this);
  }

  @Override
  protected void initData()
  {
    this.titles.add("全部");
    this.titles.add("待付款");
    this.titles.add("待评价");
    this.titles.add("已付款");
    // The second argument is each tab's status code, in title order: 0, 1, 4, 3. Only the first
    // page starts loading here.
    this.views.add(new OrderListView(this, 0));
    this.views.add(new OrderListView(this, 1));
    this.views.add(new OrderListView(this, 4));
    this.views.add(new OrderListView(this, 3));
    ((PagedListView)this.views.get(0)).loadInitial();
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    case R.id.back_layout:
      goBack();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initHeader();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result;
    // A first back press goes through goBack, so the key and the back button behave the same.
    // Repeats from a held key fall through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    {
      goBack();
      result = false;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    // The first start skips the refresh because initData already started loading the first page.
    // Later starts, such as returning from another screen, refresh the page in view.
    if (this.firstLoad)
      this.firstLoad = false;
    else
      ((PagedListView)this.views.get(this.viewPager.getCurrentItem())).onRefresh();
    
    requestUnhandledCount();
  }
}
