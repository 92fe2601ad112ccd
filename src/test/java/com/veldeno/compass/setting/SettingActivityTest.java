/*
 * Checks three things on the settings screen: it shows the stored switch states, each click writes
 * to GlobalConfig, and reset sets all six options back to on. Each toggle is reached through its
 * row's mTogglebutton field, and the selected state stands for on.
 */
package com.veldeno.compass.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldeno.compass.R;
import com.veldeno.compass.utils.GlobalConfig;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static ToggleButton toggle(ToggleButtonLin.SettingActivity activity, int id) {
        return ((ToggleButtonLin) activity.findViewById(id)).mTogglebutton;
    }

    @Test
    public void switchesAreRestoredSavedAndReset() {
        Context context = RuntimeEnvironment.getApplication();
        // Two options are stored off before the screen is built, so the restored state differs
        // from the defaults. Altitude unit is left alone and shows on.
        GlobalConfig.setGpsEnable(context, false);
        GlobalConfig.setSpeedUnit(context, false);
        ToggleButtonLin.SettingActivity activity =
                Robolectric.buildActivity(ToggleButtonLin.SettingActivity.class).setup().get();
        assertFalse(toggle(activity, R.id.gps).isSelected());
        assertFalse(toggle(activity, R.id.speed_unit).isSelected());
        assertTrue(toggle(activity, R.id.altitude_unit).isSelected());

        // Each click flips the stored value from what is shown. GPS goes from off to on, while
        // horizontal vibration and compass unit go from their on default to off.
        toggle(activity, R.id.gps).performClick();
        assertTrue(GlobalConfig.getGpsEnable(context));
        toggle(activity, R.id.horizontal_vibration).performClick();
        assertFalse(GlobalConfig.getHorizontalVibration(context));
        toggle(activity, R.id.compass_unit).performClick();
        assertFalse(GlobalConfig.getCompassUnit(context));

        // Reset writes true to all six options and refreshes the switches, so speed unit, stored
        // off before, shows selected again.
        activity.findViewById(R.id.reply_default).performClick();
        assertTrue(GlobalConfig.getHorizontalVibration(context) && GlobalConfig.getSpeedUnit(context)
                && GlobalConfig.getCompassUnit(context) && GlobalConfig.getGpsEnable(context)
                && GlobalConfig.getAltitudeUnit(context) && GlobalConfig.getLatitudeLongitudeUnit(context));
        assertTrue(toggle(activity, R.id.speed_unit).isSelected());

        // The back button finishes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
