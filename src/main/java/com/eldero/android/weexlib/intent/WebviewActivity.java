/*
 * Shows a URL in a plain WebView. intentActivity packs the URL, title and display flags into
 * string extras; onCreate sets the layout and a white status bar, then initView reads the extras
 * back, wires the toolbar buttons and loads the URL through WebPageClient. A TOP_TYOE of "1" hides
 * the top bar, and an ISGOBACK of "1" makes back close the activity instead of walking web
 * history.
 */
package com.eldero.android.weexlib.intent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.weexlib.R;

import app.common.util.CommonUtils;
import app.bridge.debug.WebPageClient;

public class WebviewActivity extends Activity {

	public static final String URL = "URL";
	public static final String TITLE = "TITLE";
	public static final String ISGOBACK = "ISGOBACK";
	public static final String TOP_TYOE = "TOP_TYOE";
	public static final String SHARE_TITLE = "SHARE_TITLE";
	public static final String SHARE_TEXT = "SHARE_TEXT";
	public static final String SHARE_URL = "SHARE_URL";
	public static final String IMAGE_URL = "IMAGE_URL";
	public static final String HAS_SHARE = "HAS_SHARE";
	public static final String IMAGE_PATH = "IMAGE_PATH";
	
	public WebView webView;
	public ImageView closeButton;
	public TextView titleView;
	
	public String url = "";
	public String title = "";
	public String goBackFlag = "";
	public String topType = "";

	public static void intentActivity(Activity context, String url, String title, String goBackFlag, String topType) {
		// Starts the page with hasShare false and empty share strings.
		WebviewActivity.intentActivity(context, url, title, goBackFlag, topType, false, "", "", "", "", "");
	}

	public int getContentViewId() {
		return R.layout.jssdk_webview;
	}

	public void initView() {

		Intent intent = getIntent();
		// Missing extras come back as null and replace the empty-string defaults; a null title
		// simply shows as empty text.
		if (intent != null) {
			url = intent.getStringExtra(URL);
			title = intent.getStringExtra(TITLE);
			goBackFlag = intent.getStringExtra(ISGOBACK);
			topType = intent.getStringExtra(TOP_TYOE);

		}
		RelativeLayout topRl = findViewById(R.id.top_rl);
		if ("1".equals(topType)) {
			topRl.setVisibility(View.GONE);
		} else {
			topRl.setVisibility(View.VISIBLE);
		}
		closeButton = findViewById(R.id.top_close_iv);
		titleView = findViewById(R.id.webview_title);
		titleView.setText(title);
		closeButton.setOnClickListener(v -> WebviewActivity.this.finish());
		// With goBackFlag "1" back always closes the activity; otherwise it steps back through web
		// history and closes only when there is none left.
		findViewById(R.id.top_back_iv).setOnClickListener(v -> {
			if ("1".equals(goBackFlag)) {
				finish();
			} else {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
		});

		// webView is assigned after the back listener is set; the listener reads it at click time,
		// so it is ready by then.
		webView = findViewById(R.id.cordova_webview);
		// Wide viewport with overview mode fits the page to the screen width, and saving passwords
		// is turned off.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSavePassword(false);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			WebSettings webSettings = webView.getSettings();
			// On Lollipop and later, http resources are never loaded into an https page.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initView, because initView looks up every view by id.
		setContentView(getContentViewId());

		CommonUtils.setStatusBarColor(this, Color.WHITE, true);
		initView();
	}

	/**
	 * Takes an Activity because no FLAG_ACTIVITY_NEW_TASK is set; HAS_SHARE is stored as a boolean
	 * extra and every other value as a string.
	 */
	public static void intentActivity(Activity context, String url, String title, String goBackFlag, String topType, boolean hasShare, String shareTitle, String shareText, String shareUrl, String imagePath, String imageUrl) {
		Intent intent = new Intent();
		intent.setClass(context, WebviewActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE, title);
		intent.putExtra(ISGOBACK, goBackFlag);
		intent.putExtra(TOP_TYOE, topType);
		intent.putExtra(HAS_SHARE, hasShare);
		intent.putExtra(SHARE_TITLE, shareTitle);
		intent.putExtra(SHARE_TEXT, shareText);
		intent.putExtra(SHARE_URL, shareUrl);
		intent.putExtra(IMAGE_PATH,imagePath);
		intent.putExtra(IMAGE_URL,imageUrl);
		context.startActivity(intent);
	}
	

}
