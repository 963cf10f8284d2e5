package com.pd.zeroweather.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

	/**
	 * Keeps every link inside the web view and shows progress while a page loads.
	 */
	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity; 
	}
	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
    @Override
    public void onPageFinished(WebView view, final String url) {
		// Dismiss the progress
		activity.progressHelper.dismissProgress();
    }
    
    /* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		// Show the progress while the page is loading:
		activity.progressHelper.showProgress(activity);
		
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link in this view and returns true so no external browser opens.
        view.loadUrl(url);
        return true;
    }
    
    final BrowserActivity activity;
}
