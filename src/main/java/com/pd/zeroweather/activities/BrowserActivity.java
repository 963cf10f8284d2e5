/*
 * Shows a web page full screen. onCreate calls loadBrowserPage, which reads the address from the
 * "extra.url" intent extra and builds a WebView with zoom controls and JavaScript on. It then
 * attaches the shared BrowserWebViewClient and makes the WebView the whole content view.
 */
package com.pd.zeroweather.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserActivity extends LicenseActivity {

	com.pd.zeroweather.utils.DialogHelper progressHelper;
	/**
	 * Built once with this activity and attached to the WebView that loadBrowserPage creates.
	 */
	private final WebViewClient webClient = new BrowserWebViewClient(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadBrowserPage();
	}

	private void loadBrowserPage() {
		progressHelper = new com.pd.zeroweather.utils.DialogHelper();
		Intent intent = getIntent();
		String url = intent.getStringExtra("extra.url");
		WebView webView = new WebView(this);
		WebSettings webSettings = webView.getSettings(); // Set up web settings
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(webClient);

		setContentView(webView);
	}
}
