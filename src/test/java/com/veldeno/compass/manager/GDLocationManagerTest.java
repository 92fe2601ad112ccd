/*
 * Checks that the location manager passes fixes to a registered listener once started, and none
 * after stop. Fixes come from Robolectric's LocationManager, one per fake second. After stop, two
 * idle seconds let any fix already in flight arrive before the count is taken, and ten more pushes
 * must not raise the count.
 */
package com.veldeno.compass.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.location.AMapLocation;
import com.veldeno.compass.Fixes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDLocationManagerTest {

    @Test
    public void startDeliversFixesAndStopEndsThem() {
        Fixes.grantLocation();
        GDLocationManager manager = new GDLocationManager(RuntimeEnvironment.getApplication());
        List<AMapLocation> fixes = new ArrayList<>();
        assertTrue(manager.registerListener(fixes::add));
        manager.start();
        assertTrue(Fixes.push(48.8566, 2.3522, 0.0, 0f, 20, () -> !fixes.isEmpty()));
        // Error code 0 marks a good fix. The latitude must match the pushed value to within 1e-4.
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(48.8566, fixes.get(0).getLatitude(), 1e-4);

        manager.stop();
        Fixes.idle(2, () -> false);
        int count = fixes.size();
        Fixes.push(48.8566, 2.3522, 0.0, 0f, 10, () -> false);
        assertEquals(count, fixes.size());
    }
}
