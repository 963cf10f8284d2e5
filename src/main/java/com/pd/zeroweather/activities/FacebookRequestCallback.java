/*
 * Ends the Facebook post flow. When the request completes it shows a short toast saying whether
 * the post succeeded, logs the error message under this class's name on failure, and finishes the
 * activity in both cases.
 */
package com.pd.zeroweather.activities;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

class FacebookRequestCallback implements Request.Callback {


	FacebookRequestCallback(FacebookShareActivity activity)
	{
		this.activity = activity;
		
	}
	
		@Override
		public void onCompleted(Response response) {
			

				FacebookRequestError error = response.getError();
				if (error == null) {
					Toast.makeText(activity, "Posted on Facebook has been finished", Toast.LENGTH_SHORT).show();
					activity.finish();
				} else {
					Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
					
					Log.d(getClass().getCanonicalName(), error.getErrorMessage());
					activity.finish();
				}
			
		}
	final FacebookShareActivity activity;
}
