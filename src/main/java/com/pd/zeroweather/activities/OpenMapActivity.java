/*
 * Shows a precipitation tile map in a WebView with JavaScript enabled, and OpenMapWebViewClient
 * handles the page's navigation.
 */
package com.pd.zeroweather.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.pd.zeroweather.R;

public class OpenMapActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_map);
		WebView webview = (WebView) findViewById(R.id.webView);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new OpenMapWebViewClient(this));
		// The query asks for the precipitation layer drawn at 0.6 opacity.
		String url = "http://www.openweathermap.org/help/tiles.html?opacity=0.6&l=precipitation";
		webview.loadUrl(url);
	}

}
