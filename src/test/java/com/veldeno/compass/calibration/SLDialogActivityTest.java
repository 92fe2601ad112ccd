/*
 * Checks the calibration screen under Robolectric. A fake accelerometer is registered before the
 * activity is built. The test reads the shown frame back through the resource id that each
 * drawable was created from, and it advances the main looper by hand to move the animation. One
 * test walks through the frame timing and the OK button. The other feeds accelerometer readings
 * until a shake closes the screen.
 */
package com.veldeno.compass.calibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.ImageView;

import com.veldeno.compass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SLDialogActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private ActivityController<SLDialogActivity> controller;

    @Before
    public void setUp() {
        // The sensor is added before the activity is built, so it is already present when the
        // activity starts and asks for sensors.
        shadowOf(sensors).addSensor(accelerometer);
        controller = Robolectric.buildActivity(SLDialogActivity.class).setup();
    }

    private void accelerate(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    private int frame() {
        ImageView image = controller.get().findViewById(R.id.calibration_dialog);
        // The drawable's source resource id tells which calibration frame is on screen, without
        // reading any animation state.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void framesCycleAndOkCloses() {
        assertEquals(R.drawable.calibration1, frame());
        // At 300 ms the second frame shows. After 2100 ms in all, the first frame is back, so the
        // frames have wrapped around.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.calibration2, frame());
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.calibration1, frame());

        controller.get().findViewById(R.id.calibration_ok_btn).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aShakeClosesWithToastAndVibration() {
        // These two near-rest readings differ only a little, so they must not count as a shake.
        accelerate(0f, 0f, 9.8f);
        accelerate(0.5f, 0.3f, 9.6f);
        assertFalse(controller.get().isFinishing());

        // A sudden jump to 20 on x and 8 on y is a shake. The screen finishes, shows the
        // calibration text as a toast, vibrates for 60 ms and unregisters from the sensor.
        accelerate(20f, 8f, 9.8f);
        assertTrue(controller.get().isFinishing());
        assertEquals(app.getString(R.string.calibration_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(60, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The destroy runs after the listeners are already gone, so teardown is exercised in that
        // state.
        controller.destroy();
    }
}
