/*
 * Registers the watch module with the SDK engine: its name and version, a dependency on CORE, its
 * UI appearance, and the triggers and performer it offers. init decides whether the module is
 * supported and starts or stops the watch service to match. registerComponents leaves out the
 * photo and shake triggers when the IS_GEAR_3 flag is set and always registers the notification
 * performer.
 */
package com.solbenia.module.watchphone;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.solbenia.module.watchphone.descriptions.CameraPictureTriggerDescription;
import com.solbenia.module.watchphone.descriptions.PerformerDescription;
import com.solbenia.module.watchphone.descriptions.ShakeHorizontalTriggerDescription;
import com.solbenia.module.watchphone.descriptions.ShakeVerticalTriggerDescription;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;

public class WatchPhoneModule extends Module {

    public WatchPhoneModule() {
        super("WATCHPHONE", 1);
    }

    @Override
    protected void declareDependencies() {
        declareDependency("CORE", 1);
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setCategory(UI_ModuleCategory.OBJECTS);
        ui_setTitleResource(ResourceIds.mod_watchphone_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_watchphone__icon);
        ui_setVisibleWhenDisabled(true);
        ui_setDisabledToastString(ResourceIds.mod_watchphone_toast);
    }

    @Override
    protected boolean init() {
        boolean supported = false;
        // Support needs both the provider package and a Bluetooth adapter. A missing package stops
        // the service, while a missing adapter only returns false and leaves the service as it is.
        if (WatchPhoneSettings.getInstance().isProviderInstalled(getContext())) {
            supported = BluetoothAdapter.getDefaultAdapter() != null;
            if (supported) {
                // startService is called on every init that passes both checks; the service's
                // onStartCommand then restarts or binds the provider.
                getContext().startService(new Intent(getContext(), SolbeniaWatchService.class));
            }
        } else {
            getContext().stopService(new Intent(getContext(), SolbeniaWatchService.class));
        }
        return supported;
    }

    @Override
    protected void registerComponents() {
        if (!WatchPhoneSettings.getInstance().isGear3Mode(getContext())) {
            // Each trigger is registered together with its descriptor under the same key string,
            // so the two keys must stay in step.
            registerTrigger("NEW-PHOTO", 1, new TakePictureRule());
            registerTriggerDescriptor("NEW-PHOTO", new CameraPictureTriggerDescription());
            registerTrigger("SENSOR-HORIZONTAL", 1, new ShakeHorizontalRule());
            registerTriggerDescriptor("SENSOR-HORIZONTAL", new ShakeHorizontalTriggerDescription());
            registerTrigger("SENSOR-VERTICAL", 1, new ShakeVerticalRule());
            registerTriggerDescriptor("SENSOR-VERTICAL", new ShakeVerticalTriggerDescription());
        }
        registerPerformer("NOTIFICATION", 1, new WatchNotifyRule());
        registerPerformerDescriptor("NOTIFICATION", new PerformerDescription());
    }

    @Override
    protected void destroy() {

    }
}
