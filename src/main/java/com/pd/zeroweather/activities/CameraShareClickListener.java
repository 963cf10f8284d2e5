/*
 * Routes clicks from the camera share screen's buttons. Cancel closes the activity, OK switches to
 * the save-and-share view, and save or share hand the activity's cropped bitmap to the matching
 * method. Clicks on any other view are ignored.
 */
package com.pd.zeroweather.activities;

import android.view.View;

import com.pd.zeroweather.R;

class CameraShareClickListener implements View.OnClickListener {
  CameraShareClickListener(CameraShareActivity activity)
  {
      this.activity = activity;
  }

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.llCancelBtn:
			
			activity.finish();
			
			break;
		case R.id.llOkBtn:
			
			activity.showSaveShareView();
			
			break;
		case R.id.btnSave:
			
			activity.saveToGallery(activity.croppedBitmap);
			
			break;
		case R.id.btnShare:
			
			activity.shareBitmap(activity.croppedBitmap);
	
			break;
		
		}
	}
  final CameraShareActivity activity;
}
