/*
 * Condition-checker base that fetches a SmartThings device's current state and compares its
 * status, ignoring case, with the value each subclass returns from getCheckerStatus. invoke starts
 * a DeviceStatusThread and joins it. It then reads the status that the thread's success callback
 * wrote onto the same device object that came from the rule parameters. Failures are logged and
 * leave the result false: token lookup, the request, or an interrupted wait.
 */
package com.solbenia.sdk.module.st;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.module.st.model.SmartThingsDevice;
import com.solbenia.sdk.module.st.rest.SmartThingsRESTClient;
import com.solbenia.sdk.module.st.rest.SmartThingsStorage;

import java.util.Map;

import org.json.JSONObject;

abstract class CC_Status extends ConditionChecker {

    public final static String PARAM_DEVICE = "ST-DEVICE";

    @Override
    protected void declareParameters() {
        declareParameter(PARAM_DEVICE, "SMARTTHINGS", "ST-DEVICE", true);
    }

    /**
     * Subclasses return the status that makes the condition true, such as "on" or "off".
     */
    protected abstract String getCheckerStatus();

    @Override
    protected boolean invoke(String ruleId, Map<String, Object> params) {
        SmartThingsDevice device = (SmartThingsDevice) params.get(PARAM_DEVICE);
        // Stays false unless the device carries a status that passes StringUtils.validString and
        // equals getCheckerStatus, so an interrupt or a missing status means the condition is not
        // met.
        boolean isDeviceInStatus = false;

        DeviceStatusThread thread = new DeviceStatusThread(device);
        thread.start();

        try {
            // wait for the end of the thread
            thread.join();

            if(StringUtils.validString(device.getStatus())){
                if(device.getStatus().equalsIgnoreCase(getCheckerStatus())){
                    isDeviceInStatus = true;
                }
            }
        } catch (InterruptedException e) {
            SolbeniaLog.error(SmartThingsParams.LOG_TAG, e.getMessage(), e);
        }

        return isDeviceInStatus;
    }

    /**
     * Fetches the current device state and stores its status on the given device.
     */
    class DeviceStatusThread extends Thread {

        /**
         * The device from the rule parameters; the success callback writes the fetched status onto
         * it, and that is how the result reaches invoke.
         */
        SmartThingsDevice mDevice;

        public DeviceStatusThread(SmartThingsDevice device) {
            super();
            this.mDevice = device;
        }

        @Override
        public void run() {
            super.run();

            try {
                // get the authorization token
                String token = SmartThingsStorage.getInstance().getToken(getContext());

                // Fetches the device by its id with the stored token. Only the typed onSuccess
                // copies a status; the JSON overload does nothing.
                SmartThingsRESTClient.getInstance().getSmartThingsDevice(
                        getContext(), mDevice.getId(), token, false, new ResponseCallback<SmartThingsDevice>() {

                    @Override
                    public void onSuccess(SmartThingsDevice device) {
                        SolbeniaLog.info(SmartThingsParams.LOG_TAG, device.getLabel());
                        mDevice.setStatus(device.getStatus());
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onFailure(String message, Exception e) {
                        SolbeniaLog.error(SmartThingsParams.LOG_TAG, message, e);
                    }
                });

            } catch (Exception e) {
                // Errors from the token lookup or the request setup are logged here, and the
                // device's status is left as it was.
                SolbeniaLog.error(SmartThingsParams.LOG_TAG, e.getMessage(), e);
            }

        }

    }

}
