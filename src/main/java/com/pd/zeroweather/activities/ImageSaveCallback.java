package com.pd.zeroweather.activities;

import android.graphics.Bitmap;

import com.pd.zeroweather.image.ImageSaveListener;

import java.io.File;

/**
 * After an image is saved, stores its path and resumes a profile update if one was requested.
 */
class ImageSaveCallback implements ImageSaveListener
{

	final UserProfileActivity activity;

	ImageSaveCallback(UserProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, File cacheFile)
	{
		// The bitmap is saved again by the activity; its returned file, not cacheFile,
		// supplies the path.
		activity.pendingImagePath = activity.saveUploadedImage(bitmap, activity).getAbsolutePath();

		if (activity.googleLoaded)
		{
			activity.profileChanged = true;
			activity.saveChanges();
		}

	}

}
