/*
 * Drives the compass screen's location display with fixes pushed into Robolectric's
 * LocationManager. There is no network, so the location SDK uses its default key. Each test builds
 * a fresh activity and waits on visible state, the reposition button and the location text, rather
 * than on fixed delays, then reads the formatted text back. The unit settings decide the formats:
 * first metric with degrees, minutes and seconds, then imperial with whole degrees.
 */
package com.veldeno.compass.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.vallelia.gdrandomidlib.GDLocationUtils;
import com.veldeno.compass.Fixes;
import com.veldeno.compass.R;
import com.veldeno.compass.utils.GlobalConfig;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In name order, so that the failed fix, which needs the SDK's state fresh (see pom.xml), comes first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CompassLocationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Offline, so the key list is not asked for and the default key is used; no client left from another test. */
    @Before
    public void offline() {
        GDLocationUtils.Companion.getInstance().destroy();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String text(QNCompassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A fix counts as shown only when both conditions hold: the reposition button is visible again
     * and the coordinate text is filled in.
     */
    private static boolean located(QNCompassActivity activity) {
        return activity.findViewById(R.id.reposition).getVisibility() == View.VISIBLE
                && !text(activity, R.id.textview_location).isEmpty();
    }

    @Test
    public void aFixShowsCoordinatesAltitudeAndSpeedAndRepositionAsksAgain() {
        Fixes.grantLocation();
        QNCompassActivity activity = Robolectric.buildActivity(QNCompassActivity.class).setup().get();
        // Up to 20 fake seconds of fixes are pushed. A speed of 10 m/s is shown as 36.0 km/h (10 ×
        // 3.6), and 52 m of altitude is shown as given.
        assertTrue(Fixes.push(39.9087, 116.3975, 52.0, 10f, 20, () -> located(activity)));
        assertEquals("纬度 39°54'35\" 经度 116°24'14\"", text(activity, R.id.textview_location));
        assertEquals("52.0米", text(activity, R.id.textview_location_altitude));
        assertEquals("36.0公里/小时", text(activity, R.id.textview_location_speed));

        // Reposition goes back to the acquiring state and hides its button until the next fix.
        // located therefore turns false again, and the second push really waits for a new fix.
        activity.findViewById(R.id.reposition).performClick();
        assertEquals(activity.getString(R.string.acquiring_position), text(activity, R.id.menu_top_location_text));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.reposition).getVisibility());
        // All three units are switched off before the second fix. 52 m × 3.2808 gives 170.6 ft, 10
        // m/s × 2.2369 gives 22.4 mph, and coordinates drop to whole degrees.
        GlobalConfig.setAltitudeUnit(app, false);
        GlobalConfig.setSpeedUnit(app, false);
        GlobalConfig.setLatitudeLongitudeUnit(app, false);
        assertTrue(Fixes.push(39.9087, 116.3975, 52.0, 10f, 20, () -> located(activity)));
        assertEquals("纬度 39° 经度 116°", text(activity, R.id.textview_location));
        assertEquals("170.6英尺", text(activity, R.id.textview_location_altitude));
        assertEquals("22.4英里/小时", text(activity, R.id.textview_location_speed));
    }

    @Test
    public void aFailedFixShowsItsError() {
        Fixes.grantLocation();
        QNCompassActivity activity = Robolectric.buildActivity(QNCompassActivity.class).setup().get();
        // the SDK gives up after about 13 fake seconds
        assertTrue(Fixes.idle(60, () -> !text(activity, R.id.menu_top_location_text).isEmpty()));
        // After the failure, the reposition button is offered again and the coordinate text stays
        // empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reposition).getVisibility());
        assertTrue(text(activity, R.id.textview_location).isEmpty());
    }

    @Test
    public void permissionIsAskedOnlyWithGpsOn() {
        // Location permission is not granted in this test, so an activity with GPS on in settings
        // has to ask for it.
        QNCompassActivity asking = Robolectric.buildActivity(QNCompassActivity.class).setup().get();
        assertNotNull(shadowOf(asking).getLastRequestedPermission());
        GlobalConfig.setGpsEnable(app, false);
        // With GPS off, the second activity must not ask, even though the permission is still
        // missing; each activity's shadow keeps its own last request.
        QNCompassActivity off = Robolectric.buildActivity(QNCompassActivity.class).setup().get();
        assertNull(shadowOf(off).getLastRequestedPermission());
    }
}
