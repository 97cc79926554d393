/*
 * Robolectric tests that call PayHelper's static entry points as the game script would, once for
 * each sdk_type backend. Two logs are checked: the billing SDK classes log each call under their
 * own tag, and Cocos2dxJavascriptJavaBridge logs every script string it is asked to evaluate.
 * startGame puts sdk_type into the package meta-data, clears the backend and builds AppActivity,
 * whose create step picks the backend.
 */
package net.dalmetro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.dalmetro.pay.aiyouxi.aiyouxiPay;
import net.dalmetro.pay.heyouxi.heyouxiPay;
import net.dalmetro.pay.uni.uniPay;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The script's calls through PayHelper, with the backend that the sdk_type meta-data picks. */
@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {
    private static final String PAY_201 = "{\"purchaseId\":\"201\",\"priceIndex\":1}";
    /**
     * UNPAID and PAID are prefixes, so only the purchase id and payRes (2 for unpaid, 1 for paid)
     * are checked; the quotes are escaped because the JSON arrives inside a quoted script string.
     */
    private static final String UNPAID = "PurchaseAndroid.onPayResult(\"{\\\"purchaseId\\\":\\\"201\\\",\\\"payRes\\\":2";
    private static final String PAID = "PurchaseAndroid.onPayResult(\"{\\\"purchaseId\\\":\\\"201\\\",\\\"payRes\\\":1";
    private static final String GAME_EXIT = "PurchaseAndroid.onGameExit(\"{}\")";

    @After
    public void unpaid() {
        // The SDKs keep the paid answer in static state, so each test is reset to unpaid after it
        // runs.
        EgamePay.setPaid(false);
        GameInterface.setPaid(false);
        Utils.getInstances().setPaid(false);
    }

    private static ActivityController<AppActivity> startGame(String sdkType) {
        Application app = RuntimeEnvironment.getApplication();
        // Writing sdk_type into the shadow package info makes getApplicationInfo with
        // GET_META_DATA return it, so AppActivity's onCreate sees this backend.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("sdk_type", sdkType);
        // Clearing the singleton's backend lets the instanceof checks prove that this start chose
        // it.
        PayHelper.getInstance().mPayment = null;
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** What was logged under tag, once the main looper (the GL-thread stand-in) has run. */
    private static List<String> logs(String tag) {
        // Results posted through Cocos2dxHelper.runOnGLThread land on the main looper, so the
        // looper is idled before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** Pays unpaid and then paid; the script gets both answers in that order. */
    private static void assertPaysUnpaidThenPaid(Runnable setPaid) {
        // The first call gets the SDK's default unpaid answer; setPaid then flips the static flag,
        // so the second call is paid.
        PayHelper.pay(PAY_201);
        setPaid.run();
        PayHelper.pay(PAY_201);
        List<String> script = logs(Cocos2dxJavascriptJavaBridge.TAG);
        assertEquals(2, script.size());
        assertTrue(script.get(0), script.get(0).startsWith(UNPAID));
        assertTrue(script.get(1), script.get(1).startsWith(PAID));
    }

    private static void answerExitDialog(int button) {
        PayHelper.exitGame();
        // The latest dialog is the exit dialog the backend SDK has just shown; clicking a button
        // runs that SDK's exit callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** Cancel sends nothing to the script; confirm sends onGameExit. */
    private static void assertExitAsksFirst() {
        answerExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(logs(Cocos2dxJavascriptJavaBridge.TAG).contains(GAME_EXIT));
        answerExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).contains(GAME_EXIT));
    }

    @Test
    public void aiyouxiPaysExitsShowsMoreGamesAndFollowsTheLifecycle() {
        ActivityController<AppActivity> game = startGame("aiyouxi");
        assertTrue(PayHelper.getInstance().mPayment instanceof aiyouxiPay);
        assertPaysUnpaidThenPaid(() -> EgamePay.setPaid(true));
        // init comes from the activity's create step; purchase 201 at price index 1 must map to
        // the aiyouxi alias TOOL14.
        assertEquals(Arrays.asList("init", "pay TOOL14", "pay TOOL14"), logs(EgamePay.TAG));
        assertExitAsksFirst();
        PayHelper.moreGame();
        assertEquals(Arrays.asList("more"), logs(CheckTool.TAG));
        game.pause();
        assertEquals(Arrays.asList("onResume", "onPause"), logs(EgameAgent.TAG));
    }

    @Test
    public void heyouxiPaysExitsAndShowsMoreGames() {
        startGame("heyouxi");
        assertTrue(PayHelper.getInstance().mPayment instanceof heyouxiPay);
        assertPaysUnpaidThenPaid(() -> GameInterface.setPaid(true));
        assertExitAsksFirst();
        PayHelper.moreGame();
        assertEquals(Arrays.asList("initializeApp", "doBilling 029", "doBilling 029", "viewMoreGames"),
                logs(GameInterface.TAG));
    }

    @Test
    public void uniPaysExitsAtOnceShowsMoreGamesAndFollowsTheLifecycle() {
        ActivityController<AppActivity> game = startGame("uni");
        assertTrue(PayHelper.getInstance().mPayment instanceof uniPay);
        assertPaysUnpaidThenPaid(() -> Utils.getInstances().setPaid(true));
        // This backend asks nothing first: one exitGame call must send onGameExit straight away.
        PayHelper.exitGame();
        assertTrue(logs(Cocos2dxJavascriptJavaBridge.TAG).contains(GAME_EXIT));
        PayHelper.moreGame();
        game.pause();
        // The uni SDK sees the whole run in call order, from its init at create through to
        // onPause.
        assertEquals(Arrays.asList("initPayContext", "onResume", "pay 029", "pay 029", "MoreGame", "onPause"),
                logs(Utils.TAG));
    }

    @Test
    public void unknownSdkTypeLeavesNoBackend() {
        startGame("nosuch");
        assertNull(PayHelper.getInstance().mPayment);
    }

    @Test
    public void scriptQueriesReachTheBackend() {
        startGame("aiyouxi");
        PayHelper.init("{}");
        assertEquals(Arrays.asList("init"), logs(aiyouxiPay.TAG));
        // With this backend the script gets music disabled and an empty platform id.
        assertEquals("{\"enable\":false}", PayHelper.getMusicInfo());
        assertEquals("", PayHelper.getPlatformId());
    }

    @Test
    public void resultWithQuoteAndBackslashReachesTheScriptAsOneStringLiteral() throws Exception {
        // Worked example: the value a"b\c is the JSON text "a\"b\\c", and putting that inside a
        // script string escapes each quote and backslash again, which gives \"a\\\"b\\\\c\". No
        // game activity is built here, since only the bridge call is checked.
        PayHelper.onPayEnd(new JSONObject().put("m", "a\"b\\c"));
        assertEquals(Arrays.asList("PurchaseAndroid.onPayResult(\"{\\\"m\\\":\\\"a\\\\\\\"b\\\\\\\\c\\\"}\")"),
                logs(Cocos2dxJavascriptJavaBridge.TAG));
    }

    @Test
    public void purchaseIdMapFollowsRegistrationOrder() {
        // One purchase id can hold several product ids in registration order: index 1 is the
        // second. An index past the end gives null, an unknown id gives null or an empty list, and
        // a product id maps back to its purchase id.
        PurchaseIdMap map = new PurchaseIdMap();
        map.addPurchaseId("201", "first");
        map.addPurchaseId("201", "second");
        assertEquals("second", map.getProductId("201", 1));
        assertNull(map.getProductId("201", 2));
        assertNull(map.getProductId("999", 0));
        assertEquals(Arrays.asList("first", "second"), map.getProductIds("201"));
        assertTrue(map.getProductIds("999").isEmpty());
        assertEquals("201", map.getPurchaseId("second"));
    }
}
