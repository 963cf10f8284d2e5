/*
 * Relays the outcome of a theme request back to its ThemeUpdater. Success goes to parseThemes, and
 * a transport error is logged and may trigger a refetch. A JSON failure and completion are only
 * logged.
 */
package com.pd.zeroweather.themeupdate;

import com.pd.zeroweather.network.JsonResponseListener;
import com.pd.zeroweather.utils.DialogHelper;

import org.json.JSONObject;

class ThemeUpdateCallback implements JsonResponseListener {

    final ThemeUpdater updater;

    ThemeUpdateCallback(ThemeUpdater updater) {
        super();
        this.updater = updater;
    }

    @Override
    public void onFinished() {
        DialogHelper.logDebug("Server Call finished");
    }

    @Override
    public void onError(Exception e, String message, int statusCode) {
        DialogHelper.logDebug("Server Error : " + message);
        // request the themes again, three times at most
        if (updater.retries++ < 3) {
            updater.fetchThemes();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        updater.parseThemes(result);
    }

    @Override
    public void onFailure(JSONObject failureResult) {
        DialogHelper.logDebug("json Error : " + failureResult.toString());
    }
}
