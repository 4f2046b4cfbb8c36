/*
 * Loads and shows AdMob interstitial and rewarded ads for the Cocos game and reports each ad event
 * to the script side as a call on window.AdManager.Instance through CocosMsg. Init stores the
 * activity, reads the ad unit IDs from the manifest metadata and starts the Mobile Ads SDK; once
 * it completes, both ad kinds are loaded. Each loaded ad is kept in a static field that doubles as
 * its ready flag, gets its full-screen callbacks attached, and is shown by InterstitialShowTask or
 * RewardUserTask on the UI thread. A dismissed ad clears its field and loads the next one, and a
 * failed load retries after a growing delay.
 */
package org.cocos2dx.javascript.SDK;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gameanalytics.sdk.GAAdType;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

public class AdsHandler 
{
    /**
     * Ad unit IDs from the manifest metadata; they stay empty if the package lookup fails, and
     * become null if a key is absent, since Bundle.getString returns null for a missing key.
     */
    private static String BannerID = "";
    private static String InterID = "";
    private static String RewardID = "";
    static String TAG = "[HWSDK_AD]";
    /**
     * Set by Init and read by the load and show paths and by every callback message, here and in
     * the two task classes, so Init has to run before any of them.
     */
    static AppActivity currentActivity = null;

    /**
     * Non-null only between a successful load and the ad's dismissal or failure to show;
     * IsInterstitialADReady and IsRewardADReady report exactly this.
     */
    static InterstitialAd mInterstitialAd = null;
    static RewardedAd mRewardAd = null;

    private static String AD_TOTAL_EVENT = "ad_aa_Total_Event";
    /**
     * Consecutive failed interstitial loads, reset to zero on a successful load and used as the
     * backoff exponent.
     */
    private static int retryAttempt;

    /**
     * Must be called first, with the activity that hosts the game; it runs Initialize right away.
     */
    public static void Init(AppActivity activity)
    {
        currentActivity = activity;

        Initialize();
    }

    /**
     * Called from onAdLoaded, so each new InterstitialAd object gets its own callbacks; does
     * nothing if no ad is held.
     */
    private static void InitInterstitialEvent()
    {
        if(mInterstitialAd == null) return;

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                Log.d(TAG, "Ad was clicked.");
                CocosMsg.CallCocos(currentActivity, "onInterAdClicked()");
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                Log.d(TAG, "Ad dismissed fullscreen content.");
                // Clearing here makes IsInterstitialADReady false at once; LoadInterstitialAd
                // clears it too, but only when its posted runnable runs.
                mInterstitialAd = null;
                CocosMsg.CallCocos(currentActivity, "onInterAdDismissed()");

                // Preload the next interstitial ad.
                LoadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                String error = adError.getMessage();
                Log.d(TAG, error);
                Log.e(TAG, "Ad failed to show fullscreen content.");
                // A shown ad cannot be reused, so it is dropped; unlike dismissal, no reload
                // starts here, so the next ad comes only from a later LoadInterstitialAd call.
                mInterstitialAd = null;
                CocosMsg.CallCocos(currentActivity, String.format("onInterAdFailedToShow(%s)", CocosMsg.Quote(error)));
            }

            @Override
            public void onAdImpression()
            {
                Log.d(TAG, "Ad recorded an impression.");
                CocosMsg.CallCocos(currentActivity, "onInterAdImpression()");
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                Log.d(TAG, "Ad showed fullscreen content.");
                // Recorded in GameAnalytics at once, while the script message below arrives only
                // after the five-second delay in CallCocos.
                AnalyticsHandler.TrackAdShowEvent(GAAdType.Interstitial, "ad_Total_Interstitial_Showed");
                CocosMsg.CallCocos(currentActivity, "onInterAdShowed()");
            }
        });
    }

    /**
     * Same pattern as InitInterstitialEvent for the rewarded ad; the reward itself is reported by
     * the listener in RewardUserTask, not by these callbacks.
     */
    private static void InitRewardEvent()
    {
        if(mRewardAd == null) return;

        mRewardAd.setFullScreenContentCallback(new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                Log.d(TAG, "Ad was clicked.");
                CocosMsg.CallCocos(currentActivity, "onRewardAdClicked()");
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                Log.d(TAG, "Ad dismissed fullscreen content.");
                mRewardAd = null;
                CocosMsg.CallCocos(currentActivity, "onRewardAdDismissed()");

                // Preload the next reward ad.
                LoadRewardAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError)
            {
                String error = adError.getMessage();
                Log.d(TAG, error);
                Log.e(TAG, "Ad failed to show fullscreen content.");
                // As with the interstitial, the failed ad is dropped and no reload is started from
                // here.
                mRewardAd = null;
                CocosMsg.CallCocos(currentActivity, String.format("onRewardAdFailedToShow(%s)", CocosMsg.Quote(error)));
            }

            @Override
            public void onAdImpression()
            {
                Log.d(TAG, "Ad recorded an impression.");
                CocosMsg.CallCocos(currentActivity, "onRewardAdImpression()");
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                Log.d(TAG, "Ad showed fullscreen content.");
                AnalyticsHandler.TrackAdShowEvent(GAAdType.RewardedVideo, "ad_Total_Reward_Showed");
                CocosMsg.CallCocos(currentActivity, "onRewardAdShowed()");
            }
        });
    }

    /**
     * Reads the ad unit IDs, then starts the Mobile Ads SDK on the UI thread; loads begin only
     * inside the completion listener, so no ad request is made before the SDK is ready.
     */
    public static void Initialize()
    {
        try {
            // GET_META_DATA is needed for metaData to be filled in; a NameNotFoundException skips
            // all three reads and leaves the IDs empty.
            ApplicationInfo appInfo = currentActivity.getPackageManager().getApplicationInfo(currentActivity.getPackageName(), PackageManager.GET_META_DATA);
            RewardID = appInfo.metaData.getString("Reward_Ad_ID");
            InterID = appInfo.metaData.getString("Interstitial_AD_ID");
            BannerID = appInfo.metaData.getString("Banner_AD_ID");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MobileAds.initialize(currentActivity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        // Logs each mediation adapter's state and startup latency for diagnosis
                        // only; nothing below depends on it.
                        for (String adapterClass : statusMap.keySet()) {
                            AdapterStatus status = statusMap.get(adapterClass);
                            Log.d(TAG, String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                        }
                        // Start loading ads here...

                        Log.d(TAG, "Ad Initialization Complete");
                        CocosMsg.CallCocos(currentActivity, "onInitializationComplete()");

                       // Both loads start together; after this each keeps itself going through its
                       // own reload and retry paths.
                       LoadInterstitialAd();
                       LoadRewardAd();
                    }
                });
            }
        });
    }

    /**
     * True from a successful load until the ad is dismissed or fails to show, and false while a
     * load is in flight, since each load starts by clearing the field.
     */
    public static boolean IsInterstitialADReady()
    {
        return mInterstitialAd != null;
    }

    public static boolean IsRewardADReady()
    {
        return mRewardAd != null;
    }

    /**
     * The task does nothing if no interstitial is held, so calling this before a load finishes
     * simply shows nothing.
     */
    public static void ShowInterstitialAD()
    {
        currentActivity.runOnUiThread(new InterstitialShowTask());
    }

    /**
     * Consecutive failed rewarded loads, kept apart from retryAttempt so failures of one ad kind
     * do not lengthen the other's backoff.
     */
    private static int retryRVAttempt;
    /**
     * Requests a fresh interstitial on the UI thread, clearing any held ad first; success stores
     * the ad and attaches its callbacks, and failure schedules another call of this method.
     */
    public static void LoadInterstitialAd()
    {
        currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mInterstitialAd = null;
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(currentActivity, InterID, adRequest, new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                    {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        retryAttempt = 0;
                        mInterstitialAd = interstitialAd;
                        InitInterstitialEvent();
                        Log.d(TAG, "Interstitial Ad was loaded.");

                        CocosMsg.CallCocos(currentActivity, "onInterAdLoaded()");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        String error = loadAdError.getMessage();
                        Log.d(TAG, error);
                        Log.d(TAG, "Interstitial Ad was Failed loaded.");
                        // Handle the error
                        mInterstitialAd = null;

                        CocosMsg.CallCocos(currentActivity, String.format("onInterAdFailedToLoad(%s)", CocosMsg.Quote(error)));

                        // Retry with exponential backoff, capped at 64 seconds.
                        retryAttempt++;
                        // The exponent is the attempt count capped at 6: attempts 1, 2 and 3 wait
                        // 2, 4 and 8 seconds, and attempt 6 and every later one waits 64 seconds,
                        // so retries never stop but settle at one per 64 seconds.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                        // new Handler() binds to the looper of the thread running this callback;
                        // the retry then goes through LoadInterstitialAd, which posts to the UI
                        // thread again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadInterstitialAd();
                            }
                        }, delayMillis);
                    }
                });
            }
        });
    }

    /**
     * Rewarded counterpart of LoadInterstitialAd, using retryRVAttempt as its own retry counter.
     */
    public static void LoadRewardAd()
    {
        currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mRewardAd = null;
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(currentActivity, RewardID, adRequest, new RewardedAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd)
                    {
                        // The mRewardAd reference will be null until an ad is loaded.
                        retryRVAttempt = 0;
                        mRewardAd = rewardedAd;
                        InitRewardEvent();
                        Log.d(TAG, "Reward Ad was loaded.");
                        CocosMsg.CallCocos(currentActivity, "onRewardAdLoaded()");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        String error = loadAdError.getMessage();
                        Log.d(TAG, error);
                        Log.d(TAG, "Reward Ad was Failed loaded.");
                        // Handle the error
                        mRewardAd = null;
                        CocosMsg.CallCocos(currentActivity, String.format("onRewardAdFailedToLoad(%s)", CocosMsg.Quote(error)));

                        // Retry with exponential backoff, capped at 64 seconds.
                        retryRVAttempt++;
                        // Same schedule as the interstitial: 2 seconds after the first failure,
                        // doubling up to 64 seconds from the sixth failure on.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryRVAttempt)));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LoadRewardAd();
                            }
                        }, delayMillis);
                    }
                });
            }
        });
    }

    /**
     * Precondition: IsRewardADReady is true, since RewardUserTask calls show on mRewardAd
     * directly.
     */
    public static void ShowRewardAD()
    {
        currentActivity.runOnUiThread(new RewardUserTask());
    }
}
