/*
 * Delivers script calls to the game's AdManager instance, and quotes text so it can be passed
 * inside such a call.
 */
package org.cocos2dx.javascript.SDK;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CocosMsg
{
    public static void CallCocos(AppActivity activity, String message)
    {
        // Each message reaches the script side five seconds after it is sent, then is handed to
        // the GL thread, where evalString runs it.
        long delayMillis = TimeUnit.SECONDS.toMillis(5);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cocos2dxHelper.runOnGLThread(new Runnable()
                {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("window.AdManager.Instance.%s;", message));
                    }
                });
            }
        }, delayMillis);
    }

    // The text as a single-quoted script string, so that quotes and backslashes in it stay text.
    public static String Quote(String text)
    {
        // Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
        // again: it's becomes 'it\'s'.
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
}
