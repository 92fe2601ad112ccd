/*
 * Provides a settings row widget and the settings screen that uses it. ToggleButtonLin inflates a
 * title, two side labels and a ToggleButton into itself. The nested SettingActivity finds seven
 * rows and labels each, restores six switch positions from GlobalConfig, then attaches listeners
 * that store each new position and send an analytics event. Its reset button turns all six
 * switches on and stores true for each. Rows must come from the XML constructor, because only it
 * inflates the child views that initView and the activity use.
 */
package com.veldeno.compass.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.umlibrary.UMPostUtils;
import com.veldeno.compass.R;
import com.veldeno.compass.utils.GlobalConfig;
import com.zcw.togglebutton.ToggleButton;

public class ToggleButtonLin extends RelativeLayout {
    /**
     * Public so SettingActivity can set and listen to the switch directly instead of through
     * wrapper methods.
     */
    public ToggleButton mTogglebutton;
    private TextView mTogglebuttonTitle;
    private TextView mTogglebuttonLeftText;
    private TextView mTogglebuttonRightText;
    private Context mContext;
    private View view;

    /**
     * Inflates nothing, so every child field stays null and initView or mTogglebutton cannot be
     * used on such an instance.
     */
    public ToggleButtonLin(Context context) {
        super(context);
    }


    public ToggleButtonLin(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the freshly inflated children.
        view = LayoutInflater.from(context).inflate(R.layout.togglebutton_lin, this, true);
        mTogglebuttonTitle = (TextView) view.findViewById(R.id.togglebutton_title);
        mTogglebuttonLeftText = (TextView) view.findViewById(R.id.togglebutton_left_text);
        mTogglebuttonRightText = (TextView) view.findViewById(R.id.togglebutton_right_text);
        mTogglebutton = (ToggleButton) view.findViewById(R.id.togglebutton);

    }

    /**
     * In SettingActivity the left text names the switch's off meaning and the right text its on
     * meaning. For example, the speed row reads mile / kilometers, and switching it on stores
     * km/h.
     */
    public void initView(String Title, String LeftText, String RightText) {
        mTogglebuttonTitle.setText(Title);
        mTogglebuttonLeftText.setText(LeftText);
        mTogglebuttonRightText.setText(RightText);
    }

    public void initDes() {


    }

    /**
     * OnClickListener here resolves to View.OnClickListener, inherited as a member type through
     * RelativeLayout.
     */
    public static class SettingActivity extends Activity implements OnClickListener {
        private ImageButton mBack;
        private Button mReplyDefault;

        private ToggleButtonLin mGps;
        private ToggleButtonLin mLatitudeLongitudeUnit;
        private ToggleButtonLin mHorizontalVibration;
        private ToggleButtonLin mSpeedUnit;
        private ToggleButtonLin mAltitudeUnit;
        private ToggleButtonLin mCompassUnit;
        private ToggleButtonLin mZhenbei;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_setting);

            initResources();


        }

        @Override
        protected void onResume() {
            super.onResume();
            UMPostUtils.INSTANCE.onActivityResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            UMPostUtils.INSTANCE.onActivityPause(this);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Returns false for every key and never calls the superclass; a held back key finishes
            // only on its first down event, since repeats have a nonzero count.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                finish();
            }
            return false;
        }

        private void initResources() {
            mBack = (ImageButton) findViewById(R.id.back);
            mReplyDefault = (Button) findViewById(R.id.reply_default);
            mReplyDefault.setOnClickListener(this);

            mZhenbei = (ToggleButtonLin) findViewById(R.id.zhengbei);
            // Each row is labelled in (title, off, on) order, matching the stored meaning used by
            // the listeners below.
            mZhenbei.initView(getString(R.string.zhenbei), getString(R.string.zhenbei), getString(R.string.cibei));

            mGps = (ToggleButtonLin) findViewById(R.id.gps);
            mGps.initView(getString(R.string.gps), getString(R.string.close), getString(R.string.start));

            mHorizontalVibration = (ToggleButtonLin) findViewById(R.id.horizontal_vibration);
            mHorizontalVibration.initView(getString(R.string.horizontalvibration), getString(R.string.close), getString(R.string.start));

            /////////显示单位设置///////////////////////////////////////////////////////
            mLatitudeLongitudeUnit = (ToggleButtonLin) findViewById(R.id.horizontal_vibration_unit);
            mLatitudeLongitudeUnit.initView(getString(R.string.jingweid), getString(R.string.du), getString(R.string.dufenmiao));

            mAltitudeUnit = (ToggleButtonLin) findViewById(R.id.altitude_unit);
            mAltitudeUnit.initView(getString(R.string.altitude), getString(R.string.feet), getString(R.string.meter));
            mAltitudeUnit.initDes();

            mSpeedUnit = (ToggleButtonLin) findViewById(R.id.speed_unit);
            mSpeedUnit.initView(getString(R.string.speed), getString(R.string.mile), getString(R.string.kilometers));

            mCompassUnit = (ToggleButtonLin) findViewById(R.id.compass_unit);
            mCompassUnit.initView(getString(R.string.compass), getString(R.string.realistic), getString(R.string.num));

            // Stored values are applied before any listener is attached, so restoring them cannot
            // trigger the write-back or analytics code. Only true values are pushed; a false value
            // leaves the switch in the layout's initial state.
            if (GlobalConfig.getSpeedUnit(getApplicationContext()))
                mSpeedUnit.mTogglebutton.setToggleOn();
            if (GlobalConfig.getAltitudeUnit(getApplicationContext()))
                mAltitudeUnit.mTogglebutton.setToggleOn();
            if (GlobalConfig.getLatitudeLongitudeUnit(getApplicationContext()))
                mLatitudeLongitudeUnit.mTogglebutton.setToggleOn();

            if (GlobalConfig.getGpsEnable(getApplicationContext()))
                mGps.mTogglebutton.setToggleOn();
            if (GlobalConfig.getHorizontalVibration(getApplicationContext()))
                mHorizontalVibration.mTogglebutton.setToggleOn();
            if (GlobalConfig.getCompassUnit(getApplicationContext()))
                mCompassUnit.mTogglebutton.setToggleOn();

            // Each listener below follows the same pattern: on stores true, off stores false, and
            // an event names the chosen option. For this row, on means the digital compass and off
            // the realistic one.
            mCompassUnit.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        GlobalConfig.setCompassUnit(getApplicationContext(), true);
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "digital");

                    } else {
                        GlobalConfig.setCompassUnit(getApplicationContext(), false);
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "realistic");
                    }

                }
            });

            mSpeedUnit.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "speed_unit_Km/h");
                        GlobalConfig.setSpeedUnit(getApplicationContext(), true);
                    } else {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "speed_unit_mile/h");
                        GlobalConfig.setSpeedUnit(getApplicationContext(), false);
                    }

                }
            });

            // On stores true and reports meters; off stores false and reports feet.
            mAltitudeUnit.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "altitude_unit_meter");
                        GlobalConfig.setAltitudeUnit(getApplicationContext(), true);

                    } else {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "altitude_unit_feet");
                        GlobalConfig.setAltitudeUnit(getApplicationContext(), false);
                    }

                }
            });

            // On means degrees-minutes-seconds display; off means plain degrees.
            mLatitudeLongitudeUnit.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "latitudelongitude_unit_deg_min_sec");
                        GlobalConfig.setLatitudeLongitudeUnit(getApplicationContext(), true);
                    } else {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "latitudelongitude_unit_deg");
                        GlobalConfig.setLatitudeLongitudeUnit(getApplicationContext(), false);
                    }

                }
            });

            mGps.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "gps_open");
                        GlobalConfig.setGpsEnable(getApplicationContext(), true);
                    } else {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "gps_close");
                        GlobalConfig.setGpsEnable(getApplicationContext(), false);
                    }

                }
            });

            mHorizontalVibration.mTogglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

                @Override
                public void onToggle(boolean on) {
                    if (on) {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "horizontalvibration_open");
                        GlobalConfig.setHorizontalVibration(getApplicationContext(), true);
                    } else {
                        UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "horizontalvibration_close");
                        GlobalConfig.setHorizontalVibration(getApplicationContext(), false);
                    }

                }
            });

            mBack.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the back and reset buttons are registered with this listener; any other id
            // falls through without effect.
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.reply_default:

                    UMPostUtils.INSTANCE.onEvent(SettingActivity.this, "reply_default");

                    // Switches are moved first, then the six values are written directly, so after
                    // this branch every one of them is true in GlobalConfig whether or not
                    // toggleOn also notifies the listeners. In stored terms the defaults are km/h,
                    // meters, degrees-minutes-seconds, GPS on, vibration on and the digital
                    // compass.
                    mGps.mTogglebutton.toggleOn();
                    mHorizontalVibration.mTogglebutton.toggleOn();
                    mLatitudeLongitudeUnit.mTogglebutton.toggleOn();
                    mAltitudeUnit.mTogglebutton.toggleOn();
                    mSpeedUnit.mTogglebutton.toggleOn();
                    mCompassUnit.mTogglebutton.toggleOn();


                    GlobalConfig.setSpeedUnit(getApplicationContext(), true);
                    GlobalConfig.setAltitudeUnit(getApplicationContext(), true);
                    GlobalConfig.setLatitudeLongitudeUnit(getApplicationContext(), true);
                    GlobalConfig.setGpsEnable(getApplicationContext(), true);
                    GlobalConfig.setHorizontalVibration(getApplicationContext(), true);
                    GlobalConfig.setCompassUnit(getApplicationContext(), true);
                    break;
            }

        }

    }

}
