// Stand-in for the GameAnalytics SDK (an analytics service that cannot be had here): it logs its settings, its
// initialisation with the keys, and each event it is given, instead of sending them.
package com.gameanalytics.sdk;

import android.app.Activity;
import android.util.Log;

public class GameAnalytics
{
    public static final String TAG = "GameAnalytics";

    public static void setEnabledInfoLog(boolean flag)
    {
        Log.i(TAG, "Info log enabled: " + flag);
    }

    public static void setEnabledVerboseLog(boolean flag)
    {
        Log.i(TAG, "Verbose log enabled: " + flag);
    }

    public static void setEnabledErrorReporting(boolean flag)
    {
        Log.i(TAG, "Error reporting enabled: " + flag);
    }

    public static void configureAutoDetectAppVersion(boolean flag)
    {
        Log.i(TAG, "Auto-detect app version: " + flag);
    }

    public static void initialize(Activity activity, String gameKey, String secretKey)
    {
        Log.i(TAG, String.format("Initialized with game key %s and secret key %s", gameKey, secretKey));
    }

    public static void addAdEvent(GAAdAction adAction, GAAdType adType, String adSdkName, String adPlacement)
    {
        Log.i(TAG, String.format("Ad event: %s %s %s %s", adAction, adType, adSdkName, adPlacement));
    }

    public static void addDesignEvent(String eventId)
    {
        Log.i(TAG, "Design event: " + eventId);
    }
}
