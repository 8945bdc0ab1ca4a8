/*
 * Declares the Bluetooth module to the engine by overriding the hooks of Module. The constructor
 * passes its id and version to the base class. The other overrides declare a dependency on CORE,
 * place the module among system features with a title and icon, and register its triggers,
 * condition checkers and performers under string keys. init rejects the module when the device has
 * no default Bluetooth adapter.
 */
package com.solbenia.sdk.module.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.bluetooth.description.DE_CC_Connected;
import com.solbenia.sdk.module.bluetooth.description.DE_CC_Disabled;
import com.solbenia.sdk.module.bluetooth.description.DE_CC_Enabled;
import com.solbenia.sdk.module.bluetooth.description.DE_PE_Off;
import com.solbenia.sdk.module.bluetooth.description.DE_PE_On;
import com.solbenia.sdk.module.bluetooth.description.DE_TR_Connected;
import com.solbenia.sdk.module.bluetooth.description.DE_TR_Disabled;
import com.solbenia.sdk.module.bluetooth.description.DE_TR_Disconnected;
import com.solbenia.sdk.module.bluetooth.description.DE_TR_Enabled;
import com.solbenia.sdk.module.bluetooth.description.DE_TR_Found;

public class _BLUETOOTH extends Module {
	
	/**
	 * Key under which the module and its component keys are known; MODULE_VERSION goes to the base
	 * constructor alongside it.
	 */
	private static final String MODULE_ID = "BLUETOOTH";
	private static final int MODULE_VERSION = 4;

	public _BLUETOOTH() {
		super(MODULE_ID, MODULE_VERSION);
	}
	
	@Override
	protected void declareDependencies() {
		declareDependency("CORE", 1);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_bluetooth_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_bluetooth_icon_normal);
	}
	
	@Override
	protected boolean init() {
		// getDefaultAdapter returns null on hardware without Bluetooth, so the module reports
		// failure there; any non-null adapter counts as success, whatever its on/off state.
		if (BluetoothAdapter.getDefaultAdapter() == null){
			return  false;
		}
		return true;

	}
	
	@Override
	protected void registerComponents() {
		// Each component is registered with a key, a number and an instance. For triggers and
		// conditions, a descriptor is then registered under the same key, and that descriptor
		// supplies the component's text. Keys such as ENABLED appear both as a trigger and as a
		// condition, in separate registries.
		registerTrigger("ENABLED", 1, new TR_Enabled());
		registerTriggerDescriptor("ENABLED", new DE_TR_Enabled());
		registerTrigger("DISABLED", 1, new TR_Disabled());
		registerTriggerDescriptor("DISABLED", new DE_TR_Disabled());
		registerTrigger("FOUND", 1, new TR_Found());
		registerTriggerDescriptor("FOUND", new DE_TR_Found());
		registerTrigger("CONNECTED", 3, new TR_Connected());
		registerTriggerDescriptor("CONNECTED", new DE_TR_Connected());
		registerTrigger("DISCONNECTED", 3, new TR_Disconnected());
		registerTriggerDescriptor("DISCONNECTED", new DE_TR_Disconnected());
		
		registerConditionChecker("ENABLED", 1, new CC_Enabled());
		registerConditionDescriptor("ENABLED", new DE_CC_Enabled());
		registerConditionChecker("DISABLED", 1, new CC_Disabled());
		registerConditionDescriptor("DISABLED", new DE_CC_Disabled());
		// HONEYCOMB is API level 11, so on older systems the CONNECTED condition and its
		// descriptor are never registered and stay unavailable.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
			registerConditionChecker("CONNECTED", 4, new CC_Connected());
			registerConditionDescriptor("CONNECTED", new DE_CC_Connected());
		}
		
		registerPerformer("ON", 1, new PE_On());
		registerPerformerDescriptor("ON", new DE_PE_On());
		registerPerformer("OFF", 1, new PE_Off());
		registerPerformerDescriptor("OFF", new DE_PE_Off());
		// DISCOVER is registered without a matching registerPerformerDescriptor call in this
		// method.
		registerPerformer("DISCOVER", 1, new PE_Discover());
		
		
	}

	@Override
	protected void destroy() {

	}
	
}
