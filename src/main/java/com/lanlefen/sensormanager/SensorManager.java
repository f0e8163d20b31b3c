/*
 * Listens to the device's magnetic field and gravity sensors and keeps each latest reading as an
 * "x,y,z" string for polling through the getters. The constructor looks up both default sensors,
 * start registers this listener for them and stop unregisters it from every sensor. The class
 * shares its name with the platform service, so the platform type is written fully qualified.
 */
package com.lanlefen.sensormanager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorManager implements SensorEventListener {

    public final String TAG = "SensorManager";
    public android.hardware.SensorManager mSensorManager = null;
    public Sensor mMagneticSensor = null;
    public Sensor mGravitySensor = null;
    // measured in microseconds, 1s = 10^6 us
    public final int HZ = 2500;
    public String mGravity;
    public String mMagnetic;

    public SensorManager(Context context) {
        mSensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager == null) {
            // With a null service the sensors and reading strings stay null; stop checks for this,
            // start does not.
            return;
        }

        mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        mGravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        // Until the first event each string holds five zero fields; events replace it with three
        // values.
        mGravity = "0,0,0" + "," + "0,0";
        mMagnetic = "0,0,0" + "," + "0,0";
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                // values[0..2] are the x, y and z axes: microtesla for the magnetic field, m/s²
                // for gravity.
                mMagnetic = "" + sensorEvent.values[0] + "," + sensorEvent.values[1] + "," + sensorEvent.values[2];
                break;
            case Sensor.TYPE_GRAVITY:
                mGravity = "" + sensorEvent.values[0] + "," + sensorEvent.values[1] + "," + sensorEvent.values[2];
                break;

        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void start() {
        mSensorManager.registerListener(this, mMagneticSensor, HZ);
        mSensorManager.registerListener(this, mGravitySensor, HZ);
    }

    public void stop() {
        if (mSensorManager == null) {
            return;
        }
      mSensorManager.unregisterListener(this);
    }

    public String getMagnetic() {
        return mMagnetic;
    }

    public String getGravity() {
        return mGravity;
    }
}
