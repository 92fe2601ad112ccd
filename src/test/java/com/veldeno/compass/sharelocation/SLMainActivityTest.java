/*
 * Robolectric tests for the share-location screen. A located screen is built with permission
 * granted and one fix pushed, and the tests then check the map's markers and camera, the saved
 * screenshot, the share panel, and the intents that each share target starts. The map's private
 * marker list is read by reflection because the map object offers no getter for it.
 */
package com.veldeno.compass.sharelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.veldeno.compass.Fixes;
import com.veldeno.compass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SLMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the storage roots it has seen, and each test has its own. */
    @Before
    public void freshFileProvider() {
        // This runs before every test so that the share's file URI is built against this test's
        // storage directory, not against roots cached by an earlier test in the same JVM.
        Fixes.setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Fixes.push then
     * delivers one fix at 39.9087, 116.3975 and reports whether currentLocation got set, and the
     * assert fails the test if it did not.
     */
    private static SLMainActivity locatedScreen() {
        Fixes.grantLocation();
        SLMainActivity activity = Robolectric.buildActivity(SLMainActivity.class).setup().get();
        assertTrue(Fixes.push(39.9087, 116.3975, 50.0, 0f, 20, () -> activity.currentLocation != null));
        return activity;
    }

    /** The map stand-in's markers. */
    private static List<?> markers(SLMainActivity activity) throws ReflectiveOperationException {
        // The returned list is the live field, so its size follows later addMarker and clear calls
        // on the same map.
        Field field = com.amap.api.maps.AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        return (List<?>) field.get(activity.aMap);
    }

    private static int panel(SLMainActivity activity) {
        return activity.findViewById(R.id.share_rel).getVisibility();
    }

    @Test
    public void aFixIsMarkedAndSharedToWeChat() throws Exception {
        // Registering a package with this name makes the target app count as installed, so the
        // share goes straight to its component. The next test leaves it out and gets a chooser
        // instead.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        SLMainActivity activity = locatedScreen();
        assertEquals(1, markers(activity).size());
        // With a delta of 0, the camera must sit exactly on the stored coordinates, at zoom 16.
        assertEquals(activity.latitude, activity.aMap.getCameraPosition().target.latitude, 0);
        assertEquals(activity.longitude, activity.aMap.getCameraPosition().target.longitude, 0);
        assertEquals(16f, activity.aMap.getCameraPosition().zoom, 0f);

        activity.findViewById(R.id.share_btn).performClick();
        // decodeFile gives null if the share did not write the file, and the size checks below
        // would then throw. The exact 206 by 120 size ties this test to how the screenshot is
        // sized.
        Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "location.jpg").getPath());
        assertEquals(206, saved.getWidth());
        assertEquals(120, saved.getHeight());
        assertEquals(View.VISIBLE, panel(activity));

        activity.findViewById(R.id.wechat).performClick();
        // getNextStartedActivity pops the oldest intent not yet read, so this is the first launch
        // after the tap.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在"));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutTheAppTheChooserOpensAndASecondShareHidesThePanel() {
        SLMainActivity activity = locatedScreen();
        activity.findViewById(R.id.share_btn).performClick();
        activity.findViewById(R.id.qq).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
        // A second tap on the share button toggles the open panel shut.
        activity.findViewById(R.id.share_btn).performClick();
        assertEquals(View.GONE, panel(activity));
    }

    @Test
    public void shareWaitsForAFixAndAnEarlyFixWaitsForTheMap() throws Exception {
        // Only create() runs here, so the map has not been resumed or reported loaded, and a
        // marker asked for now has to wait.
        ActivityController<SLMainActivity> controller = Robolectric.buildActivity(SLMainActivity.class).create();
        SLMainActivity activity = controller.get();
        SLMainActivity.showLocationMarker(activity, "here", 30.0, 120.0);
        assertTrue(markers(activity).isEmpty());
        controller.start().resume().visible();
        activity.findViewById(R.id.share_btn).performClick();
        assertEquals(app.getString(R.string.no_access_current_location), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel(activity));

        // Idling runs the main-loop tasks queued on resume, including the map's loaded report.
        // After that the deferred marker at 30.0 appears and the camera moves to it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, markers(activity).size());
        assertEquals(30.0, activity.aMap.getCameraPosition().target.latitude, 0);

        // The map never calls its marker click listener, so the test calls onMarkerClick itself. A
        // result of true means the click was handled, and the camera recentres on 31.0 at zoom 16.
        assertTrue(activity.onMarkerClick(activity.aMap.addMarker(new MarkerOptions().position(new LatLng(31.0, 121.0)))));
        assertEquals(31.0, activity.aMap.getCameraPosition().target.latitude, 0);
        assertEquals(16f, activity.aMap.getCameraPosition().zoom, 0f);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
