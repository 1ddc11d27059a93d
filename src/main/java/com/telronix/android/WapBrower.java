/*
 * In-app browser that loads AppState's browser URL and shows its browser title in the header.
 * Links open inside the same WebView, and the page's own title replaces the header text once it is
 * received. The back key steps back through the page history before closing the activity, while
 * the header button closes at once.
 */
package com.telronix.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronix.android.e.AppState;
import com.toolkit.android.util.ActivityStack;

public class WapBrower extends Activity {

	private WebView webView = null;
	TextView titleView = null;
	private ImageView backButton = null;

	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}

	};

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_action_title);
		// A null stored title leaves the layout's header text in place.
		if(AppState.getInstance().getBrowserTitle()!=null){
			titleView.setText(AppState.getInstance().getBrowserTitle());
		}
		backButton = (ImageView) findViewById(R.id.btn_action_left);
		backButton.setImageResource(R.drawable.btn_nav_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes right away without stepping back through the page history.
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);
		// Every page is loaded without using the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在当前页面内打开链接
				view.loadUrl(url);
				// Returning true after loadUrl keeps navigation inside this WebView instead of
				// handing the URL to another app.
				return true;
			}
			
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// An empty page title falls back to the stored browser title.
				if (TextUtils.isEmpty(title)) {
					titleView.setText(AppState.getInstance().getBrowserTitle());
				} else {
					titleView.setText(title);
				}
			}
		});

		// A null URL leaves the page blank; any exception from loading is only printed.
		try {
			if (AppState.getInstance().getBrowserUrl() != null) {
				webView.loadUrl(AppState.getInstance().getBrowserUrl());
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wapbrower);

		initViews();
		ActivityStack.getInstance().add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when it stepped back a page. Otherwise it returns false, including
		// after finish, which leaves the event to default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// 返回键优先在网页内后退,无法后退时关闭页面
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				if (webView != null) {
					webView.stopLoading();
				}
				// With webView set to null, later key events skip the WebView checks.
				webView = null;
				finish();
			}
		}
		return false;
	}
}
