/*
 * Fires a rule when the accelerometer reports a jolt that is stronger along y than along x. invoke
 * maps SENSITIVE to a noise threshold, resets the baseline and the cooldown clock, registers a
 * screen on/off receiver, and starts sampling if the screen is on. Each sample is compared with
 * the previous one, changes below the threshold are zeroed, and trigger runs when the y change
 * beats the x change. Firing also needs more than four seconds since the last firing or invoke,
 * and the screen must be on at that moment. revoke stops the listener first and then unregisters
 * the receiver.
 */
package com.solbenia.sdk.module.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.shake.editors.VT_PercentFilter_Shake_Editor;

import java.util.HashMap;
import java.util.Map;

class TR_ShakeVertical extends Trigger {

    SensorManager mSensorManager;
    Sensor mAccelerometer;
    float mLastX, mLastY, mLastZ;
    boolean mInitialized;
    /**
     * Per-axis change threshold; it starts at 7 and invoke sets it from SENSITIVE, with a lower
     * value for higher sensitivity.
     */
    float NOISE = 7;
    String ruleID;
    /**
     * Time of invoke or of the last firing, used for the 4000 ms cooldown.
     */
    long time;
    ScreenReceiver mReceiver;

    protected TR_ShakeVertical() {
        // do nothing
    }

    @Override
    protected void declareParameters() {

        declareParameter("SENSITIVE", "CORE", "PERCENT", false);
    }

    @Override
    protected void declareVariables() {
        // do nothing
    }

    @Override
    protected void declareUISettings() {

        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_sensor_accelerometer_vertical);
        ui_setIconResource_Normal(DrawableResourceIds.mod_shake_vertical);
        ui_setParameterLabelIfNullResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_default);
        ui_setParameterTitleResource("SENSITIVE", ResourceIds.mod_sensor_accelerometer_noise_title);
    }

    @Override
    protected void invoke(String ruleID, Map<String, Object> params) {

        _SHAKE.showNotification(getContext(), ruleID);
        // 0 gives 8, 1 gives 5 and 2 gives 3; a missing or unlisted value leaves NOISE at what it
        // already was, 7 before any invoke.
        Integer sensitive = (Integer) params.get("SENSITIVE");
        if (sensitive != null) {
            switch (sensitive) {
                case 0:
                    NOISE = 8;
                    break;
                case 1:
                    NOISE = 5;
                    break;
                case 2:
                    NOISE = 3;
                    break;
                default:
                    break;
            }
        }

        this.ruleID = ruleID;
        // Because the cooldown starts here, nothing can fire during the first four seconds after
        // invoke.
        this.time = System.currentTimeMillis();
        // Reset so that the first sample after invoke becomes the new baseline.
        mInitialized = false;
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Unregistering an earlier receiver before replacing it prevents duplicate screen
        // receivers when invoke runs more than once.
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
        }
        mReceiver = new ScreenReceiver();
        getContext().registerReceiver(mReceiver, filter);

        PowerManager pM = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // Screen changes that happened before registration are not broadcast again, so the present
        // state is checked directly.
        if (pM.isScreenOn()) {
            mSensorManager.registerListener(sListener, mAccelerometer,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void revoke(String ruleId) {

        mSensorManager.unregisterListener(sListener);
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
            // Cleared so that a later invoke or revoke does not try to unregister it again.
            mReceiver = null;
        }
    }

    SensorEventListener sListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // A first sample only stores the baseline and never fires.
            if (!mInitialized) {
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                mInitialized = true;

            } else {

                float deltaX = Math.abs(mLastX - x);
                float deltaY = Math.abs(mLastY - y);
                float deltaZ = Math.abs(mLastZ - z);
                // Example with NOISE 3: y going from 9.8 to 4.0 gives deltaY 5.8, which is kept; x
                // going from 0.2 to 1.0 gives 0.8, which is zeroed; 5.8 > 0, so it fires if the
                // cooldown and screen checks pass. If both deltas fall below 3, they become 0 and
                // 0 > 0 blocks firing.
                if (deltaX < NOISE)
                    deltaX = (float) 0.0;
                if (deltaY < NOISE)
                    deltaY = (float) 0.0;
                if (deltaZ < NOISE)
                    deltaZ = (float) 0.0;
                // The baseline is updated on every sample, so deltas compare consecutive readings.
                mLastX = x;
                mLastY = y;
                mLastZ = z;
                // fire when the vertical change outweighs the horizontal one, at most every 4 seconds and only with the screen on
                if (deltaY > deltaX
                        && System.currentTimeMillis() - time > 4000
                        && ((PowerManager) getContext().getSystemService(
                                Context.POWER_SERVICE)).isScreenOn()) {
                    // Restarting the clock only when firing keeps a burst of qualifying samples
                    // from firing more than once within four seconds.
                    time = System.currentTimeMillis();
                    trigger(ruleID, new HashMap<String, Object>());
                }
            }
        }
    };

    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen off stops sampling altogether; screen on resumes it at the normal delay.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                mSensorManager.unregisterListener(sListener);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                mSensorManager.registerListener(sListener, mAccelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String paramID) {

        // The same editor is returned for every paramID; SENSITIVE is the only one declared.
        return new VT_PercentFilter_Shake_Editor();
    }

}
