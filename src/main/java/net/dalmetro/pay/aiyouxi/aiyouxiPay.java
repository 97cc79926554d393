/*
 * Implements the payment backend that PayHelper loads when sdk_type is aiyouxi. onCreate
 * initialises EgamePay, stores the activity and fills the purchase map. pay then turns a purchase
 * id and price index into a tool alias for EgamePay.pay and reports the outcome through
 * PayHelper.onPayEnd. Pause and resume go to EgameAgent, while exit and more-games open CheckTool
 * screens on the UI thread.
 */
package net.dalmetro.pay.aiyouxi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

import net.dalmetro.pay.PayHelper;
import net.dalmetro.pay.PayInterface;
import net.dalmetro.pay.PurchaseIdMap;

import org.json.JSONException;
import org.json.JSONObject;

public class aiyouxiPay implements PayInterface {
    public static final String TAG = "PAY";

    /**
     * This is set in onCreate and used by pay, so pay must not run before onCreate.
     */
    private Activity mContext;

    private PurchaseIdMap purchaseIdMap = new PurchaseIdMap();

    @Override
    public void init(Activity context, final JSONObject argsObj) {
        Log.v(TAG, "init");
    }

    @Override
    public void pay(JSONObject argsObj) {
        Log.v(TAG, "pay");
        final JSONObject result;
        String purchaseId;
        String alias = null;
        HashMap<String, String> content = new HashMap<>();
        try {
            purchaseId = argsObj.getString("purchaseId");
            int priceIndex = argsObj.getInt("priceIndex");

            // For example, purchaseId "204" with priceIndex 1 resolves to TOOL17. A missing key in
            // argsObj skips the rest of this block, leaving content empty.
            alias = purchaseIdMap.getProductId(purchaseId, priceIndex);
            content.put("toolsAlias", alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result carries the purchaseId so the script can match the reply to its request. Each
        // listener callback adds payRes to this same object.
        result = new JSONObject();
        try {
            result.put("purchaseId", argsObj.getString("purchaseId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EgamePay.pay(mContext, content, new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> params) {
                try {
                    // The payRes codes are 1 for success, 2 for failure (with errorCode added) and
                    // 3 for cancel.
                    result.put("payRes", 1);
                    PayHelper.onPayEnd(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                try {
                    result.put("payRes", 2);
                    result.put("errorCode", errorInt);
                    PayHelper.onPayEnd(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void payCancel(Map<String, String> params) {
                try {
                    result.put("payRes", 3);
                    PayHelper.onPayEnd(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy(Activity context) {

    }

    @Override
    public void onNewIntent(Activity context) {

    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onPause(Activity context) {
        // Only pause and resume are passed on to the SDK; the other lifecycle hooks do nothing.
        EgameAgent.onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        EgameAgent.onResume(context);
    }

    /**
     * An empty result is sent to the script only when the user confirms exit. Cancelling sends
     * nothing, so the game keeps running without being notified.
     */
    @Override
    public void onExit(Activity context) {
        final JSONObject result = new JSONObject();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckTool.exit(context,
                        new ExitCallBack() {

                            @Override
                            public void exit() {
                                PayHelper.onGameExit(result);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
            }
        });

    }

    @Override
    public void moreGame(Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckTool.more(context);
            }
        });
    }

    @Override
    public boolean isMusicEnable() {
        return false;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onCreate(Activity context) {
        EgamePay.init(context);
        mContext = context;

        // Purchase ids 201, 202, 204 and 205 each get two tools, where the first one added is
        // price index 0 and the second is index 1. Every other purchase id gets one tool at index
        // 0.
        purchaseIdMap.addPurchaseId("101", "TOOL1");
        purchaseIdMap.addPurchaseId("102", "TOOL2");
        purchaseIdMap.addPurchaseId("103", "TOOL3");
        purchaseIdMap.addPurchaseId("104", "TOOL4");
        purchaseIdMap.addPurchaseId("105", "TOOL5");
        purchaseIdMap.addPurchaseId("106", "TOOL13");
        purchaseIdMap.addPurchaseId("107", "TOOL7");
        purchaseIdMap.addPurchaseId("201", "TOOL8");
        purchaseIdMap.addPurchaseId("201", "TOOL14");
        purchaseIdMap.addPurchaseId("202", "TOOL9");
        purchaseIdMap.addPurchaseId("202", "TOOL15");
        purchaseIdMap.addPurchaseId("203", "TOOL10");
        purchaseIdMap.addPurchaseId("204", "TOOL11");
        purchaseIdMap.addPurchaseId("204", "TOOL17");
        purchaseIdMap.addPurchaseId("205", "TOOL12");
        purchaseIdMap.addPurchaseId("205", "TOOL18");
        purchaseIdMap.addPurchaseId("206", "TOOL19");
        purchaseIdMap.addPurchaseId("207", "TOOL20");
    }

    @Override
    public String getPlatformId() {
        return "";
    }
}
