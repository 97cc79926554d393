/*
 * Robolectric tests of the app's start: the splash shows its layout, starts AppActivity after
 * exactly 3000 ms of main-looper time and finishes, and the game activity then picks the aiyouxi
 * backend; the WeChat callback activity finishes as soon as it is created.
 */
package net.dalmetro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenranex.buriedtown.R;
import com.zenranex.buriedtown.a.wxapi.WXEntryActivity;

import java.time.Duration;

import net.dalmetro.pay.aiyouxi.SplashActivity;
import net.dalmetro.pay.aiyouxi.aiyouxiPay;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher splash hands over to the game, which creates its backend. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashShowsItsLayoutThenStartsTheGameWithTheManifestBackend() {
        // PayHelper is a singleton, so its backend is cleared first; otherwise a backend left by
        // an earlier test would satisfy the final check.
        PayHelper.getInstance().mPayment = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash's first content child must have the same background colour as a fresh
        // inflation of its layout.
        ColorDrawable layoutColour = (ColorDrawable) LayoutInflater.from(splash)
                .inflate(R.layout.aiyouxi_splash_layout, null).getBackground();
        assertEquals(layoutColour.getColor(),
                ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // Finding nothing at 2999 ms and a started activity at 3000 ms pins the delay to exactly
        // 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Robolectric.buildActivity(AppActivity.class, started).setup();
        assertTrue(PayHelper.getInstance().mPayment instanceof aiyouxiPay);
    }

    @Test
    public void weChatCallbackReturnsToTheGame() {
        Intent intent = new Intent().setClassName("com.zenranex.buriedtown",
                WXEntryActivity.class.getName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
    }
}
