package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the aiyouxi carrier billing SDK: no billing service here. A purchase answers
 * unpaid (payFailed) unless a test's own call to setPaid says otherwise.
 */
public class EgamePay {
    public static final String TAG = "EgamePay";
    private static boolean sPaid;

    /** For tests only: the answer the next purchases get. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i(TAG, "pay " + params.get("toolsAlias"));
        if (sPaid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, -1);
        }
    }
}
