/*
 * Shows a dialog-style calibration screen that plays a seven-frame image sequence and closes in
 * one of two ways. The OK button simply finishes it. A shake reported by SLShakeDetector also
 * closes it, after a short vibration and a confirmation toast. The detector is started at the end
 * of onCreate and stopped both in the shake handler and in onDestroy.
 */
package com.veldeno.compass.calibration;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldeno.compass.R;
import com.veldeno.compass.utils.VibrateHelp;

public class SLDialogActivity extends Activity {
    private ImageView mDialogAnim;
    private Button mDialogOkBtn;
    private AnimationDrawable animationDrawable;
    private SLShakeDetector mShake;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        mDialogAnim = (ImageView) findViewById(R.id.calibration_dialog);
        animationDrawable = (AnimationDrawable) mDialogAnim.getDrawable();
        int framesDrawableResIDs[] = new int[]{
                R.drawable.calibration1,
                R.drawable.calibration2,
                R.drawable.calibration3,
                R.drawable.calibration4,
                R.drawable.calibration5,
                R.drawable.calibration6,
                R.drawable.calibration7};
        // The frame IDs and 300 go to SceneAnimation together with the ImageView; no reference to
        // the instance is kept here.
        new SceneAnimation(mDialogAnim, framesDrawableResIDs, 300);
        mDialogOkBtn = (Button) findViewById(R.id.calibration_ok_btn);
        mDialogOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The application context is used so the detector does not hold this activity.
        mShake = new SLShakeDetector(getApplicationContext());
        mShake.registerOnShakeListener(new SLShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                // The detector is stopped before finishing so no further shake callbacks arrive
                // while the screen closes.
                mShake.stop();
                VibrateHelp.vSimple(getApplicationContext(), 60);
                Toast.makeText(getApplicationContext(), R.string.calibration_ok, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        mShake.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers the OK-button path, where onShake never ran; on the shake path stop is
        // simply called a second time.
        mShake.stop();
    }
}
