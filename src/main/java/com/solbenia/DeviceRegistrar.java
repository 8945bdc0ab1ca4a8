/*
 * Builds a device record from the device id, the device name, the GCM token when one is given, and
 * the module versions listed by RuleSync, then posts it through RestClient. The reply goes to a
 * DeviceCallback bound to the same engine. An instance is handed to GcmRegistrar by
 * EngineManager.syncRules.
 */
package com.solbenia;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.DeviceId;
import com.solbenia.commons.DeviceInfo;
import com.solbenia.gcm.GcmCallback;
import com.solbenia.auth.LoginManager2;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.Device;
import com.solbenia.notification.RuleSync;

/**
 * Device registrar
 * 
 */
class DeviceRegistrar implements GcmCallback {

	final EngineManager engine;
	
	DeviceRegistrar(final EngineManager engine){
		this.engine = engine;
	}
	
	@Override
	public void registerDevice(final Context context, final String deviceToken) {
		final Device device = new Device(DeviceId.get(context),
				DeviceInfo.getName(context), deviceToken);
		device.setModules(RuleSync.listModuleVersions());
		postDeviceInfo(context, device);
	}
	
	@Override
	public void registerDevice(final Context context) {
		final Device device = new Device(DeviceId.get(context),
				DeviceInfo.getName(context));
		device.setModules(RuleSync.listModuleVersions());
		postDeviceInfo(context, device);
	}
	
	private void postDeviceInfo(final Context context, final Device device) {
		// post device
		final DeviceCallback deviceCallback = new DeviceCallback(engine);
		try {
			RestClient.getInstance().postDevice(context, device, deviceCallback);
		} catch (final HttpClientInitializationException e) {
			// fail
			SolbeniaLog.error("Rest", e.getMessage(), e);
			// If the REST client could not be set up, the same rule as DeviceCallback.onFailure
			// applies: logged in finishes the sync, logged out reports an error.
			if (LoginManager2.getInstance().isLoggedIn(context)) {
				deviceCallback.finishSync();
			} else {
				if (engine.callback != null) {
					engine.callback.onError();
				}
			}
		}
	}
}
