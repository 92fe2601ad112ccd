/*
 * Starts QNCompassActivity and finishes directly from onCreate, after setting a translucent status
 * bar, the layout and a skip text whose click does the same. A delayed runnable and a gate method
 * offer the same jump. The gate uses canJumpImmediately with onResume and onPause, so a jump asked
 * for while paused happens on the next resume. A static helper reads a stored splash record from
 * the "gdt_config" preferences.
 */
package com.veldeno.compass.compass;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.veldeno.compass.QNBasActivity;
import com.veldeno.compass.R;

public class WelcomeActivity extends QNBasActivity {

    public static final String SHARED_NAME = "idocompass";
    public static final String KEY_IS_HAS_SHORT_CUT = "key_is_has_short_cut";

    public static final String KEY_GET_INTO_LAST_TIME = "key_get_into_last_time";

    private static final int SHOW_COUNT_EVERYDAY = 3;
    private static final String PREFS_FILE = "gdt_config";
    private static final String adPlaceId = "YOUR_AD_PLACE_ID";

    private TextView skipTxt;
    private ViewGroup container;
    public boolean canJumpImmediately = false;

    /**
     * Performs the same navigation as jump(); showSplash posts it after 1000 ms on a Handler for
     * the calling thread's looper.
     */
    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {

            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, QNCompassActivity.class);
            startActivity(intent);
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_welcome);

        skipTxt = (TextView) findViewById(R.id.skipText);
        skipTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, QNCompassActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Runs on every creation, so this activity finishes right after its layout is set.
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, QNCompassActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * A first call while the gate is clear only arms it; a call with the gate set, or the next
     * onResume, jumps.
     */
    private void jumpWhenCanClick() {
        if (this.canJumpImmediately) {
            jump();
        } else {
            this.canJumpImmediately = true;
        }
    }

    private void jump() {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, QNCompassActivity.class);
        startActivity(intent);
        finish();
    }

    private void showSplash() {
        new Handler().postDelayed(jumpRunnable, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so it does not leave this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.canJumpImmediately) {
            jumpWhenCanClick();
        }

        // The gate is armed only after the check, so the first resume never jumps on its own.
        this.canJumpImmediately = true;
        UMPostUtils.INSTANCE.onActivityResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canJumpImmediately = false;

        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    /**
     * Returns the empty string when nothing has been stored under that key.
     */
    public static String getShowSplashByCountToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE,
                Context.MODE_PRIVATE);
        return sp.getString("splash_count_and_time", "");
    }

}
