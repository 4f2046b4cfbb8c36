/*
 * Starts GameAnalytics with the game key and secret from the manifest metadata, and forwards
 * ad-show and design events to it. Init has to run before the tracking methods so the SDK is
 * configured.
 */
package org.cocos2dx.javascript.SDK;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.gameanalytics.sdk.GAAdAction;
import com.gameanalytics.sdk.GAAdType;
import com.gameanalytics.sdk.GameAnalytics;

public class AnalyticsHandler
{
    private static String GA_Game_ID = "";
    private static String GA_Secret_ID = "";

    private static String TAG = "[HWSDK_Event]";

    private static Activity currentActivity = null;

    public static void Init(Activity activity)
    {
        currentActivity = activity;

        // GA
        try {
            // If the package lookup fails, both keys stay empty and initialize still runs with
            // them.
            ApplicationInfo appInfo = currentActivity.getPackageManager().getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            GA_Game_ID = appInfo.metaData.getString("GA_Game_ID");
            GA_Secret_ID = appInfo.metaData.getString("GA_Secret_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The logging and auto-detect switches are set before initialize so they apply
                // from startup.
                GameAnalytics.setEnabledInfoLog(true);
                GameAnalytics.setEnabledVerboseLog(true);
                GameAnalytics.setEnabledErrorReporting(true);
                GameAnalytics.configureAutoDetectAppVersion(true);
                GameAnalytics.initialize(currentActivity, GA_Game_ID, GA_Secret_ID);
            }
        });
    }

    public static void TrackAdShowEvent(GAAdType adType, String eventId)
    {
        // Each ad event is recorded as a Show action with the ad network fixed to Admob; eventId
        // is passed as the placement.
        GameAnalytics.addAdEvent(GAAdAction.Show, adType, "Admob", eventId);
    }

    public static void TrackCustomEvent(String eventId)
    {
        GameAnalytics.addDesignEvent(eventId);
    }
}
