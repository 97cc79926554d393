package cn.play.dserv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the aiyouxi SDK's exit and more-games tool: exit shows a plain dialog whose buttons
 * call the callback; more games only logs.
 */
public class CheckTool {
    public static final String TAG = "CheckTool";

    public static void exit(Activity activity, ExitCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callBack.exit())
                .setNegativeButton("Cancel", (dialog, which) -> callBack.cancel())
                .show();
    }

    public static void more(Context context) {
        Log.i(TAG, "more");
    }
}
