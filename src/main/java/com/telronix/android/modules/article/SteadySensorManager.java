package com.telronix.android.modules.article;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device tilt for the parallax cover: turns accelerometer and magnetic field readings into the
 * orientation angles of SensorManager.getOrientation (azimuth, pitch, roll, in radians) and hands
 * them on smoothed, so the cover drifts instead of shaking.
 */
public class SteadySensorManager implements SensorEventListener {

    public interface OnSensorChangeListener {
        void onSensorChange(float[] orientation);
    }

    /**
     * Weight of a new reading in the running average: lower is steadier and slower.
     */
    private static final float SMOOTHING = 0.15f;

    private static final SteadySensorManager instance = new SteadySensorManager();

    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private final float[] steady = new float[3];
    private boolean hasGravity = false;
    private boolean hasGeomagnetic = false;
    private boolean hasSteady = false;

    private SensorManager sensorManager;
    private OnSensorChangeListener listener;

    private SteadySensorManager() {
    }

    public static SteadySensorManager get() {
        return instance;
    }

    /**
     * Registers for both sensors once; later calls keep the running registration. A device
     * without these sensors never reports.
     */
    public void start(Context context) {
        if (sensorManager != null) {
            return;
        }
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Unregisters from both sensors and drops the listener; the next start registers again.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        listener = null;
    }

    /**
     * Replaces the previous listener, so only the latest screen receives the tilt.
     */
    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic
                || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        SensorManager.getOrientation(rotation, orientation);
        for (int i = 0; i < 3; i++) {
            steady[i] = hasSteady ? steady[i] + SMOOTHING * (orientation[i] - steady[i]) : orientation[i];
        }
        hasSteady = true;
        if (listener != null) {
            listener.onSensorChange(steady.clone());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
