/*
 * Walks the splash screen through its two kinds of start. A first start waits on the agreement
 * dialog. Later starts go on to the compass either by a countdown or through the splash-ad path.
 * Static state is reset before each test, because the shared-preferences singleton and the ad
 * manager's init flag would otherwise carry over from another test. Each case ends in
 * compassStartedBy, which checks that the compass was started and the splash finished, then
 * returns the intent so its half-splash extra can be read.
 */
package com.veldeno.compass.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.veldeno.compass.Fixes;
import com.veldeno.compass.R;
import com.veldeno.compass.utils.SharedPref;
import com.zenvivel.dtcommon.privacy.AgreementDialog;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshState() {
        // Without this reset, a test would see the saved flags of an earlier test and an ad
        // manager already marked as initialised.
        Fixes.setStatic(SharedPref.class, "instance", null);
        Fixes.setStatic(TTManagerHolder.class, "sInitSuccess", false);
    }

    private static Intent compassStartedBy(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QNCompassActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstStartFromTheLauncherWaitsForTheAgreement() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent resolves to the splash screen, so the test starts it the way the
        // home screen does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);

        // Disagreeing starts nothing and leaves the dialog open, even after five fake seconds.
        dialog.findViewById(R.id.agreement_disagree).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        // Agreeing saves the first-start flag and initialises the ad manager. The compass starts
        // 300 ms later.
        dialog.findViewById(R.id.agreement_agree).performClick();
        assertTrue(SharedPref.getInstance(splash).getBoolean("flashlight_first", false));
        assertTrue(TTManagerHolder.getInitSuccess());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // getBooleanExtra gets the opposite default here and in the later test, so each assertion
        // passes only if the extra is really present with the expected value.
        assertFalse(compassStartedBy(splash).getBooleanExtra("isShowHalfSplash", true));
    }

    @Test
    public void laterStartsGoOnByCountdownOrSplashAd() {
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // This is not a first start, and main_interaction_open set to true selects the countdown
        // path.
        pref.putBoolean("flashlight_first", true);
        pref.putBoolean("main_interaction_open", true);
        SplashActivity countdown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back during the countdown is not consumed and does not end the splash.
        assertFalse(countdown.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(countdown.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(compassStartedBy(countdown).getBooleanExtra("isShowHalfSplash", false));

        // With main_interaction_open false, the splash takes the ad path. The ad manager is
        // initialised, nothing opens at once, and the compass follows after 300 ms without the
        // half-splash flag.
        pref.putBoolean("main_interaction_open", false);
        SplashActivity ad = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TTManagerHolder.getInitSuccess());
        assertNull(shadowOf(ad).getNextStartedActivity());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertFalse(compassStartedBy(ad).getBooleanExtra("isShowHalfSplash", true));
    }
}
