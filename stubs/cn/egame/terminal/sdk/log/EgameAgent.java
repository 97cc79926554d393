package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

/** Stand-in for the aiyouxi SDK's statistics agent: it only logs the lifecycle calls it gets. */
public class EgameAgent {
    public static final String TAG = "EgameAgent";

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }
}
