/*
 * Bridges the game's purchase and exit requests to the GameInterface billing library. onCreate
 * must run first: it initializes the library, stores the activity that pay and onExit use, and
 * fills purchaseIdMap with the billing codes. pay turns a purchase id and price index into a
 * billing code, starts billing, and reports the outcome to PayHelper.onPayEnd as a JSON object
 * with purchaseId and payRes. onExit shows the library's exit prompt and passes only a confirmed
 * exit to PayHelper.onGameExit.
 */
package net.dalmetro.pay.heyouxi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import net.dalmetro.pay.PayHelper;
import net.dalmetro.pay.PayInterface;
import net.dalmetro.pay.PurchaseIdMap;

import org.json.JSONException;
import org.json.JSONObject;

public class heyouxiPay implements PayInterface {
    public static final String TAG = "PAY";
    /**
     * Maps the game's purchase ids to billing codes; entries are added only in onCreate.
     */
    private PurchaseIdMap purchaseIdMap = new PurchaseIdMap();
    /**
     * Set only in onCreate and used by pay and onExit, so both expect onCreate to have run.
     */
    private Activity mContext;

    @Override
    public void init(Activity ctx, JSONObject params) {

    }

    @Override
    public void pay(JSONObject params) {
        try {
            // A missing purchaseId or priceIndex throws JSONException, caught at the end, so no
            // billing starts and onPayEnd is not called for that request.
            final String purchaseId = params.getString("purchaseId");
            int priceIndex = params.getInt("priceIndex");
            // Some purchase ids are registered with two codes (201 with 008 and 029), and
            // priceIndex is passed to the lookup along with the id.
            String billingIndex = purchaseIdMap.getProductId(purchaseId, priceIndex);

            boolean isMusic = true;					//当前游戏中音乐的开关情况; true：打开，false：关闭
            boolean isTriggerBilling = true;			//是否接受程序产生的计费触发点
            // purchaseId is final so this callback can copy it into the result; the callback's
            // billingIndex parameter shadows the outer code and is not read.
            GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

                @Override
                public void onResult(int resultCode, String billingIndex, Object obj) {
                    Log.v("cocos","result=" + resultCode);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("purchaseId", purchaseId);
                        // Codes 1, 2 and 3 pass through unchanged, and any other code is reported
                        // as 3; for example, a resultCode of 0 yields payRes 3.
                        switch (resultCode) {
                            case 1:
                                jsonObject.put("payRes", 1);
                                break;
                            case 2:
                                jsonObject.put("payRes", 2);
                                break;
                            case 3:
                                jsonObject.put("payRes", 3);
                                break;
                            default:
                                jsonObject.put("payRes", 3);
                                break;
                        }
                        PayHelper.onPayEnd(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The game learns the billing outcome only through payCallback.
            GameInterface.doBilling(mContext, isMusic, isTriggerBilling,
                    billingIndex, null, payCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onExit(Activity context) {
        // onGameExit receives only this empty object.
        JSONObject result = new JSONObject();

        GameInterface.GameExitCallback exitCallback = new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
                // Only a confirmed exit is forwarded; onCancelExit does nothing, so a cancelled
                // exit sends the game no notice.
                PayHelper.onGameExit(result);
            }

            @Override
            public void onCancelExit() {
            }
        };

        // The prompt is shown on the UI thread of the passed activity, but the library receives
        // the stored mContext.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameInterface.exit(mContext, exitCallback);
            }
        });
    }

    @Override
    public void moreGame(Activity context) {
        GameInterface.viewMoreGames(context);
    }

    @Override
    public boolean isMusicEnable() {
        // Reports the library's own music setting, not a stored flag.
        return GameInterface.isMusicEnabled();
    }

    @Override
    public void onStart(Activity context) {
        // not used
    }

    @Override
    public void onStop(Activity context) {
        // not used
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // not used
        return false;
    }

    @Override
    public void onCreate(Activity context) {
        // The library is initialized here because init is empty.
        GameInterface.initializeApp(context);
        mContext = context;
        //道具
        purchaseIdMap.addPurchaseId("101", "001");
        purchaseIdMap.addPurchaseId("102", "002");
        purchaseIdMap.addPurchaseId("103", "003");
        purchaseIdMap.addPurchaseId("104", "004");
        purchaseIdMap.addPurchaseId("105", "005");
        purchaseIdMap.addPurchaseId("106", "013");
        purchaseIdMap.addPurchaseId("107", "007");

        // Ids 201, 202, 204 and 205 get two codes each, one per addPurchaseId call; 203, 206 and
        // 207 get one.
        purchaseIdMap.addPurchaseId("201", "008");
        purchaseIdMap.addPurchaseId("201", "029");

        purchaseIdMap.addPurchaseId("202", "009");
        purchaseIdMap.addPurchaseId("202", "030");

        purchaseIdMap.addPurchaseId("203", "010");

        purchaseIdMap.addPurchaseId("204", "011");
        purchaseIdMap.addPurchaseId("204", "032");

        purchaseIdMap.addPurchaseId("205", "012");
        purchaseIdMap.addPurchaseId("205", "033");

        purchaseIdMap.addPurchaseId("206", "034");
        purchaseIdMap.addPurchaseId("207", "035");
    }

    @Override
    public void onRestart(Activity context) {
        // not used
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onNewIntent(Activity context) {
        // not used
    }

    @Override
    public String getPlatformId() {
        return "";
    }
}
