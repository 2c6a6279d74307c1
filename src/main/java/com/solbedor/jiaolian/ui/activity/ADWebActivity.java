/*
 * Shows a web page in a WebView, taking the address and the header title from the launching
 * intent's "url" and "title" extras. onCreate inflates the layout and sets up the header. It then
 * configures the WebView with JavaScript, zoom and wide-viewport layout, attaches this activity's
 * WebViewClient and WebChromeClient subclasses, and finally loads the address.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.BaseActivity;

public class ADWebActivity extends BaseActivity{
	private WebView webView;
	private String url;
	FrameLayout frameContainer;
	boolean enabled=true;
	@Override
	protected void initContent() {
		// Only makes the header title and back button visible; the title text itself is set in
		// onCreate from the intent.
		titleText.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_html);
		initHeader();
		webView=(WebView) findViewById(R.id.webView1);
		if (getIntent()!=null) {
			// url stays null when the launching intent carries no "url" extra.
			url=getIntent().getStringExtra("url");
			String title=getIntent().getStringExtra("title");
			titleText.setText(title);
		}
		frameContainer=(FrameLayout) findViewById(R.id.frame_container);

		//初始化WebView 
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); 
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); 
		webSettings.setSavePassword(true); 
		webSettings.setSaveFormData(true); 
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.setWebViewClient(new ADWebViewClient(this));
		webView.setWebChromeClient(new ADWebChromeClient(this));
		webView.loadUrl(url);
	}


}
