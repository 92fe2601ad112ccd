/*
 * Exercises the main compass screen with fake sensors. Each test registers only the sensors it
 * wants the device to have, builds the activity, then feeds readings and advances the main looper
 * by hand. GPS is turned off in settings before every test, so no permission request or location
 * work mixes in. The tests cover the heading and direction text, the magnetic readout, level
 * vibration, the menu and the screens it opens, the sliding drawer's measuring, first-run
 * calibration, the alarm for a missing orientation sensor, the praise dialog, the half-splash ad
 * path and the welcome screen.
 */
package com.veldeno.compass.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idoabout.body.AboutActivity;
import com.veldeno.compass.R;
import com.veldeno.compass.calibration.SLDialogActivity;
import com.veldeno.compass.setting.ToggleButtonLin;
import com.veldeno.compass.utils.GlobalConfig;
import com.zenvivel.dtcommon.privacy.PraiseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QNCompassActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** The location part has its own test. */
    @Before
    public void gpsOff() {
        GlobalConfig.setGpsEnable(app, false);
    }

    /**
     * The varargs list is the set of sensors the fake device reports. With none, the activity
     * finds no orientation sensor.
     */
    private QNCompassActivity start(Sensor... present) {
        for (Sensor sensor : present) {
            shadowOf(sensors).addSensor(sensor);
        }
        return Robolectric.buildActivity(QNCompassActivity.class).setup().get();
    }

    private void send(Sensor sensor, float... values) {
        // The event goes only to listeners of this sensor. Idling 20 ms of fake time then lets the
        // work the activity posts to the main looper run before the test reads views.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static String text(QNCompassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headingTurnsTheDialTheShortWayAndShowsDirection() {
        QNCompassActivity activity = start(orientation);
        // For the orientation sensor, the first value is the azimuth in degrees; 45° lies between
        // north and east.
        send(orientation, 45f, 0f, 0f);
        assertEquals("N/E", text(activity, R.id.layout_direction));
        // The dial turns opposite to the heading, so a 45° heading gives it a target of 360 − 45 =
        // 315. One step of 9% of the 45° short gap is 4.05°, which leaves the dial at 355.95.
        assertEquals("45°", text(activity, R.id.layout_angle));
        // target 315 from 0: the short way goes down through 360, 9% of the gap each tick
        assertEquals(355.95f, activity.findViewById(R.id.compass_pointer).getRotation(), 0.01f);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseLocaleShowsChineseDirections() {
        // The zh-rCN qualifier selects the simplified Chinese resources, so the same 45° heading
        // is read from the Chinese strings.
        QNCompassActivity activity = start(orientation);
        send(orientation, 45f, 0f, 0f);
        assertEquals("东北", text(activity, R.id.layout_direction));
    }

    @Test
    public void magneticFieldShowsMicroTesla() {
        QNCompassActivity activity = start(orientation, magnetic);
        // The field strength is the vector length, √(30² + 0² + 40²) = 50, shown with one decimal.
        send(magnetic, 30f, 0f, -40f);
        assertEquals("50.0μT", text(activity, R.id.textview_location_magnetic));
    }

    @Test
    public void enteringLevelVibratesOnceWhileTheSettingIsOn() {
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        start(orientation, accelerometer);
        // A tilted reading (3, 4, 8) followed by a near-level one is the move into level, and that
        // move starts a vibration.
        send(accelerometer, 3f, 4f, 8f);
        send(accelerometer, 0.2f, 0.3f, 9.8f);
        assertTrue(shadowOf(vibrator).isVibrating());
        // After 100 ms of fake time the first vibration is over. The next reading stays level and
        // starts no new vibration, so the device buzzes only on entering level.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        send(accelerometer, 0.1f, 0.1f, 9.8f);
        assertFalse(shadowOf(vibrator).isVibrating());

        // With the setting off, the same tilt-then-level sequence must not vibrate.
        GlobalConfig.setHorizontalVibration(app, false);
        send(accelerometer, 3f, 4f, 8f);
        send(accelerometer, 0.2f, 0.3f, 9.8f);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void menuOpensClosesAndStartsItsScreens() {
        QNCompassActivity activity = start(orientation);
        View menu = activity.findViewById(R.id.setting);
        View button = activity.findViewById(R.id.menu_top_setting);
        // The top setting button toggles the menu. Tapping the compass view or the main layout
        // closes an open menu.
        button.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        button.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        for (int closer : new int[]{R.id.view_compass, R.id.main_compass}) {
            button.performClick();
            activity.findViewById(closer).performClick();
            assertEquals(View.GONE, menu.getVisibility());
        }

        // The first start of this screen also queues the calibration activity. The queue is
        // cleared so that entry is not mistaken for what the menu items start.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.setting_set).performClick();
        assertEquals(ToggleButtonLin.SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.calibration).performClick();
        assertEquals(SLDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.about).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about screen also receives a fixed string under the icpnum extra.
        assertEquals("京ICP备14020820号-3A", about.getStringExtra("icpnum"));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back closes an open menu without leaving. Only a second back, with the menu
        // shut, finishes the activity.
        button.performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerMeasuresByTheOrientationAndTopOffsetOfItsLayout() {
        // These attributes stand in for a layout: a horizontal drawer with a 40 px top offset and
        // the ids of its handle and content children.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "horizontal")
                .addAttribute(android.R.attr.topOffset, "40px")
                .addAttribute(android.R.attr.handle, "@id/handle")
                .addAttribute(android.R.attr.content, "@id/drawer_content")
                .build();
        QNTempSlidingDrawer drawer = new QNTempSlidingDrawer(app, attrs);
        View handle = new View(app);
        handle.setId(R.id.handle);
        drawer.addView(handle, new ViewGroup.LayoutParams(60, 30));
        View content = new View(app);
        content.setId(R.id.drawer_content);
        content.setMinimumWidth(100);
        content.setMinimumHeight(50);
        drawer.addView(content);
        // The children are added by code, not inflated, so onFinishInflate is called by reflection
        // to let the drawer pick up the handle and content that the attributes name.
        ReflectionHelpers.callInstanceMethod(drawer, "onFinishInflate");
        // UNSPECIFIED lets each child take its own size: 60 × 30 for the handle from its layout
        // params, and the 100 × 50 minimum for the content.
        int unspecified = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.UNSPECIFIED);
        drawer.measure(unspecified, unspecified);
        // handle 60 + offset 40 + content 100 across, the taller of content and handle down
        assertEquals(200, drawer.getMeasuredWidth());
        assertEquals(50, drawer.getMeasuredHeight());
    }

    @Test
    public void firstStartOpensCalibrationOnce() {
        // On a first launch the activity opens calibration by itself. A second activity in the
        // same test must not, so the first-run state is kept between them.
        QNCompassActivity first = start(orientation);
        assertEquals(SLDialogActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        QNCompassActivity second = Robolectric.buildActivity(QNCompassActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void noOrientationSensorShowsTheAlarmAndStopsLevelVibration() {
        // With no sensors at all, the alarm dialog shows, level vibration is switched off in
        // settings and first-run calibration is not opened.
        QNCompassActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof QNAlarmDialog && dialog.isShowing());
        assertFalse(GlobalConfig.getHorizontalVibration(app));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The look_into button dismisses the alarm.
        dialog.findViewById(R.id.look_into).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void praiseDialogShowsUntilThumbUp() {
        // Launched with no sensors, the first activity shows the alarm dialog rather than the
        // praise dialog. It is destroyed before the next launch.
        ActivityController<QNCompassActivity> first = Robolectric.buildActivity(QNCompassActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PraiseDialog);
        first.destroy();
        start(orientation);
        // The next launch shows the praise dialog. Thumb up stores false for getIsPraise. After
        // Robolectric's dialog record is cleared, a third launch shows no dialog at all.
        Dialog praise = ShadowDialog.getLatestDialog();
        assertTrue(praise instanceof PraiseDialog && praise.isShowing());
        praise.findViewById(R.id.praise_thumb_up).performClick();
        assertFalse(GlobalConfig.getIsPraise(app));
        ShadowDialog.reset();
        start(orientation);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void halfSplashAsksForTheFullScreenVideo() {
        // The half-splash extra makes the activity request a full-screen video. In the test there
        // is no ad to show, and the check is that this error appears in the log under the
        // activity's tag.
        Intent intent = new Intent(app, QNCompassActivity.class).putExtra("isShowHalfSplash", true);
        shadowOf(sensors).addSensor(orientation);
        Robolectric.buildActivity(QNCompassActivity.class, intent).setup();
        assertTrue(ShadowLog.getLogsForTag("QNCompassActivity").stream()
                .anyMatch(log -> log.msg.equals("onError: no ad to show")));
    }

    @Test
    public void welcomeOpensTheCompassAndCloses() {
        // The welcome screen hands straight over to the compass and finishes itself.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(QNCompassActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
