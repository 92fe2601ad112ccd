/*
 * Launches the about screen with an "icpnum" extra, checks that the ICP and version lines show,
 * then checks that back finishes it.
 */
package com.idoabout.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsIcpNumberAndVersion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class).putExtra("icpnum", "ICP-1");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("ICP-1", ((TextView) about.findViewById(R.id.about_icp)).getText().toString());
        // The version text is the about_version string formatted with this build's versionName,
        // 1.1.1.
        assertEquals("版本 1.1.1", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_back).performClick();
        // The back control finishes the activity.
        assertTrue(about.isFinishing());
    }
}
