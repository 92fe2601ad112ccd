/*
 * Fills the about screen when it is created: the version line from the package's versionName, the
 * ICP line from the launching intent's "icpnum" extra, and a back control that finishes the
 * activity.
 */
package com.idoabout.body;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * About screen: the app's name, its version and the ICP number passed as extra "icpnum".
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Starts empty so a failed package lookup still fills the version string, just with an
        // empty version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version));
        // A launch without the extra gets an empty line rather than null text.
        String icp = getIntent().getStringExtra("icpnum");
        ((TextView) findViewById(R.id.about_icp)).setText(icp == null ? "" : icp);
        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
