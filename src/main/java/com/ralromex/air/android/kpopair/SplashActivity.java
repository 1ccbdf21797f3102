/*
 * Shows the splash layout without a title bar, then finishes itself after MIN_DISPLAY_TIME.
 */
package com.ralromex.air.android.kpopair;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

public class SplashActivity extends Activity {
    private static final long MIN_DISPLAY_TIME = 1500;
    /**
     * Any message closes the activity. The message's contents are never read.
     */
    Handler splashFinishHandler = new Handler() {
        public void handleMessage(Message msg) {
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash);
        // Posts an empty message that arrives 1500 ms later and triggers finish().
        splashFinishHandler.sendEmptyMessageDelayed(0, MIN_DISPLAY_TIME);    
    }
}
