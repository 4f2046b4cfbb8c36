/*
 * Launches the activity under Robolectric and reads back, through ShadowLog, what it sent to the
 * script bridge and to GameAnalytics, each logged under its own tag. The static helpers are shared
 * with the handler tests; the test here checks that launching reports initialisation, then loads
 * the interstitial and the rewarded ad, and starts GameAnalytics with its keys.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gameanalytics.sdk.GameAnalytics;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.SDK.AdsHandler;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    @Before
    public void showLog()
    {
        // Echoes every log line to standard output, so a failing test shows the scripts and events
        // it saw.
        ShadowLog.stream = System.out;
    }

    /** What the game has been told so far, and what GameAnalytics was given. */
    static List<String> logged(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Lets the engine's five-second delay pass. */
    static List<String> scriptsAfterDelay()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return logged(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** Starts the app as Android does, lets what it tells the game pass, and clears the log. */
    static AppActivity start()
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        scriptsAfterDelay();
        // Clearing here means each caller's later reads hold only what its own calls logged, not
        // the launch scripts.
        ShadowLog.clear();
        return activity;
    }

    static String script(String message)
    {
        // Builds the exact text the game receives, e.g. script("RewardUser()") gives
        // window.AdManager.Instance.RewardUser();
        return "window.AdManager.Instance." + message + ";";
    }

    @Test
    public void startInitialisesAnalyticsAndAdsAndPreloadsBothAds()
    {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertEquals(List.of(script("onInitializationComplete()"), script("onInterAdLoaded()"), script("onRewardAdLoaded()")),
                scriptsAfterDelay());
        assertTrue(logged(GameAnalytics.TAG).contains(
                "Initialized with game key GA_GAME_KEY_PLACEHOLDER and secret key GA_SECRET_KEY_PLACEHOLDER"));
        assertTrue(AdsHandler.IsInterstitialADReady());
        assertTrue(AdsHandler.IsRewardADReady());
    }
}
