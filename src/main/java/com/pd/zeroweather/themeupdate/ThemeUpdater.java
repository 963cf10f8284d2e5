/*
 * Fetches the theme catalog from the server and hands the parsed themes to ThemeSyncTask. The
 * constructor stores the Context and a private SharedPreferences named after app_name, then starts
 * fetchThemes at once. The request sends the stored update timestamp, and its result comes back
 * through ThemeUpdateCallback into parseThemes. parseThemes rebuilds the themes list from every
 * category flagged with an update, turning each theme entry into a WidgetTheme, and then starts
 * ThemeSyncTask with that list and the server's timestamp. The context and preferences are static,
 * so a later instance replaces them for all instances.
 */
package com.pd.zeroweather.themeupdate;

import android.content.Context;
import android.content.SharedPreferences;

import com.pd.zeroweather.R;
import com.pd.zeroweather.background.ThemeSyncTask;
import com.pd.zeroweather.network.JsonRequest;
import com.pd.zeroweather.utils.DialogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeUpdater {


    /**
     * The constructor assigns this through this.context, which writes this static field. The
     * instance methods read it back for resources, preferences and the sync task.
     */
    private static Context context;
    private static SharedPreferences prefs ;
    /**
     * Raw list of WidgetTheme items, emptied at the start of each parseThemes call. The same list
     * object is passed to ThemeSyncTask, so a later parse clears what that task was given.
     */
    private ArrayList themes = new ArrayList();
    /**
     * Package-private so ThemeUpdateCallback can count errors. It starts at 0, and nothing in this
     * class resets it.
     */
    int retries;

    public ThemeUpdater(Context context){
        this.context = context;
        prefs = this.context.getSharedPreferences(
                this.context.getString(R.string.app_name), Context.MODE_PRIVATE);
        // Runs after prefs is set, because fetchThemes reads the stored timestamp from it.
        fetchThemes();
        DialogHelper.logDebug("Theme Updater Start");

    }

    public void fetchThemes(){
        ThemeUpdateCallback callback = new ThemeUpdateCallback(this);
        // Read on every call, so a retry sends whatever value is stored at that moment. "0" is
        // sent when nothing is stored.
        String lastUpdated = prefs.getString(context.getString(R.string.pref_key_update_time_stamp) , "0");
        String url = context.getString(R.string.widget_main_url);
        // The response comes back through ThemeUpdateCallback, which calls parseThemes on success
        // and fetchThemes again on error, up to three times.
        JsonRequest request = new JsonRequest(url, 2, callback);
        request.addParam("last_updated", lastUpdated);
        request.start();
    }
    final void parseThemes(JSONObject response){

        themes.clear();

        // optInt gives 0 for a missing key. A response without status therefore takes the toast
        // branch, and one without has_minimum_an_update skips parsing but still starts
        // ThemeSyncTask with an empty list.
        int status = response.optInt("status");
        int hasAnyUpdate = response.optInt("has_minimum_an_update");
        if (status == 200) {
            String serverTimeStamp = response.optString("current_server_timestamp");

            if (hasAnyUpdate == 1){

                // When the update flag is 1, the response is expected to carry a categories array.
                // Each flagged category is expected to carry a themes array, and each theme a
                // properties object.
                JSONArray  categories  = response.optJSONArray("categories");
                for (int j=0;j<categories.length();j++){
                    // The try wraps one category. A JSONException ends that category's loop, the
                    // themes already added from it stay in the list, and parsing goes on with the
                    // next category.
                    try {
                        JSONObject category = categories.getJSONObject(j);
                        String catName = category.optString("widget_theme_category_name");
                        int catId = category.optInt("widget_theme_category_id");
                        int catHasUpdate = category.optInt("has_update");
                        // Only categories with has_update equal to 1 add themes. Any other value,
                        // or a missing key, skips the category.
                        if (catHasUpdate == 1){
                            JSONArray primaryThemes = category.optJSONArray("themes");
                            for (int i=0; i< primaryThemes.length() ; i++){
                                JSONObject primaryTheme = primaryThemes.getJSONObject(i);
                                WidgetTheme item = new WidgetTheme();
                                String themePreviewUrl = primaryTheme.optString("widget_theme_preview_image");
                                String themeName = primaryTheme.optString("widget_theme_name");
                                String themeLastSyncTime = primaryTheme.optString("them_last_sync_timestamp");
                                int themeId = primaryTheme.optInt("widget_theme_id");
                                int themeStatus = primaryTheme.optInt("theme_status");
                                JSONObject properties = primaryTheme.optJSONObject("properties");
                                String backgroundImage = properties.optString("bg_image");
                                String topBackgroundImage = properties.optString("top_bg_image");
                                String upperBackgroundImage = properties.optString("upper_bg_image");
                                String lowerBackgroundImage = properties.optString("lower_bg_image");
                                String centerBackgroundImage = properties.optString("center_bg_image");
                                JSONArray digitImages = properties.optJSONArray("digit_images");

                                // Server keys land on differently named fields: bg_image on
                                // bgClock, upper_bg_image on bgDate, lower_bg_image on bgBottom
                                // and theme_status on action.
                                item.preview = themePreviewUrl;
                                item.bgClock = backgroundImage;
                                item.bgCenter = centerBackgroundImage;
                                item.bgTop = topBackgroundImage;
                                item.bgBottom = lowerBackgroundImage;
                                item.bgDate = upperBackgroundImage;
                                item.action = themeStatus;
                                // Reads indexes 0 to 9 from nine entries on, so exactly nine make
                                // get(9) throw JSONException; with fewer the digits stay unset. The
                                // cast fails on any entry that is not a string.
                                if (digitImages.length() > 8) {
                                    item.zero = (String) digitImages.get(0);
                                    item.one = (String) digitImages.get(1);
                                    item.two = (String) digitImages.get(2);
                                    item.three = (String) digitImages.get(3);
                                    item.four = (String) digitImages.get(4);
                                    item.fifth = (String) digitImages.get(5);
                                    item.six = (String) digitImages.get(6);
                                    item.seven = (String) digitImages.get(7);
                                    item.eight = (String) digitImages.get(8);
                                    item.nine = (String) digitImages.get(9);
                                }
                                // Each theme carries its category's name and id, so the flat list
                                // keeps the grouping.
                                item.categoryName = catName;
                                item.categoryId = catId;
                                item.themeId = themeId;
                                item.name = themeName;
                                item.updatedTimestamp = themeLastSyncTime;
                                themes.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Runs for every status 200 response, even when nothing was added. It passes the
            // server timestamp, which is an empty string if the response lacked it.
            new ThemeSyncTask(context, themes , serverTimeStamp).execute();
        }else {

            DialogHelper.showToast(context , "Server error in theme data parsing");
        }
    }

}
