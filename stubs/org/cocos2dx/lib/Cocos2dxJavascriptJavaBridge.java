// Stand-in for the Cocos2d-x engine's script bridge: there is no script engine here, so the
// script that the game would evaluate is logged under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge
{
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value)
    {
        Log.i(TAG, value);
    }
}
