/*
 * Shows a splash layout for a fixed delay and then hands over to the game's main AppActivity.
 */
package net.dalmetro.pay.aiyouxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenranex.buriedtown.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiyouxi_splash_layout);
        final Activity activity = this;
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(activity, AppActivity.class);
                activity.startActivity(mainIntent);
                // Finishing the activity removes the splash screen from the back stack, so
                // pressing Back from the game does not return to it.
                activity.finish();
            }
            /**
             * 延迟3000毫秒，即跳转
             */
        }, 3000);
    }
}
