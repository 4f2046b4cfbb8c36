/*
 * Checks full-screen ads through AppActivityTest's helpers: each test starts the activity, asks
 * for an ad, lets the main looper run, then compares the scripts sent to the game and the
 * GameAnalytics events with those expected, for a shown interstitial, a shown rewarded ad, a
 * missing interstitial ad unit id, and a finishing activity.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.cocos2dx.javascript.AppActivityTest.script;
import static org.cocos2dx.javascript.AppActivityTest.scriptsAfterDelay;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.MobileAds;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.SDK.AdsHandler;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsHandlerTest
{
    @Test
    public void interstitialShowsIsRecordedAndTheNextOneLoads()
    {
        start();
        AdsHandler.ShowInterstitialAD();

        // The next interstitial is reported loaded after the shown one is dismissed, which is why
        // it is ready again below.
        assertEquals(List.of(script("onInterAdShowed()"), script("onInterAdImpression()"), script("onInterAdDismissed()"),
                script("onInterAdLoaded()")), scriptsAfterDelay());
        assertEquals(List.of("Ad event: Show Interstitial Admob ad_Total_Interstitial_Showed"), logged(GameAnalytics.TAG));
        assertTrue(AdsHandler.IsInterstitialADReady());
    }

    @Test
    public void rewardedAdShowsRewardsTheUserAndTheNextOneLoads()
    {
        start();
        AdsHandler.ShowRewardAD();

        assertEquals(List.of(script("onRewardAdShowed()"), script("onRewardAdImpression()"), script("RewardUser()"),
                script("onRewardAdDismissed()"), script("onRewardAdLoaded()")), scriptsAfterDelay());
        assertEquals(List.of("Ad event: Show RewardedVideo Admob ad_Total_Reward_Showed"), logged(GameAnalytics.TAG));
        assertTrue(AdsHandler.IsRewardADReady());
    }

    @Test
    public void adWithoutAdUnitFailsToLoadIsNotShownAndIsRetriedWithGrowingDelays()
    {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the id from the package's meta-data before the activity is built makes the
        // interstitial load with a null ad unit id, so it fails while the rewarded ad still loads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("Interstitial_AD_ID");
        // Stamps each log entry with the looper's uptime so the retry gaps can be measured.
        ShadowLog.setTimeSupplier(() -> String.valueOf(SystemClock.uptimeMillis()));
        Robolectric.buildActivity(AppActivity.class).setup();

        assertFalse(AdsHandler.IsInterstitialADReady());
        AdsHandler.ShowInterstitialAD();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        List<String> scripts = logged(Cocos2dxJavascriptJavaBridge.TAG);
        // The quote in the error message arrives escaped with a backslash, keeping the script's
        // single-quoted string whole.
        assertEquals(List.of(script("onInitializationComplete()"), script("onInterAdFailedToLoad('The ad unit id can\\'t be empty.')"),
                script("onRewardAdLoaded()")), scripts.subList(0, 3));
        assertFalse(scripts.contains(script("onInterAdShowed()")));
        // Only interstitial load attempts log an ad unit of null; subtracting their times gives
        // the delays between retries.
        List<Long> loadTimes = ShadowLog.getLogsForTag(MobileAds.TAG).stream().filter(item -> item.msg.endsWith(" null"))
                .map(item -> Long.parseLong(item.timeString)).collect(Collectors.toList());
        // The second and third attempts come 2000 ms then 4000 ms after the one before, six
        // seconds in all, within the seven idled above.
        assertEquals(List.of(2000L, 4000L), List.of(loadTimes.get(1) - loadTimes.get(0), loadTimes.get(2) - loadTimes.get(1)));
    }

    @Test
    public void adsShownOnAFinishingActivityFailToShow()
    {
        // finish() makes isFinishing() true, so each show is refused and reported with a
        // non-empty, quote-free message; with nothing dismissed, no further load script follows.
        start().finish();
        AdsHandler.ShowInterstitialAD();
        AdsHandler.ShowRewardAD();

        List<String> scripts = scriptsAfterDelay();
        assertEquals(2, scripts.size());
        assertTrue(scripts.get(0).matches("window\\.AdManager\\.Instance\\.onInterAdFailedToShow\\('[^']+'\\);"));
        assertTrue(scripts.get(1).matches("window\\.AdManager\\.Instance\\.onRewardAdFailedToShow\\('[^']+'\\);"));
    }
}
