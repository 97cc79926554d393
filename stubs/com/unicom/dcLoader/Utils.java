package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the uni carrier billing SDK: no billing service here. A purchase answers unpaid
 * (flag 2) unless a test's own call to setPaid says otherwise; the other calls only log.
 */
public class Utils {
    public static final String TAG = "UniUtils";
    private static final Utils sInstance = new Utils();
    private boolean mPaid;

    public interface UnipayPayResultListener {
        void PayResult(String cpparam, int flag, int time, String errMsg);
    }

    public static Utils getInstances() {
        return sInstance;
    }

    /** For tests only: the answer the next purchases get. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public void initPayContext(Activity activity, UnipayPayResultListener listener) {
        Log.i(TAG, "initPayContext");
    }

    public void pay(Activity activity, String code, UnipayPayResultListener listener) {
        Log.i(TAG, "pay " + code);
        if (mPaid) {
            listener.PayResult(code, 1, 0, "");
        } else {
            listener.PayResult(code, 2, 0, "not paid");
        }
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public void MoreGame(Context context) {
        Log.i(TAG, "MoreGame");
    }
}
