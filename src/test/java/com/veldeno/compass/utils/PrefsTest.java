/*
 * Tests the key-value helper on the "config" preferences file and the two GlobalConfig flags read
 * through the same context. The singleton is reset before each test so that it is rebuilt for the
 * current application.
 */
package com.veldeno.compass.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.veldeno.compass.Fixes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshSingleton() {
        Fixes.setStatic(SharedPref.class, "instance", null);
    }

    @Test
    public void sharedPrefStoresEachTypeInTheConfigFile() {
        SharedPref pref = SharedPref.getInstance(context);
        pref.put("s", "text");
        pref.put("i", 7);
        pref.put("l", 8L);
        pref.put("b", true);
        pref.put("f", 1.5f);
        assertEquals("text", pref.get("s"));
        // These equalities need get to return the same boxed type that was stored, such as Integer
        // for 7 and Long for 8L; a widened value would not be equal.
        assertEquals(7, pref.get("i"));
        assertEquals(8L, pref.get("l"));
        assertEquals(true, pref.get("b"));
        assertEquals(1.5f, pref.get("f"));
        assertEquals(7, context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("i", 0));
        assertNull(pref.get("missing"));

        pref.remove("s");
        assertFalse(pref.contains("s"));
        assertTrue(pref.contains("i"));
        pref.clear();
        assertFalse(pref.contains("i"));
        // After clear the key is gone, so getInt falls back to the default passed in, 3.
        assertEquals(3, pref.getInt("i", 3));
    }

    @Test
    public void globalConfigFlagsKeepTheirDefaultsUntilSet() {
        // GPS starts on and the first-praise flag starts off until they are set.
        assertTrue(GlobalConfig.getGpsEnable(context));
        assertFalse(GlobalConfig.getIsFirstPraise(context));
        GlobalConfig.setGpsEnable(context, false);
        GlobalConfig.setIsFirstPraise(context, true);
        assertFalse(GlobalConfig.getGpsEnable(context));
        assertTrue(GlobalConfig.getIsFirstPraise(context));
    }
}
