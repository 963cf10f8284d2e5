/*
 * Runs the purchase screen for the pro version. onCreate sets up a pager of info pages, builds the
 * IabHelper with this activity as its listener, and wires the pro button to start the purchase
 * flow. The helper reports back through onIabMessage and onIabError. A finished or already-owned
 * purchase sets the subscription flag in AppPrefs and shows a dialog. onActivityResult relies on
 * the helper created in onCreate, so the helper must exist before any activity result can arrive.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.helpers.IabHelper;
import com.helpers.IabListener;
import com.pd.zeroweather.R;
import com.pd.zeroweather.prefs.AppPrefs;

// In-app purchase screen for the pro version
public class InAppActivity extends Activity implements View.OnClickListener, IabListener {
	private IabHelper iabHelper;

	@Override
	public void onIabMessage(String message) {
		// Messages are matched by exact string. Any other message, including the
		// inventory-finished one, changes no state and shows nothing.
		if (message.equals("msg_already_purchased")) {
			AppPrefs.setSubscribedUnderground(InAppActivity.this, true);
			showDialog("Already Purchased!");
		} else if (message.equals("msg_purchase_finish")) {
			AppPrefs.setSubscribedUnderground(InAppActivity.this, true);
			showDialog("Purchased Successfully!");
		} else if (message.equals("msg_intial_inventory_finish")) {
		}
	}

	@Override
	public void onIabError(String message) {
		showDialog(message);
	}

	void showDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setNeutralButton("OK", new InAppDialogClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Let the billing helper handle the purchase result first
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the pro button is handled; clicks from any other view fall through and do nothing.
		switch (v.getId()) {
		case R.id.proBtn:
			iabHelper.launchPurchaseFlow();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		ViewPager pager = (ViewPager) findViewById(R.id.inAppViewPager);
		InAppPagerAdapter pagerAdapter = new InAppPagerAdapter(InAppActivity.this);
		pager.setAdapter(pagerAdapter);
		iabHelper = new IabHelper(this, InAppActivity.this);
		findViewById(R.id.proBtn).setOnClickListener(InAppActivity.this);
	}

}
