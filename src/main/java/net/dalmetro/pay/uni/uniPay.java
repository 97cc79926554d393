/*
 * Connects the game's purchase, pause, resume and more-games calls to the Utils payment library.
 * onCreate stores the activity, registers a table from purchase ids to codes, and initializes the
 * library's pay context on the UI thread. pay looks up a code on the UI thread, starts a payment,
 * and passes the library's flag and time values to PayHelper.onPayEnd. An exit is reported to
 * PayHelper at once, with no prompt.
 */
package net.dalmetro.pay.uni;

import android.app.Activity;
import android.content.Intent;

import com.unicom.dcLoader.Utils;

import net.dalmetro.pay.PayHelper;
import net.dalmetro.pay.PayInterface;
import net.dalmetro.pay.PurchaseIdMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class uniPay implements PayInterface {
    public static final String TAG = "PAY";
    private PurchaseIdMap purchaseIdMap = new PurchaseIdMap();
    /**
     * Set in onCreate and read by pay, so pay needs onCreate to have run.
     */
    private Activity mContext;

    @Override
    public void init(Activity ctx, JSONObject params) {

    }

    @Override
    public void pay(final JSONObject params) {
        // Reading params, the lookup and the payment all run on the Cocos2dxHelper activity's UI
        // thread; when pay is called from another thread, it returns before they run.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // purchaseId is final so the result listener can copy it into the result.
                    final String purchaseId = params.getString("purchaseId");

                    int priceIndex = params.getInt("priceIndex");
                    String number = purchaseIdMap.getProductId(purchaseId, priceIndex);
                    Utils.getInstances().pay(mContext, number, new Utils.UnipayPayResultListener() {
                        @Override
                        public void PayResult(String cpparam, int flag, int time,
                                              String errMsg) {
                            JSONObject jsonObject = new JSONObject();

                            try {
                                jsonObject.put("purchaseId", purchaseId);
                                // flag is reported as payRes without mapping, and the listener's
                                // time argument is sent as errorCode; cpparam and errMsg are not
                                // passed on.
                                jsonObject.put("payRes", flag);
                                jsonObject.put("errorCode", time);
                                PayHelper.onPayEnd(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause(Activity context) {
        Utils.getInstances().onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        Utils.getInstances().onResume(context);
    }

    @Override
    public void onExit(Activity context) {
        // The exit is confirmed at once with an empty result, without any prompt from the library.
        JSONObject result = new JSONObject();
        PayHelper.onGameExit(result);
    }

    @Override
    public void moreGame(Activity context) {
        Utils.getInstances().MoreGame(context);
    }

    @Override
    public boolean isMusicEnable() {
        // Always reports music as off.
        return false;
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
    public void onCreate(final Activity context) {
        mContext = context;
        //道具
        purchaseIdMap.addPurchaseId("101", "001");
        purchaseIdMap.addPurchaseId("102", "002");
        purchaseIdMap.addPurchaseId("103", "003");
        purchaseIdMap.addPurchaseId("104", "004");
        purchaseIdMap.addPurchaseId("105", "005");
        purchaseIdMap.addPurchaseId("106", "013");
        purchaseIdMap.addPurchaseId("107", "007");

        // Ids 201, 202, 204 and 205 get two codes each; the other ids get one.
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

        // The pay context is initialized on the UI thread after the table is filled; its listener
        // ignores every result, so this call sends nothing to PayHelper.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Utils.getInstances().initPayContext(context, new Utils.UnipayPayResultListener() {

                    @Override
                    public void PayResult(String cpparam, int flag, int time,
                                          String errMsg) {
                    }
                });
            }
        });
    }

    @Override
    public void onRestart(Activity context) {
        // not used
    }

    @Override
    public void onDestroy(Activity context) {
        // not used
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
