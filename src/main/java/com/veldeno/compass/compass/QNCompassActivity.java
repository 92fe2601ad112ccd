/*
 * Runs the compass screen, with three sensor listeners feeding shared fields. The orientation
 * listener stores a target heading, the accelerometer listener buzzes when the phone becomes
 * level, and the magnetic listener shows field strength. A Handler loop, started in onResume and
 * stopped through mStopDrawing and removeCallbacks in onPause, runs every 20 ms: it eases the
 * drawn dial toward the target and refreshes the direction label and angle. Location flows from
 * requestLocation through the permission callback to GDLocationUtils, whose onLocation or
 * onLocationError fills the location texts and brings back the relocation row. Clicks and the back
 * key open and close the settings menu, and startup may show a rating prompt and a full-screen
 * video.
 */
package com.veldeno.compass.compass;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.fullvideo.FullVideo_API_TT;

import com.zenvivel.dtcommon.privacy.PraiseDialog;
import com.zenvivel.dtcommon.utils.ChannelMgr;
import com.zenvivel.toutiaolibrary.TT_FullVideo;
import com.zenvivel.umlibrary.UMPostUtils;
import com.idoabout.body.AboutActivity;
import com.veldeno.compass.QNBasActivity;
import com.veldeno.compass.R;
import com.veldeno.compass.calibration.SLDialogActivity;
import com.veldeno.compass.setting.ToggleButtonLin;
import com.veldeno.compass.utils.GlobalConfig;
import com.veldeno.compass.utils.VibrateHelp;
import com.tools.permissions.library.DOPermissions;
import com.vallelia.gdrandomidlib.GDLocationUtils;
import com.vallelia.gdrandomidlib.LocationCallBack;
import com.vallelia.gdrandomidlib.LocationResult;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class QNCompassActivity extends QNBasActivity implements View.OnClickListener , DOPermissions.DOPermissionsCallbacks, LocationCallBack {

    Button mCalibration;
    Button mSettingSet;
    private QNTempSlidingDrawer mDrawer;
    TextView mLocation;
    TextView mLocationTextView;
    View mCompassView;
    ImageView mHandle;
    ImageView mReloadLocation;
    ImageView mCompassFrame;
    ImageView mCompassShadow;
    ImageButton mToolBox;
    ImageButton mMenuTopSetting;
    LinearLayout mSetting;
    LinearLayout mMenuTop;
    RelativeLayout mMain;
    Button mAbout;
    Intent intent;
    QNCompassView mPointer;
    TextView mDirectionLayout;
    TextView mAngleLayout;
    TextView mLocationMagnetic;
    TextView mLocationSpeed;
    TextView mLocationAltitude;
    TextView mLocationUpdateTxt;
    FrameLayout mViewCompass;
    private LinearLayout mRePosition;
    ImageView mGifImg;
    private ImageView mImgLocationAltitude;
    /**
     * Limit in degrees that the updater clamps each tick's distance to before it picks the easing
     * input.
     */
    private final float MAX_ROTATE_DEGREE = 1.0f;
    private SensorManager mSensorManager;
    private Sensor mOrientationSensor;
    /**
     * Heading currently drawn on the dial, kept in [0, 360); only the updater moves it toward
     * mTargetDirection.
     */
    private float mDirection;
    /**
     * Latest negated azimuth, normalized to [0, 360); the orientation listener writes it and the
     * updater and updateDirection read it.
     */
    private float mTargetDirection;
    private AccelerateInterpolator mInterpolator;
    private Sensor mMagneticSensor;
    private Sensor mAccelerometerSensor;
    /**
     * True from initResources until onResume and again after onPause; the updater only draws and
     * reposts while it is false.
     */
    private boolean mStopDrawing;
    /**
     * Set when the locale country is CN; it switches the direction labels to Chinese characters.
     */
    private boolean mChinese;
    protected final Handler mHandler = new Handler();
    /**
     * Field strength gets one decimal place and no forced leading zero, so 0.5 prints as .5.
     */
    private DecimalFormat df = new DecimalFormat("###.0");
    /**
     * Both location permissions are requested together, under request code 1.
     */
    private String[] pers = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * True between onResume and onPause; a full-screen video that finishes caching is shown only
     * while this is true.
     */
    private boolean isActivityShow;
    /**
     * Truncated x and y of the previous accelerometer reading, both 0 at start, used to detect the
     * move into the level state.
     */
    private int lastX;
    private int lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Binds views and wires clicks, leaving mStopDrawing true so nothing is drawn before
        // onResume starts the updater.
        initResources();
        // Only looks the sensors up; listeners are registered in onResume.
        initServices();
        mGifImg.setVisibility(View.GONE);
        // The gift image is hidden, but its click listener posts an event named setting_banner.
        mGifImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("name","setting_banner");
                UMPostUtils.INSTANCE.onEventMap(QNCompassActivity.this, "app_wall_entrance_click", hashMap);
            }
        });
        // In order: the rating prompt if it is due, a full-screen video if the launching intent
        // asks for one, then the location flow.
        initPraiseDialog();
        showHalfSplash();
        requestLocation();

    }

    private void initPraiseDialog() {
        // Shown only while both stored flags are true; thumbs up, complain or a ticked box clears
        // the praise flag, so it stops showing, while closing leaves the flag set.
        if(GlobalConfig.getIsFirstPraise(this) && GlobalConfig.getIsPraise(this)){
            new PraiseDialog(this, new PraiseDialog.PraiseBtnClickListener() {
                @Override
                public void onThumbUpClick() {
                    GlobalConfig.setIsPraise(QNCompassActivity.this,false);
                }

                @Override
                public void onComplainClick() {
                    GlobalConfig.setIsPraise(QNCompassActivity.this,false);
                }

                @Override
                public void onCheckedClick(boolean b) {
                    if(b){
                        GlobalConfig.setIsPraise(QNCompassActivity.this,false);
                    }
                }

                @Override
                public void onCloseClick() {

                }
            }).show();
        }
    }


    private void firstStart() {
        // Opens the calibration screen on the first launch only and then clears the flag;
        // initServices calls this only when an orientation sensor exists.
        if (GlobalConfig.getFirstStart(getApplicationContext())) {
            Intent firstIntent = new Intent(getApplicationContext(), SLDialogActivity.class);
            startActivity(firstIntent);
            GlobalConfig.setFirstStart(getApplicationContext(), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
        UMPostUtils.INSTANCE.onActivityResume(this);
        if (mOrientationSensor != null) {
            // The orientation sensor, which drives the dial, is read at the game rate; the other
            // two sensors are read at the normal rate.
            mSensorManager.registerListener(mOrientationSensorEventListener, mOrientationSensor,
                    SensorManager.SENSOR_DELAY_GAME);

        }
        if (mAccelerometerSensor != null) {
            mSensorManager.registerListener(mAccelerometerEventListener,
                    mAccelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (mMagneticSensor != null) {
            mSensorManager.registerListener(mMagneticEventListener, mMagneticSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The stop flag is cleared before the first post, so that run goes on to repost itself
        // every 20 ms.
        mStopDrawing = false;
        mHandler.postDelayed(mCompassViewUpdater, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
        UMPostUtils.INSTANCE.onActivityPause(this);
        // Stops the updater from reposting and drops a run already queued, so that onResume
        // starts a single loop.
        mStopDrawing = true;
        mHandler.removeCallbacks(mCompassViewUpdater);
        if (mOrientationSensor != null) {
            mSensorManager.unregisterListener(mOrientationSensorEventListener);
        }
        if (mAccelerometerSensor != null) {
            mSensorManager.unregisterListener(mAccelerometerEventListener);
        }
        if (mMagneticSensor != null) {
            mSensorManager.unregisterListener(mMagneticEventListener);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the first-praise flag again so initPraiseDialog checks the praise flag on the next
        // launch, then releases the shared location instance.
        GlobalConfig.setIsFirstPraise(this, true);
        GDLocationUtils.Companion.getInstance().destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initResources() {
        mDirection = 0.0f;
        mTargetDirection = 0.0f;
        mInterpolator = new AccelerateInterpolator();
        mStopDrawing = true;

        // Country code of the current locale; only CN selects Chinese labels.
        String systemCountry = this.getResources().getConfiguration().locale.getCountry();
        if(systemCountry.equals("CN")){
            mChinese = true;
        }else {
            mChinese = false;
        }
        mCompassView = findViewById(R.id.view_compass);
        mMain = (RelativeLayout) findViewById(R.id.main_compass);
        mPointer = (QNCompassView) findViewById(R.id.compass_pointer);
        mLocationTextView = (TextView) findViewById(R.id.textview_location);
        mDirectionLayout = (TextView) findViewById(R.id.layout_direction);
        mAngleLayout = (TextView) findViewById(R.id.layout_angle);
        mLocation = (TextView) findViewById(R.id.menu_top_location_text);
        mImgLocationAltitude = (ImageView) findViewById(R.id.img_location_altitude);
        mLocationAltitude = (TextView) findViewById(R.id.textview_location_altitude);
        mLocationSpeed = (TextView) findViewById(R.id.textview_location_speed);
        mLocationMagnetic = (TextView) findViewById(R.id.textview_location_magnetic);
        mMenuTop = (LinearLayout) findViewById(R.id.menu_top);
        mSetting = (LinearLayout) findViewById(R.id.setting);
        mMenuTopSetting = (ImageButton) findViewById(R.id.menu_top_setting);
        mCompassFrame = (ImageView) findViewById(R.id.compass_frame);
        mCompassShadow = (ImageView) findViewById(R.id.compass_shadow);
        mAbout = (Button) findViewById(R.id.about);
        mCalibration = (Button) findViewById(R.id.calibration);
        mSettingSet = (Button) findViewById(R.id.setting_set);
        mDrawer = (QNTempSlidingDrawer) findViewById(R.id.drawer);
        mHandle = (ImageView) findViewById(R.id.handle);
        mToolBox = (ImageButton) findViewById(R.id.toolbox);
        mToolBox.setVisibility(View.GONE);
        mViewCompass = (FrameLayout) findViewById(R.id.view_compass);
        mRePosition = (LinearLayout) findViewById(R.id.reposition);
        mReloadLocation = (ImageView) findViewById(R.id.relocation_img);
        mLocationUpdateTxt = (TextView) findViewById(R.id.location_update_txt);
        mGifImg = (ImageView) findViewById(R.id.gift_img);

        mAbout.setOnClickListener(this);
        mCalibration.setOnClickListener(this);
        mSettingSet.setOnClickListener(this);
        mMenuTopSetting.setOnClickListener(this);
        mMenuTop.setOnClickListener(this);
        mToolBox.setOnClickListener(this);
        mViewCompass.setOnClickListener(this);
        mMain.setOnClickListener(this);
        mRePosition.setOnClickListener(this);
        mReloadLocation.setOnClickListener(this);
        mLocationUpdateTxt.setOnClickListener(this);

        // The drawer is disabled and opened at once, so it stays open.
        mDrawer.setEnabled(false);
        if (!mDrawer.isOpened()) {
            mDrawer.animateOpen();
        }
        mCompassFrame.setImageResource(R.drawable.compass_cn);
        mPointer.setImageResource(R.drawable.compass_pan);
        mCompassShadow.setVisibility(View.GONE);
    }

    private void initServices() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without an orientation sensor, the level-vibration setting is turned off, QNAlarmDialog
        // is shown and first-start calibration is skipped.
        mOrientationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if(mOrientationSensor == null){
            GlobalConfig.setHorizontalVibration(getApplicationContext(),false);
            QNAlarmDialog alarmDialog = new QNAlarmDialog(this);
            alarmDialog.show();
        }else {
            firstStart();
        }

        // Either sensor may be null on a device that lacks it; onResume and onPause skip the null
        // ones.
        mAccelerometerSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mMagneticSensor = mSensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * 在绘制的稳定方向区间范围内变化
     */
    protected Runnable mCompassViewUpdater = new Runnable() {
        @Override
        public void run() {
            // Once onPause sets mStopDrawing the runnable returns without reposting, which ends
            // the loop.
            if (mPointer != null && !mStopDrawing) {
                if (mDirection != mTargetDirection) {

                    // calculate the short routine
                    float to = mTargetDirection;
                    // Takes the shorter way round: from 350 to a target of 10, the raw gap is
                    // -340, so to becomes 370 and the gap is +20.
                    if (to - mDirection > 180) {
                        to -= 360;
                    } else if (to - mDirection < -180) {
                        to += 360;
                    }
                    // limit the max speed to MAX_ROTATE_DEGREE
                    float distance = to - mDirection;
                    // After this clamp |distance| is at most MAX_ROTATE_DEGREE, so the easing
                    // input below is 0.3, which AccelerateInterpolator's default t*t turns into
                    // 0.09.
                    if (Math.abs(distance) > MAX_ROTATE_DEGREE) {
                        distance = distance > 0 ? MAX_ROTATE_DEGREE
                                : (-1.0f * MAX_ROTATE_DEGREE);
                    }
                    // need to slow down if the distance is short
                    mDirection = normalizeDegree(mDirection
                            + ((to - mDirection) * mInterpolator
                            .getInterpolation(Math.abs(distance) > MAX_ROTATE_DEGREE ? 0.4f
                                    : 0.3f)));
                    mPointer.updateDirection(mDirection);
                }
                // Labels are refreshed on every tick, even when the dial did not move.
                updateDirection();
                mHandler.postDelayed(mCompassViewUpdater, 20);
            }
        }
    };

    private SensorEventListener mOrientationSensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor == null) {
                return;
            }

            // values[0] is the azimuth clockwise from north, and negating it gives the dial's
            // rotation: azimuth 90 becomes -90, stored as 270.
            float direction = event.values[0] * -1.0f; //获取方向
            mTargetDirection = normalizeDegree(direction);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private SensorEventListener mMagneticEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                float gX = event.values[0];
                float gY = event.values[1];
                float gZ = event.values[2];
                // Length of the field vector in microtesla: a reading of (30, 0, 40) shows as
                // 50.0μT.
                double gc = Math.sqrt(gX * gX + gY * gY + gZ * gZ); //计算磁场强度
                mLocationMagnetic.setText(df.format(gc) + "\u03BCT");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private SensorEventListener mAccelerometerEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor == null) {
                return;
            }
            if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                // The casts truncate toward zero, so the phone counts as level whenever |x| and
                // |y| are both under 1.
                int xAccelerometer = (int) x;
                int yAccelerometer = (int) y;

                if(xAccelerometer==0 && yAccelerometer==0 ){
                    if(GlobalConfig.getHorizontalVibration(getApplicationContext())){
                        // Vibrates only on entering the level state: while the phone stays level,
                        // the previous reading is also 0,0. A first reading that is level does not
                        // vibrate either, because lastX and lastY start at 0.
                        if (!(lastX == 0 && lastY ==0)){ //不是第一次状态

                            VibrateHelp.vSimple(getApplicationContext(), 60);
                        }
                    }
                }

                // Saved on every reading, level or not, so the next reading can tell whether the
                // state changed.
                lastX = xAccelerometer;
                lastY = yAccelerometer;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };





    private void updateDirection() {
        // Negates again to get the azimuth back: a target of 270 becomes -270, which normalizes to
        // 90.
        float direction = normalizeDegree(mTargetDirection * -1.0f);
        //根据不同的旋转角度，更换显示的方向
        if (direction > 22.5f && direction < 157.5f) {
            mDirectionLayout.setText(mChinese ? "东" : "E");
        } else if (direction > 202.5f && direction < 337.5f) {
            mDirectionLayout.setText(mChinese ? "西" : "W");
        }
        // The north and south tests run after east and west and overwrite them, so 45 is first set
        // to E and then to N.
        if (direction > 112.5f && direction < 247.5f) {
            mDirectionLayout.setText(mChinese ? "南" : "S");
        } else if (direction < 67.5 || direction > 292.5f) {
            mDirectionLayout.setText(mChinese ? "北" : "N");
        }

        // Where two ranges overlap the diagonal is written last and wins: 45 lies in 22.5 to 157.5
        // and below 67.5, so it ends as N/E, while 100 matches only the east range and stays E.
        if (direction > 22.5f && direction < 157.5f) {
            if (direction < 67.5 || direction > 292.5f)
                mDirectionLayout.setText(mChinese ? "东北" : "N/E");
        }
        if (direction > 202.5f && direction < 337.5f) {
            if (direction < 67.5 || direction > 292.5f)
                mDirectionLayout.setText(mChinese ? "西北" : "N/W");
        }
        if (direction > 202.5f && direction < 337.5f) {
            if (direction > 112.5f && direction < 247.5f)
                mDirectionLayout.setText(mChinese ? "西南" : "S/W");
        }
        if (direction > 22.5f && direction < 157.5f) {
            if (direction > 112.5f && direction < 247.5f)
                mDirectionLayout.setText(mChinese ? "东南" : "S/E");
        }
        // The cast truncates, so 359.9 shows as 359°.
        int angle = (int) direction;

        mAngleLayout.setText(String.valueOf(angle) + "°");
    }

    private float normalizeDegree(float degree) {
        // Maps any angle of -720 or more into [0, 360): -90 gives 630 % 360 = 270, and 370 gives
        // 1090 % 360 = 10.
        return (degree + 720) % 360;
    }

    /**
     * Returns the strict maximum of three values; if two or more share the largest value, no
     * branch matches and the result is 0, so (5, 5, 1) gives 0.
     */
    public int getMaxValue(int a, int b, int c) {
        int max = 0;
        if (a > b && a > c) {
            max = a;
        } else if (b > a && b > c) {
            max = b;
        } else if (c > a && c > b) {
            max = c;
        }
        return max;
    }

    /**
     * Splits decimal degrees through the total seconds of the fraction: 39.9042 gives 3255 s, that
     * is 54 minutes and 15 seconds. It shows 39°54'15" when the degrees-minutes-seconds setting is
     * on, and 39° otherwise.
     */
    private String getLocationString(double d) {
        String str = "";
        int intd = (int) d;
        int seconds = (int) ((d - intd) * 3600);
        int min = seconds / 60;// m
        int sec = seconds % 60;// s
        boolean isDegreesMinutesSeconds = GlobalConfig.getLatitudeLongitudeUnit(getApplicationContext());
        if (isDegreesMinutesSeconds) {
            str = intd + "°" + min + "'" + sec + "\"";
        } else {
            str = intd+"°";
        }
        return str;
    }


    @Override
    public void onClick(View v) {
        // One handler serves every wired view; the three settings-menu entries close the menu
        // before they open their screen.
        switch (v.getId()) {
            case R.id.menu_top_setting:
                UMPostUtils.INSTANCE.onEvent(this, "menu");
                if (mSetting.getVisibility() == View.GONE) {
                    mSetting.setVisibility(View.VISIBLE);
                } else {
                    mSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.setting_set:
                UMPostUtils.INSTANCE.onEvent(this, "setting");
                mSetting.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), ToggleButtonLin.SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.calibration:
                UMPostUtils.INSTANCE.onEvent(this, "calibration");
                mSetting.setVisibility(View.GONE);
                Intent intent2 = new Intent(getApplicationContext(), SLDialogActivity.class);
                startActivity(intent2);
                break;
            case R.id.about:
                UMPostUtils.INSTANCE.onEvent(this, "manual");
                mSetting.setVisibility(View.GONE);
                Intent intent3 = new Intent(getApplicationContext(), AboutActivity.class);
                intent3.putExtra("icpnum","京ICP备14020820号-3A");
                startActivity(intent3);
                break;
            // Any of the three relocation views hides the relocation row and shows the acquiring
            // text until onLocation or onLocationError brings the row back.
            case R.id.relocation_img:
            case R.id.location_update_txt:
            case R.id.reposition:
                UMPostUtils.INSTANCE.onEvent(this, "relocate");
                mRePosition.setVisibility(View.INVISIBLE);
                mLocation.setText(getResources().getString(R.string.acquiring_position));
                requestLocation();
                break;
            // A tap on the compass or on the background closes an open settings menu.
            case R.id.view_compass:
                if (mSetting.getVisibility() == View.VISIBLE) {
                    mSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.main_compass:
                if (mSetting.getVisibility() == View.VISIBLE) {
                    mSetting.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back without key repeat closes the settings menu if it is open, and otherwise finishes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mSetting.getVisibility() == View.VISIBLE) {
                mSetting.setVisibility(View.GONE);
            } else {
                finish();
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to DOPermissions, which calls the granted and denied callbacks below.
        DOPermissions.getInstance().setRequestPermission(this, requestCode, permissions, grantResults);
    }

    /**
     * With the GPS setting on, asks for the location permissions; onPermissionsGranted then asks
     * for one fix.
     */
    private void requestLocation() {
        if (GlobalConfig.getGpsEnable(getApplicationContext())) {
            DOPermissions.getInstance().requestPermissions(this, 1, pers);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Sets up the shared location instance with this activity as the callback; if initLocation
        // throws, the stack trace is printed and startLocation is skipped.
        GDLocationUtils locationUtils = GDLocationUtils.Companion.getInstance();
        locationUtils.init(getApplicationContext(), true, "YOUR_GD_LOCATION_KEY", null);
        try {
            locationUtils.initLocation(true, false, this);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        locationUtils.startLocation();
    }

    /**
     * Shows the place, the coordinates, and the altitude and speed in the units the settings say
     * (true means metres and km/h).
     */
    @Override
    public void onLocation(LocationResult result) {
        // Uses the place name, or city and district joined together when the name is empty.
        mLocation.setText(TextUtils.isEmpty(result.getName()) ? result.getCity() + result.getDistrict() : result.getName());
        mLocationTextView.setText(getString(R.string.location_format,
                getLocationString(Double.parseDouble(result.getLatitude())),
                getLocationString(Double.parseDouble(result.getLongitude()))));
        String altitude = result.getAltitude();
        try {
            // A numeric altitude is converted: 100 shows as 100.0 with the meter string, or 328.1
            // with the feet string.
            double metres = Double.parseDouble(altitude);
            altitude = GlobalConfig.getAltitudeUnit(getApplicationContext())
                    ? String.format("%.1f", metres) + getString(R.string.meter)
                    : String.format("%.1f", metres * 3.28084) + getString(R.string.feet);
        } catch (NumberFormatException e) {
            // "未知" is shown as it is.
        }
        mLocationAltitude.setText(altitude);
        // The speed comes in metres a second.
        mLocationSpeed.setText(GlobalConfig.getSpeedUnit(getApplicationContext())
                ? String.format("%.1f", result.getSpeed() * 3.6) + getString(R.string.kilometers)
                : String.format("%.1f", result.getSpeed() * 2.23694) + getString(R.string.mile));
        // Brings the relocation row back so another fix can be requested.
        mRePosition.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationError(int code, String msg) {
        // The error message replaces the place text, and the relocation row comes back.
        mLocation.setText(msg);
        mRePosition.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiLoad() {
    }

    @Override
    public void onPoiLoadSuccess() {
    }

    @Override
    public void onPoiFail(String msg) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced first so that showHalfSplash reads the new extras.
        setIntent(intent);
        showHalfSplash();


    }

    private boolean isSplash = false;
    private boolean isShowHalfSplash = false ;
    private void showHalfSplash() {
        // With no intent, the flag keeps its previous value.
        if (getIntent() != null) {
            isShowHalfSplash = getIntent().getBooleanExtra("isShowHalfSplash",false);

        }

        if(isShowHalfSplash){
            Log.e("QNCompassActivity" , "showHalfInteraction:" +  isShowHalfSplash);
            showHalfInteraction(this);
        }
    }


        public void showHalfInteraction(final Activity context){
            String channel = ChannelMgr.getUmengChannel(this) ;
            // The ad slot is chosen from the install channel.
            String slot =  channel.equals("huawei") ? "YOUR_HUAWEI_AD_SLOT_ID" : "YOUR_AD_SLOT_ID" ;
            final TT_FullVideo ttFullVideo = new TT_FullVideo() ;
            // Loads one full-screen video, which is shown only if this activity is still visible
            // when caching finishes; show, click, skip and load failure each post an event.
            ttFullVideo.LoadTTFullVideo(context , slot ,1 ,  new FullVideo_API_TT.TTFullVideoListener() {
                @Override
                public void onFullScreenVideoCachedReady() {
                    if(isActivityShow)
                        ttFullVideo.show(context);
                }

                @Override
                public void onError(int i, String s) {
                    Log.e("QNCompassActivity", "onError: " + s);
                    UMPostUtils.INSTANCE.onEvent(context , "main_chaping_pullfailed");
                }

                @Override
                public void onObClose() {

                }

                @Override
                public void onObShow() {
                    UMPostUtils.INSTANCE.onEvent(context , "main_chaping_show");
                }

                @Override
                public void onObVideoBarClick() {
                    UMPostUtils.INSTANCE.onEvent(context , "main_chaping_click");
                }

                @Override
                public void onSkippedVideo() {
                    UMPostUtils.INSTANCE.onEvent(context , "main_chaping_skip");
                }

                @Override
                public void onVideoComplete() {

                }

        });
        }

}
