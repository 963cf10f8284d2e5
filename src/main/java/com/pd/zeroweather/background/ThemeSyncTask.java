/*
 * Downloads the image files of a list of widget themes and records the themes in the local
 * database. doInBackground fetches each theme's files into the app's external folder. It builds a
 * copy of each theme whose image fields hold local paths instead of server paths. onPostExecute
 * then writes those copies to table_premium_widget_resource. Only when no download failed does it
 * store the update timestamp in the app's preferences. The downloadFailed flag is the only state
 * passed from the background step to the main-thread step.
 */
package com.pd.zeroweather.background;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.pd.zeroweather.R;
import com.pd.zeroweather.database.DatabaseManager;
import com.pd.zeroweather.themeupdate.WidgetTheme;
import com.pd.zeroweather.utils.DialogHelper;
import com.pd.zeroweather.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ThemeSyncTask extends AsyncTask<String, Void, ArrayList<WidgetTheme>> {

	private Context context;
	private SharedPreferences prefs;
	/**
	 * Themes as received from the server. Their image fields hold server paths and are read, not
	 * changed.
	 */
	private ArrayList<WidgetTheme> themes;
	/**
	 * Saved under pref_key_update_time_stamp after a run in which every download succeeded.
	 */
	private String updateTimeStamp;
	/**
	 * Set by downloadFile on any failure and never reset, so one failed file holds back the
	 * timestamp for the whole run.
	 */
	private boolean downloadFailed;

	public ThemeSyncTask(Context context, ArrayList<WidgetTheme> themes,
			String updateTimeStamp) {
		this.context = context;
		this.themes = themes;
		this.updateTimeStamp = updateTimeStamp;
		// The preferences file is named after the app_name string resource and is private to the
		// app.
		prefs = this.context.getSharedPreferences(
				this.context.getString(R.string.app_name),
				this.context.MODE_PRIVATE);
	}

	/**
	 * Maps a category name to a layout id, ignoring case. The ids do not follow the order of the
	 * checks: premiumClock4 gives 6, while smallClock gives 4. An unknown name gives 0.
	 */
	private int getLayoutId(String category) {
		if (category.equalsIgnoreCase("PremiumClock1")) {
			return 1;
		} else if (category.equalsIgnoreCase("premiumClock2")) {
			return 2;
		} else if (category.equalsIgnoreCase("premiumClock3")) {
			return 3;
		} else if (category.equalsIgnoreCase("premiumClock4")) {
			return 6;
		} else if (category.equalsIgnoreCase("ForecastTheme")) {
			return 5;
		} else if (category.equalsIgnoreCase("smallClock")) {

			return 4;
		}

		return 0;
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symbolic links. A separator is
	 * appended to the base first: with a folder /data/themes, the file /data/themes2/a.png would
	 * otherwise pass the prefix test.
	 */
	private static boolean isInsideFolder(File folder, File file)
			throws IOException {
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Returns the absolute local path of the written file, or null after any failure, with
	 * downloadFailed set. The server path is appended to the widget_main_url_base string resource.
	 * The local path is resolved under StorageUtils.getExternalFolder, and an existing file there
	 * is overwritten.
	 */
	private String downloadFile(String serverFilePath, String localFilePath) {

		String folder = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {
			URL url;
			String urlStr = "";

			folder = StorageUtils.getExternalFolder(context);
			File f = new File(folder);
			if (!f.isDirectory()) {
				f.mkdirs();
			}

			urlStr = context.getString(R.string.widget_main_url_base)
					+ serverFilePath;

			url = new URL(urlStr);

			input = url.openStream();

			long total = 0;
			int count = 0;
			File file = new File(folder, localFilePath);
			// Checked before anything is written. A local path that leaves the folder therefore
			// fails the download instead of creating a file elsewhere.
			if (!isInsideFolder(f, file)) {
				throw new IOException("Invalid file path: " + localFilePath);
			}
			if (file.createNewFile()) {
				file.createNewFile();
			}
			output = new FileOutputStream(file);

			// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
			byte[] data = new byte[4096];
			while ((count = input.read(data)) != -1) {
				total += count;
				output.write(data, 0, count);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
			downloadFailed = true;
		} finally {
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Runs on the main thread from onPostExecute. A row is matched by category id and theme id
	 * together. An existing row is updated when action is 1, deleted when it is 2, and left alone
	 * for any other action; a row that does not exist is inserted unless the action deletes it.
	 */
	private void saveToDatabase(ArrayList<WidgetTheme> result) {
		DatabaseManager db = DatabaseManager.getInstance().open();
		if (result.size() > 0) {
			for (WidgetTheme wt : result) {
				ContentValues cv = new ContentValues();
				cv.put("catagory_id", wt.categoryId);
				cv.put("catagory_name", wt.categoryName);
				// The layout id is worked out from the category name by getLayoutId and is not
				// taken from the theme.
				cv.put("layoutId", getLayoutId(wt.categoryName));
				cv.put("theme_updated_timestamp", wt.updatedTimestamp);

				cv.put("theme_id", wt.themeId);
				cv.put("name", wt.name);
				cv.put("preview", wt.preview);
				cv.put("bg_top", wt.bgTop);
				cv.put("bg_bottom", wt.bgBottom);
				cv.put("bg_clock", wt.bgClock);
				cv.put("bg_center", wt.bgCenter);
				cv.put("bg_date", wt.bgDate);
				cv.put("zero", wt.zero);
				cv.put("one", wt.one);
				cv.put("two", wt.two);
				cv.put("three", wt.three);
				cv.put("four", wt.four);
				cv.put("fifth", wt.fifth);
				cv.put("six", wt.six);
				cv.put("seven", wt.seven);
				cv.put("eight", wt.eight);
				cv.put("nine", wt.nine);
				// The match condition is built by joining the two ids into a string, and the same
				// condition is used for the lookup, the update and the delete.
				if (db.hasRows("table_premium_widget_resource",
						"catagory_id = " + wt.categoryId + " and theme_id = "
								+ wt.themeId, null)) {

					if (wt.action == 1) {
						db.updateRows(
								"table_premium_widget_resource",
								"catagory_id = " + wt.categoryId
										+ " and theme_id = " + wt.themeId, cv);
					} else if (wt.action == 2) {
						db.deleteRows(
								"table_premium_widget_resource",
								"catagory_id = " + wt.categoryId
										+ " and theme_id = " + wt.themeId);
					}

				} else if (wt.action != 2) {
					DialogHelper.logDebug("widgetDB id : "
							+ db.insertRow(
									"table_premium_widget_resource",
									cv));

				}

			}
		}
	}

	/**
	 * Ignores params. Downloads run one after another, theme by theme. A failed file leaves null
	 * in the matching field, and the theme is still kept. Each local name is the server path minus
	 * its first eight characters, so every image field other than top and bottom must be non-null
	 * and at least eight characters long, or substring throws.
	 */
	@Override
	protected ArrayList<WidgetTheme> doInBackground(String... params) {

		ArrayList<WidgetTheme> result = new ArrayList<WidgetTheme>();

		if (themes.size() > 0) {
			for (WidgetTheme theme : themes) {
				WidgetTheme wt = new WidgetTheme();

				String centerPath = downloadFile(theme.bgCenter,
						theme.bgCenter.substring(8));
				String clockPath = downloadFile(theme.bgClock,
						theme.bgClock.substring(8));
				String datePath = downloadFile(theme.bgDate,
						theme.bgDate.substring(8));
				String previewPath = downloadFile(theme.preview,
						theme.preview.substring(8));
				String bottomPath = "";
				String topPath = "";

				// The top and bottom images are optional: an empty or null value is copied through
				// without a download.
				if (!TextUtils.isEmpty(theme.bgBottom)) {
					bottomPath = downloadFile(theme.bgBottom,
							theme.bgBottom.substring(8));
				} else {
					bottomPath = theme.bgBottom;
				}

				if (!TextUtils.isEmpty(theme.bgTop)) {
					topPath = downloadFile(theme.bgTop,
							theme.bgTop.substring(8));
				} else {
					topPath = theme.bgTop;
				}

				String digit0Path = downloadFile(theme.zero,
						theme.zero.substring(8));
				String digit1Path = downloadFile(theme.one,
						theme.one.substring(8));
				String digit2Path = downloadFile(theme.two,
						theme.two.substring(8));
				String digit3Path = downloadFile(theme.three,
						theme.three.substring(8));
				String digit4Path = downloadFile(theme.four,
						theme.four.substring(8));
				String digit5Path = downloadFile(theme.fifth,
						theme.fifth.substring(8));
				String digit6Path = downloadFile(theme.six,
						theme.six.substring(8));
				String digit7Path = downloadFile(theme.seven,
						theme.seven.substring(8));
				String digit8Path = downloadFile(theme.eight,
						theme.eight.substring(8));
				String digit9Path = downloadFile(theme.nine,
						theme.nine.substring(8));

				wt.bgCenter = centerPath;
				wt.bgClock = clockPath;
				wt.bgDate = datePath;
				wt.preview = previewPath;
				wt.bgBottom = bottomPath;
				wt.bgTop = topPath;
				wt.zero = digit0Path;
				wt.one = digit1Path;
				wt.two = digit2Path;
				wt.three = digit3Path;
				wt.four = digit4Path;
				wt.fifth = digit5Path;
				wt.six = digit6Path;
				wt.seven = digit7Path;
				wt.eight = digit8Path;
				wt.nine = digit9Path;

				// Identity and action are copied unchanged, because saveToDatabase needs
				// categoryId, themeId and action to find the row and decide what to do with it.
				wt.categoryId = theme.categoryId;
				wt.categoryName = theme.categoryName;
				wt.themeId = theme.themeId;
				wt.name = theme.name;
				wt.updatedTimestamp = theme.updatedTimestamp;
				wt.action = theme.action;

				result.add(wt);
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<WidgetTheme> result) {

		// Runs on the main thread. Every theme built in doInBackground is saved here, whether or
		// not its downloads succeeded.
		super.onPostExecute(result);
		saveToDatabase(result);
		// The timestamp is kept back when a download failed, so the next sync fetches the theme
		// again.
		if (!downloadFailed) {
			prefs.edit()
					.putString(context.getString(R.string.pref_key_update_time_stamp),
							updateTimeStamp).commit();
		}
	}

}
