/*
 * Routes payment calls between the Cocos2d-x JavaScript game and one payment backend chosen at
 * runtime. onCreate reads the sdk_type meta-data, loads the matching PayInterface class by
 * reflection and keeps it in the shared singleton. The lifecycle methods then forward to that
 * backend. The static methods are the entry points the script side calls with JSON strings, and
 * they expect onCreate to have already set mPayment. onPayEnd and onGameExit send backend results
 * back by evaluating script on the GL thread.
 */
package net.dalmetro.pay;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.javascript.CommonUtil;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
    /**
     * The single shared instance, created lazily on the first getInstance call; every static entry
     * point reaches the backend through it.
     */
    private static PayHelper sInstance;

    /**
     * The loaded backend stays null until onCreate loads a class, and it is set at most once
     * because onCreate only loads while it is null.
     */
    public PayInterface mPayment;

    private PayHelper(){}
    public static PayHelper getInstance(){
        if(sInstance == null){
            sInstance = new PayHelper();
        }
        return sInstance;
    }

    /**
     * This and the other lifecycle forwards do nothing when no backend was loaded.
     */
    public void onResume(Activity context) {
        if(mPayment != null){
            mPayment.onResume(context);
        }
    }

    public void onPause(Activity context) {
        if(mPayment != null){
            mPayment.onPause(context);
        }
    }

    public void onStart(Activity context){
        if(mPayment != null){
            mPayment.onStart(context);
        }
    }

    public void onStop(Activity context){
        if(mPayment != null){
            mPayment.onStop(context);
        }
    }

    /**
     * The boolean that the backend returns is discarded here.
     */
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        if(mPayment != null){
            mPayment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onCreate(Activity context){
        if(mPayment == null){
            String payType;
            try {
                payType = CommonUtil.getMetaData("sdk_type");
                // The class name is built from the sdk_type meta-data, so a value X must match a
                // class net.dalmetro.pay.X.XPay, e.g. "aiyouxi" gives
                // net.dalmetro.pay.aiyouxi.aiyouxiPay.
                Class<?>  clz = Class.forName("net.dalmetro.pay." + payType + "." + payType +"Pay");
                // newInstance uses the class's no-argument constructor, and the cast requires the
                // class to implement PayInterface.
                mPayment = (PayInterface) clz.newInstance();
                mPayment.onCreate(context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public void onRestart(Activity context) {
        if(mPayment != null){
            mPayment.onRestart(context);
        }
    }
    public void onDestroy(Activity context) {
        if(mPayment != null){
            mPayment.onDestroy(context);
        }
    }
    public void onNewIntent(Activity context){
        if(mPayment != null){
            mPayment.onNewIntent(context);
        }
    }

    /**
     * If the JSON is malformed, the exception is printed and the call never reaches the backend.
     */
    public static void init(String argsStr){
        try {
            JSONObject json = new JSONObject(argsStr);
            getInstance().mPayment.init(Cocos2dxHelper.getActivity(), json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void pay(String argsStr){
        try {
            JSONObject json = new JSONObject(argsStr);
            getInstance().mPayment.pay(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void exitGame(){
        getInstance().mPayment.onExit(Cocos2dxHelper.getActivity());
    }

    public static void moreGame(){
        getInstance().mPayment.moreGame(Cocos2dxHelper.getActivity());
    }
    /**
     * Posted to the GL thread so the script is evaluated where the JavaScript engine runs, not on
     * the backend's callback thread.
     */
    public static void onPayEnd(final JSONObject result){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Backslashes are doubled before quotes are escaped so the JSON fits inside a
                // double-quoted script literal; {"payRes":1} becomes {\"payRes\":1}. Swapping the
                // two steps would double the backslashes just placed before each quote.
                String resultStr = result.toString().replace("\\", "\\\\").replaceAll("\"","\\\\\"");
                Cocos2dxJavascriptJavaBridge.evalString(
                        "PurchaseAndroid.onPayResult(\"" + resultStr + "\")");
            }
        });
    }
    public static void onGameExit(final JSONObject result){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same escaping as onPayEnd, so the script receives one JSON string
                // argument.
                String resultStr = result.toString().replace("\\", "\\\\").replaceAll("\"","\\\\\"");
                Cocos2dxJavascriptJavaBridge.evalString(
                        "PurchaseAndroid.onGameExit(\"" + resultStr + "\")");
            }
        });
    }

    public static String getMusicInfo(){
        JSONObject json = new JSONObject();
        try {
            // Because the class is looked up by name, the check still returns a result when that
            // backend is not packaged.
            Class<?> clz = Class.forName("net.dalmetro.pay.operator.operatorPay");

            if (clz.isInstance(getInstance().mPayment)) {
                try {
                    json.put("enable", false);
                    // musicOn is added only when the loaded backend is that class.
                    json.put("musicOn", getInstance().mPayment.isMusicEnable());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    json.put("enable", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            try {
                json.put("enable", false);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return json.toString();
    }
    public static String getPlatformId(){
        return getInstance().mPayment.getPlatformId();
    }
}
