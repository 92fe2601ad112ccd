package com.veldeno.compass.calibration;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer between start() and stop(), and calls onShake when the
 * acceleration changes between two readings by more than the threshold.
 */
public class SLShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Summed change of the three axes, in m/s², that counts as a shake.
     */
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager mSensorManager;
    private OnShakeListener mListener;
    private boolean mStarted;
    private float[] mLast;

    public SLShakeDetector(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null && !mStarted) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            mStarted = true;
        }
    }

    /**
     * May be called more than once.
     */
    public void stop() {
        if (mStarted) {
            mSensorManager.unregisterListener(this);
            mStarted = false;
        }
        mLast = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (mLast != null) {
            float change = Math.abs(values[0] - mLast[0]) + Math.abs(values[1] - mLast[1])
                    + Math.abs(values[2] - mLast[2]);
            if (change > SHAKE_THRESHOLD && mListener != null) {
                mListener.onShake();
            }
        }
        mLast = new float[]{values[0], values[1], values[2]};
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
