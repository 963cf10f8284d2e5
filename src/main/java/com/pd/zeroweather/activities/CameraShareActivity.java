/*
 * Takes a camera photo, shows it inside a square frame under the current weather (city, date,
 * temperature, condition, icon), then turns that frame into a bitmap for saving to the gallery or
 * sharing. onCreate runs initViews, showWeather and openCamera in that order. The photo comes back
 * in onActivityResult, which decodes it scaled and turned upright into captureImageView. All four
 * buttons share one CameraShareClickListener. croppedBitmap holds the frame captured by
 * showSaveShareView until onDestroy recycles it.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.api.WeatherDao;
import com.pd.zeroweather.prefs.AppPrefs;
import com.pd.zeroweather.prefs.DateFormatOption;
import com.pd.zeroweather.prefs.TemperatureUnit;
import com.pd.zeroweather.background.ImageSaveTask;
import com.pd.zeroweather.background.SaveMode;
import com.pd.zeroweather.conditions.WeatherIconResolver;
import com.pd.zeroweather.model2.ObservedWeather;
import com.pd.zeroweather.model2.WeatherData;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraShareActivity extends Activity {

	/**
	 * Picks a decode sample factor from the bounds already read into options. It is 1 when the
	 * image fits; otherwise it is the longer side divided by its requested size, rounded. Example:
	 * 4000x3000 with 1000x1000 requested gives round(4000/1000) = 4.
	 */
	public static int calculateInSampleSize(
			
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
	
		if (height > reqHeight || width > reqWidth) {
	
			// Scale by the ratio of the longer side to its requested size.
			if(width<height)
				inSampleSize = Math.round((float)height / (float)reqHeight);
			else
				inSampleSize = Math.round((float)width / (float)reqWidth);
			
		}
	
		return inSampleSize;
	}

	/**
	 * Renders cropContainer and everything drawn inside it into its drawing cache and copies the
	 * result. The copy is made before the cache is disabled, because disabling it drops the cached
	 * bitmap.
	 */
	private Bitmap captureCropArea() {
		cropContainer.setDrawingCacheEnabled(true);
		cropContainer.buildDrawingCache(true);
		Bitmap bitmap = Bitmap.createBitmap(cropContainer.getDrawingCache());
		cropContainer.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * One listener for save, share, OK and cancel, built with this activity.
	 */
	private View.OnClickListener buttonListener = new CameraShareClickListener(
			this);

	private Uri imageUri;
	private LinearLayout okCancelBar;
	private LinearLayout saveShareBar;
	private ImageView captureImageView;
	private ImageView shareImageView;
	FrameLayout cropContainer;
	private LinearLayout imageContainer;
	/**
	 * Screen width in pixels, used as both the width and the height of the crop frame, so captures
	 * are square.
	 */
	private int cropSize;
	/**
	 * Latest frame captured by showSaveShareView; recycled and cleared in onDestroy.
	 */
	Bitmap croppedBitmap;

	/**
	 * Decodes in two passes: a bounds-only pass picks inSampleSize, then the pixels are read. An
	 * EXIF orientation of 90, 180 or 270 degrees becomes a rotation matrix, applied by copying the
	 * bitmap. If EXIF can't be read, orientation stays 0 and the image is returned as decoded.
	 */
	public static Bitmap decodeScaledBitmap(String pathName, int reqWidth,
			int reqHeight) {

		int orientation = 0;
		// Read Bitmap with scaling
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		// Must be reset, or the second decode would again return only bounds and no bitmap.
		options.inJustDecodeBounds = false;
		try {
			ExifInterface exif = new ExifInterface(pathName);
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Log.i("log_tag", "orientation: " + orientation);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Matrix m = null;
		if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)
				|| (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				|| (orientation == ExifInterface.ORIENTATION_ROTATE_180)) {
			m = new Matrix();			
		}

		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			m.postRotate(90);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			// A 270 degree turn is applied as -90, the same final orientation.
			m.postRotate(-90);
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			m.postRotate(180);			
		}
		Bitmap srcBitmap = BitmapFactory.decodeFile(pathName, options);

		if (m != null) {
			srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
		}
		return srcBitmap;

	}

	/**
	 * Loads the stored weather for the chosen service and fills the overlay labels. The script
	 * typeface is set on the city label before the null check, so it applies even when there is no
	 * data. Temperature uses the unit from preferences.
	 */
	private void showWeather() {
		WeatherData data = WeatherDao.loadWeather(AppPrefs
				.getWeatherService(getApplicationContext()));
		TextView txtCity = (TextView) findViewById(R.id.txtCity);
		TextView txtDate = (TextView) findViewById(R.id.txtDate);
		TextView txtTemperature = (TextView) findViewById(R.id.txtTemperature);
		TextView txtCondition = (TextView) findViewById(R.id.txtCondition);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"SnellRoundhandScript.ttf");
		txtCity.setTypeface(tf);
		// With no weather cached yet the photo gets no weather on it.
		if (data == null) {
			return;
		}
		ObservedWeather oWeather = data.getCurrent();

		if (AppPrefs.getTemperatureUnit(getApplicationContext()) == TemperatureUnit.FARENHEIT) {
			txtTemperature.setText(oWeather.getTempF()
					+ getString(R.string.sign_degree_f));
		} else {
			txtTemperature.setText(oWeather.getTempC()
					+ getString(R.string.sign_degree_c));
		}

		txtCity.setText(data.getCityName());
		txtCondition.setText(oWeather.getLocalizedDescription());
		txtDate.setText(getFormattedDate());

		// The resolver maps the reported icon code to a drawable shown beside the text.
		int imageResource = WeatherIconResolver.INSTANCE.getIconResource(oWeather.getIconCode());
		ImageView imgWeatherIcon = (ImageView) findViewById(R.id.imgWeatherIcon);
		imgWeatherIcon.setImageResource(imageResource);

	}

	/**
	 * Runs a ShareImageTask in SAVE_FOR_SHARE mode on the given bitmap, asynchronously.
	 */
	final void shareBitmap(Bitmap bitmap) {
		new ShareImageTask(this, CameraShareActivity.this,
				SaveMode.SAVE_FOR_SHARE).execute(bitmap);
	}

	/**
	 * Maps the date preference to a pattern with an abbreviated month name. Any other value,
	 * including null, falls back to day, month, year. Example: MM_DD_YYYY uses "MMM dd yyyy", so
	 * the month comes first.
	 */
	private String getFormattedDate() {
		SimpleDateFormat format = null;
		DateFormatOption dateFormatOption = AppPrefs
				.getDateFormat(getApplicationContext());

		if (dateFormatOption == DateFormatOption.DD_MM_YYYY) {
			format = new SimpleDateFormat("dd MMM yyyy");

		} else if (dateFormatOption == DateFormatOption.MM_DD_YYYY) {
			format = new SimpleDateFormat("MMM dd yyyy");

		} else if (dateFormatOption == DateFormatOption.YYYY_MM_DD) {
			format = new SimpleDateFormat("yyyy MMM dd");
		}
		if (format == null) {
			format = new SimpleDateFormat("dd MMM yyyy");
		}
		return format.format(new Date());
	}

	/**
	 * Asks the camera app to write its photo into a new temp .png file. The file goes in a temp
	 * folder on external storage when that is mounted, else in the app-private "temp" directory.
	 * imageUri is kept so onActivityResult can read the file back. If the file can't be created,
	 * the camera is never started.
	 */
	private void openCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File file_path;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			file_path = new File(Environment.getExternalStorageDirectory(),
					"/temp/");
			if (!file_path.isDirectory()) {
				file_path.mkdir();
			}
		} else {
			file_path = getDir("temp", Context.MODE_PRIVATE);
		}
		// create a new file, specified by the path
		File newfile;

		try {
			newfile = File.createTempFile("tempCamera", ".png", file_path);
			imageUri = Uri.fromFile(newfile);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// 1004 is the request code that onActivityResult matches.
			startActivityForResult(cameraIntent, 1004);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Wires up the views and starts in crop mode. The crop frame is sized to a square of screen
	 * width, anchored at the bottom, by changing its existing layout params.
	 */
	private void initViews() {
		okCancelBar = (LinearLayout) findViewById(R.id.llOkCancelBar);
		saveShareBar = (LinearLayout) findViewById(R.id.llSaveShareBar);
		cropContainer = (FrameLayout) findViewById(R.id.flCropImg);
		imageContainer = (LinearLayout) findViewById(R.id.llShowImg);
		captureImageView = (ImageView) findViewById(R.id.imgCaptureImage);
		shareImageView = (ImageView) findViewById(R.id.imgShareImage);

		Button btnSave = (Button) findViewById(R.id.btnSave);
		Button btnShare = (Button) findViewById(R.id.btnShare);
		LinearLayout btnCancel = (LinearLayout) findViewById(R.id.llCancelBtn);
		LinearLayout btnOk = (LinearLayout) findViewById(R.id.llOkBtn);

		btnSave.setOnClickListener(buttonListener);
		btnShare.setOnClickListener(buttonListener);
		btnOk.setOnClickListener(buttonListener);
		btnCancel.setOnClickListener(buttonListener);

		showCropView();
		cropSize = getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) cropContainer
				.getLayoutParams();
		parameters.width = cropSize;
		parameters.height = cropSize;
		parameters.gravity = Gravity.BOTTOM;
	}

	/**
	 * Crop mode shows the OK/cancel bar and crop frame and hides the save/share bar and result
	 * image. showSaveShareView sets the reverse.
	 */
	private void showCropView() {
		okCancelBar.setVisibility(View.VISIBLE);
		saveShareBar.setVisibility(View.GONE);
		cropContainer.setVisibility(View.VISIBLE);
		imageContainer.setVisibility(View.GONE);
	}

	/**
	 * Captures the frame first, while the crop frame is still shown. It then drops the preview
	 * image and switches to the save/share views.
	 */
	final void showSaveShareView() {
		croppedBitmap = captureCropArea();
		if (croppedBitmap != null) {
			shareImageView.setImageBitmap(croppedBitmap);
		}
		captureImageView.setImageDrawable(null);
		captureImageView.setVisibility(View.GONE);

		okCancelBar.setVisibility(View.GONE);
		saveShareBar.setVisibility(View.VISIBLE);
		cropContainer.setVisibility(View.GONE);
		imageContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs an ImageSaveTask in SAVE_IN_GALLERY mode on the bitmap, asynchronously.
	 */
	protected void saveToGallery(Bitmap bitmap) {
		new ImageSaveTask(this, SaveMode.SAVE_IN_GALLERY).execute(bitmap);
	}

	/**
	 * Any result other than OK, or an unknown request code, finishes the activity, so cancelling
	 * the camera closes this screen. For 1004 the photo is decoded at about 1000 pixels. A
	 * NullPointerException, such as when imageUri is null, is logged and the screen stays open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d("log_tag", "onActivityResult");
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1004:
				try {
					File file = new File(imageUri.getPath());
					Log.e("log_tag", "Uri: " + Uri.fromFile(file));
					Bitmap bitmap = decodeScaledBitmap(file.getAbsolutePath(),
							1000, 1000);
					if (bitmap != null) {
						captureImageView.setImageBitmap(bitmap);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					Log.d("log_tag", "no image selected");
				}
				break;
			default:
				finish();
				break;
			}

		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_share);
		initViews();
		showWeather();
		openCamera();
	}

	/**
	 * Frees the captured frame's pixels before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		if (croppedBitmap != null) {
			croppedBitmap.recycle();
			croppedBitmap = null;
		}
		super.onDestroy();
	}
}
