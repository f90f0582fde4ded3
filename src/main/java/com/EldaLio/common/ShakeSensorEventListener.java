/*
 * Each reading is checked on the x, y and z axes in that order. The listener fires on the first
 * axis whose absolute value is above the limit. At most one message is sent per reading.
 */
package com.EldaLio.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.EldaLio.payment.OkGameSdk;

/** A shake of the accelerometer sends OkGameSdk MSG_TYPE_7, which shows the floating point. */
public class ShakeSensorEventListener implements SensorEventListener {
    /** m/s² on one axis; gravity alone gives 9.8. */
    private static final float SHAKE_ACCELERATION = 15f;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: the values 3, -16 and 9 give 16 on y, which is above 15. The message is sent
        // and z is never checked.
        for (int i = 0; i < 3; i++) {
            // Math.abs lets a hard jolt in the negative direction count the same as one in the
            // positive direction.
            if (Math.abs(event.values[i]) > SHAKE_ACCELERATION) {
                OkGameSdk.getInstance().sendMessage(OkGameSdk.MSG_TYPE_7);
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
