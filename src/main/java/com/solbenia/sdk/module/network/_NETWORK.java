/*
 * Defines the NETWORK module: its id and version, a dependency on CORE version 1, its UI category,
 * title and icon, and the components it exposes. init reports the module usable only when the
 * device has telephony with a SIM or has Wi-Fi. registerComponents binds the connected and
 * disconnected checkers and triggers, version 1 each, along with their text descriptors.
 */
package com.solbenia.sdk.module.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.network.description.DE_CC_Connected;
import com.solbenia.sdk.module.network.description.DE_CC_Disconnected;
import com.solbenia.sdk.module.network.description.DE_TR_Connected;
import com.solbenia.sdk.module.network.description.DE_TR_Disconnected;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _NETWORK extends Module {

	private static final int MODULE_VERSION = 1;
	private static final String MODULE_ID = "NETWORK";

	public _NETWORK() {
		super(MODULE_ID, MODULE_VERSION);
	}

	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_network_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_network_icon_normal);
	}

	protected boolean init() {
		return isAnyNetworkAvailable();
	}

	/**
	 * True when a telephony service exists with a phone type and a SIM that is not absent, or else
	 * when the package manager reports Wi-Fi. For example, a tablet with no SIM but with Wi-Fi
	 * still passes.
	 */
	private boolean isAnyNetworkAvailable() {
		Context context = getContext();
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT) ||
			context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
	}

	protected void destroy() {
	}

	/**
	 * Each descriptor is registered under the same id as the checker or trigger it describes,
	 * CONNECTED or DISCONNECTED.
	 */
	protected void registerComponents() {
		registerConditionChecker("CONNECTED", 1, new CC_Connected());
		registerConditionChecker("DISCONNECTED", 1, new CC_Disconnected());
		registerTrigger("CONNECTED", 1, new TR_Connected());
		registerTrigger("DISCONNECTED", 1, new TR_Disconnected());
		
		registerConditionDescriptor("CONNECTED", new DE_CC_Connected());
		registerConditionDescriptor("DISCONNECTED", new DE_CC_Disconnected());
		
		registerTriggerDescriptor("CONNECTED", new DE_TR_Connected());
		registerTriggerDescriptor("DISCONNECTED", new DE_TR_Disconnected());
	}

}
