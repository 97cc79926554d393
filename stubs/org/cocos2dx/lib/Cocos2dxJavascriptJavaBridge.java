package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x JavaScript bridge: there is no script engine here, so it logs the
 * script it was given, for a run to read what reached the script.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
