/*
 * Shows a progress dialog with a radar-map loading message while the map web view loads a page,
 * and dismisses it when the page finishes. Each page start shows the dialog before the default
 * handling runs.
 */
package com.pd.zeroweather.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pd.zeroweather.utils.DialogHelper;

class OpenMapWebViewClient extends WebViewClient {

	OpenMapWebViewClient(OpenMapActivity a) {
		activity = a;
	}
    final OpenMapActivity activity;
	 /**
	  * Owned by this client, so its progress dialog is separate from any progress helper the
	  * activity holds.
	  */
	 private final DialogHelper progressHelper = new DialogHelper();
    
    /* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		progressHelper.dismissProgress(); 
	}
	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressHelper.showProgressWithMessage(activity, "Loading radar map..");
		super.onPageStarted(view, url, favicon);
	}
	
}
