/*
 * Defines the contract that every payment backend implements. PayHelper forwards Activity
 * lifecycle calls and script requests (init, pay, exit, more games, music state and platform id)
 * to the one loaded implementation.
 */
package net.dalmetro.pay;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public interface PayInterface {
    void init(Activity context,JSONObject argsObj);
    void pay(JSONObject argsObj);
    void onDestroy(Activity context);
    void onNewIntent(Activity context);
    void onRestart(Activity context);
    void onCreate(Activity context);
    void onStop(Activity context);
    void onStart(Activity context);
    void onPause(Activity context);
    void onResume(Activity context);
    void onExit(Activity context);
    void moreGame(Activity context);
    boolean isMusicEnable();
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    String getPlatformId();
}
