/*
 * Runs one vibration of a given length through the system vibrator service.
 */
package com.veldeno.compass.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    /**
     * Vibrates once for the given milliseconds.
     */
    public static void vSimple(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A null service is skipped, so the call then does nothing.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
