/*
 * Replaces the profile picture with a camera photo (request 1478) or a gallery pick (request
 * 1278). Either path decodes a reduced, upright bitmap and writes it to UploadedImage.png in a
 * folder named after the package on external storage. It then finishes with RESULT_OK and that
 * file's path in the "image_file" extra. Camera photos are turned using their EXIF orientation;
 * picked images use the MediaStore orientation column. onCreate must set storageStrategy before
 * getPictureDirectory can run.
 */
package com.pd.zeroweather.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pd.zeroweather.R;
import com.pd.zeroweather.base.App;
import com.pd.zeroweather.utils.storage.ExternalStorageDirStrategy;
import com.pd.zeroweather.utils.storage.FallbackStorageDirStrategy;
import com.pd.zeroweather.utils.storage.StorageDirStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChangeProfilePictureActivity extends Activity implements
		View.OnClickListener {

	private View takePhotoButton;
	private View uploadPhotoButton;
	private ImageView profileImageView;
	/**
	 * File the camera is told to write into; null when creating it failed, and then
	 * loadCapturedPhoto does nothing.
	 */
	private String currentPhotoPath;
	private StorageDirStrategy storageStrategy = null;
	private final int cameraRequestCode = 1478;
	private final int pickRequestCode = 1278;
	/**
	 * Latest decoded picture; saveUploadedImage writes it after either path sets it.
	 */
	private Bitmap photoBitmap = null;
	private String pendingFilePath = null;

	// rotation in degrees from the image's EXIF orientation
	public static int getExifRotation(final Context context, final Uri imageUri) {
		// Treats the URI's path as a file path. The mirrored transpose and transverse values map
		// to the same angles as 90 and 270, so only the turn is kept. Any failure, or any other
		// orientation, gives 0.
		try {
			context.getContentResolver().notifyChange(imageUri, null);
			File imageFile = new File(imageUri.getPath());

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				return 270;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Takes the orientation from MediaStore and opens the stream twice, because the bounds pass
	 * uses up the first one. The scale doubles while both halved sides stay at least 500. Example:
	 * 4000x3000 goes to 2000x1500 (scale 2), then 1000x750 (scale 4); the next halving would give
	 * 375, so the scale stays 4.
	 */
	private Bitmap decodeRotatedBitmap(Uri imageUri)
			throws FileNotFoundException {
		int orientation = queryOrientation(this, imageUri);

		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(
				imageUri), null, o);
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp / 2 < 500 || height_tmp / 2 < 500)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Bitmap imgMirror = BitmapFactory.decodeStream(getContentResolver()
				.openInputStream(imageUri), null, o2);

		if (orientation != 0) {
			Matrix matrix = new Matrix();
			matrix.preRotate(orientation);
			imgMirror = Bitmap.createBitmap(imgMirror, 0, 0,
					imgMirror.getWidth(), imgMirror.getHeight(), matrix, true);
		}

		return imgMirror;

	}

	/**
	 * Deletes any earlier file of the fixed name, so each call replaces the last picture. The
	 * bitmap is compressed at quality 100. A write failure is only logged, and the File is still
	 * returned.
	 */
	private File saveUploadedImage(Bitmap bitmap, Context con) {

		File extFileDir = new File(Environment.getExternalStorageDirectory(),
				con.getPackageName());
		if (!extFileDir.exists())
			extFileDir.mkdir();

		File f = new File(extFileDir, "UploadedImage.png");
		if (f.exists())
			f.delete();
		try {

			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return f;
	}

	/**
	 * Shows the saved profile image from the path in app preferences, or the default contact
	 * picture when that path is empty.
	 */
	private void initViews() {
		takePhotoButton = findViewById(R.id.takePhotoBtn);
		uploadPhotoButton = findViewById(R.id.uploadPhotoBtn);
		profileImageView = (ImageView) findViewById(R.id.ivProfilePicture);

		// load the existing profile picture.
		String profilePath = App.getInstance().getAppPreferences()
				.getMyImageName();
		if (TextUtils.isEmpty(profilePath)) {
			profileImageView.setImageResource(R.drawable.ic_contact_picture);
		} else {
			Bitmap bitmap = BitmapFactory.decodeFile(profilePath);
			profileImageView.setImageBitmap(bitmap);
		}

		takePhotoButton.setOnClickListener(this);
		uploadPhotoButton.setOnClickListener(this);
	}

	/**
	 * Reads the orientation column for the URI; a null cursor or no row gives 0. The finally block
	 * closes the cursor even when a value is returned from inside the try.
	 */
	private int queryOrientation(Context context, final Uri imageUri) {
		final String[] ORIENTATION_PROJECTION = { MediaStore.Images.Media.ORIENTATION };
		Cursor cursor = context.getContentResolver().query(imageUri,
				ORIENTATION_PROJECTION, null, null, null);
		if (cursor == null)
			return 0;
		try {
			if (cursor.moveToFirst())
				return cursor.getInt(0);
		} finally {
			cursor.close();
		}
		return 0;
	}

	/**
	 * Records the new file's path in currentPhotoPath so the camera result can find it.
	 */
	private File createImageFile() throws IOException {
		File imageF = createTempImageFile();
		currentPhotoPath = imageF.getAbsolutePath();
		return imageF;
	}

	/**
	 * A timestamped prefix is used, and createTempFile adds a unique part so repeated shots don't
	 * collide. When albumF is null, createTempFile falls back to the default temp directory.
	 */
	private File createTempImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		File albumF = getPictureDirectory();
		File imageF = File.createTempFile(imageFileName, ".png", albumF);
		return imageF;
	}

	private String getAppName() {
		return getString(R.string.app_name);
	}

	/**
	 * Returns null when external storage isn't mounted or the folder can't be made. mkdirs returns
	 * false for a folder that already exists, so existence is checked before giving up.
	 */
	private File getPictureDirectory() {
		File albumF = null;
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			albumF = storageStrategy.getAppDirectory(getAppName());

			if (albumF != null) {
				if (!albumF.mkdirs()) {
					if (!albumF.exists()) {
						Log.d("CameraSample", "failed to create directory");
						return null;
					}
				}
			}
		} else {
			Log.v(getString(R.string.app_name),
					"External storage is not mounted READ/WRITE.");
		}
		return albumF;
	}

	/**
	 * If the file can't be created, the camera still starts without EXTRA_OUTPUT, and
	 * currentPhotoPath is null, so the result loads nothing.
	 */
	private void dispatchTakePicture() {
		Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		File photoFile = null;
		try {
			photoFile = createImageFile();
			currentPhotoPath = photoFile.getAbsolutePath();
			imageCaptureIntent
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		} catch (IOException e) {
			e.printStackTrace();
			currentPhotoPath = null;
		}

		imageCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		startActivityForResult(imageCaptureIntent, cameraRequestCode);
	}

	/**
	 * Decodes the photo with scale = min(width / 500, height / 800), using integer division.
	 * Example: 3000x4000 gives min(6, 5) = 5. Sample sizes below 1 act as 1. The result is then
	 * turned by the angle from getExifRotation.
	 */
	private void loadCapturedPhoto() {
		if (currentPhotoPath != null) {
			// Get the dimensions of the image
			BitmapFactory.Options bmOptions = new BitmapFactory.Options();
			bmOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(currentPhotoPath, bmOptions);

			int width_tmp = bmOptions.outWidth, height_tmp = bmOptions.outHeight;

			int scale = Math.min(width_tmp / 500, height_tmp / 800);
			bmOptions.inJustDecodeBounds = false;
			bmOptions.inSampleSize = scale;
			bmOptions.inPurgeable = true;

			photoBitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
			int orientation = getExifRotation(this,
					Uri.fromFile(new File(currentPhotoPath)));
			if (orientation != 0) {
				Matrix matrix = new Matrix();
				matrix.preRotate(orientation);
				photoBitmap = Bitmap
						.createBitmap(photoBitmap, 0, 0,
								photoBitmap.getWidth(),
								photoBitmap.getHeight(), matrix, true);
			}

			profileImageView.setImageBitmap(photoBitmap);
		}
	}

	private void dispatchPickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, pickRequestCode);
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * On the camera path, loadCapturedPhoto must run before saveUploadedImage, because it sets
	 * photoBitmap. Non-OK results leave the screen open for another try. On the pick path, a
	 * FileNotFoundException from opening the URI is logged and the screen stays open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == cameraRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				loadCapturedPhoto();
				File uploadedFile = saveUploadedImage(photoBitmap, this);
				Intent intent = new Intent();
				intent.putExtra("image_file",
						uploadedFile.getAbsolutePath());
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (requestCode == pickRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				pendingFilePath = null;
				Uri uri = data.getData();
				try {
					photoBitmap = decodeRotatedBitmap(uri);
					profileImageView.setImageBitmap(photoBitmap);
					File uploadedFile = saveUploadedImage(photoBitmap, this);

					// return path.
					Intent intent = new Intent();
					intent.putExtra("image_file",
							uploadedFile.getAbsolutePath());
					setResult(RESULT_OK, intent);
					finish();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	public void onClick(View item) {
		switch (item.getId()) {
		case R.id.takePhotoBtn:
			dispatchTakePicture();
			break;
		case R.id.uploadPhotoBtn:
			dispatchPickPhoto();
			break;
		default:
			break;
		}
	}

	/**
	 * requestWindowFeature must come before setContentView. FROYO and later get
	 * ExternalStorageDirStrategy; older systems use the fallback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_profile_picture);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			storageStrategy = new ExternalStorageDirStrategy();
		} else {
			storageStrategy = new FallbackStorageDirStrategy();
		}

		initViews();

	}
}
