package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the heyouxi carrier billing SDK: no billing service here. A purchase answers
 * unpaid (result 2) unless a test's own call to setPaid says otherwise; exit shows a plain dialog
 * whose buttons call the callback; the other calls only log.
 */
public class GameInterface {
    public static final String TAG = "GameInterface";
    private static boolean sPaid;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    /** For tests only: the answer the next purchases get. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp");
    }

    public static void doBilling(Activity activity, boolean isMusic, boolean isTriggerBilling,
                                 String billingIndex, String cpParam, IPayCallback callback) {
        Log.i(TAG, "doBilling " + billingIndex);
        callback.onResult(sPaid ? 1 : 2, billingIndex, null);
    }

    public static void exit(Activity activity, GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit())
                .show();
    }

    public static void viewMoreGames(Context context) {
        Log.i(TAG, "viewMoreGames");
    }

    public static boolean isMusicEnabled() {
        return true;
    }
}
