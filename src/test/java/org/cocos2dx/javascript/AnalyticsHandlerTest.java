/*
 * Checks that a custom event from the game reaches GameAnalytics as one design event carrying the
 * same id; start clears the launch log first, so the equality also shows nothing else was sent.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.logged;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;

import com.gameanalytics.sdk.GameAnalytics;

import java.util.List;

import org.cocos2dx.javascript.SDK.AnalyticsHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHandlerTest
{
    @Test
    public void customEventIsRecordedAsADesignEvent()
    {
        start();
        AnalyticsHandler.TrackCustomEvent("level_3_completed");

        assertEquals(List.of("Design event: level_3_completed"), logged(GameAnalytics.TAG));
    }
}
