/*
 * Groups the six stream-volume performers into a module registered as VOLUME-MANAGER, version 1.
 * The constructor hands the ID and version to Module. The declare methods require CORE version 1
 * and set the module's category, title and icon. registerComponents adds each performer together
 * with the descriptor that writes its readable text. The module keeps no state of its own, so init
 * and destroy do no work.
 */
package com.solbenia.sdk.module.audiomanager;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_AlarmVolume;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_MusicVolume;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_NotificationVolume;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_RingerVolume;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_SystemVolume;
import com.solbenia.sdk.module.audiomanager.description.DE_PE_VoiceVolume;

public class _AUDIOMANAGER extends Module {
	
	// MODULE CONSTANTS
	private static final String MODULE_ID = "VOLUME-MANAGER";
	private static final int MODULE_VERSION = 1;

	// COMPONENTS CONSTANTS
	private static final String PERFORMER_ID_VOICE_VOLUME = "VOICE-VOLUME";
	private static final String PERFORMER_ID_RINGER_VOLUME = "RINGER-VOLUME";
	private static final String PERFORMER_ID_ALARM_VOLUME = "ALARM-VOLUME";
	private static final String PERFORMER_ID_MUSIC_VOLUME = "MUSIC-VOLUME";
	private static final String PERFORMER_ID_NOTIFICATION_VOLUME = "NOTIFICATION-VOLUME";
	private static final String PERFORMER_ID_SYSTEM_VOLUME = "SYSTEM-VOLUME";
	
	// DEPENDENCIES
	private static final String MODULE_CORE = "CORE";
	
	private static final int MODULE_VERSION_CORE = 1;

	public _AUDIOMANAGER() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// The performers name CORE when declaring their PERCENT parameter, the same module
		// required here at version 1.
		declareDependency(MODULE_CORE, MODULE_VERSION_CORE);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.SYSTEM_FEATURES);
		ui_setTitleResource(ResourceIds.mod_audiomanager_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_volume_icon);
	}

	@Override
	protected boolean init() {
		// No setup is needed, so initialisation always reports success.
		return true;
	}

	@Override
	protected void registerComponents() {

		// All six performers register with component version 1 and a fresh instance each.
		registerPerformer(PERFORMER_ID_RINGER_VOLUME, 1, new PE_RingerVolume());
		registerPerformer(PERFORMER_ID_VOICE_VOLUME, 1, new PE_VoiceVolume());
		registerPerformer(PERFORMER_ID_ALARM_VOLUME, 1, new PE_AlarmVolume());
		registerPerformer(PERFORMER_ID_MUSIC_VOLUME, 1, new PE_MusicVolume());
		registerPerformer(PERFORMER_ID_NOTIFICATION_VOLUME, 1, new PE_NotificationVolume());
		registerPerformer(PERFORMER_ID_SYSTEM_VOLUME, 1, new PE_SystemVolume());

		// Descriptors are keyed by the same ID constants as the performers above.
		registerPerformerDescriptor(PERFORMER_ID_RINGER_VOLUME, new DE_PE_RingerVolume());
		registerPerformerDescriptor(PERFORMER_ID_VOICE_VOLUME, new DE_PE_VoiceVolume());
		registerPerformerDescriptor(PERFORMER_ID_ALARM_VOLUME, new DE_PE_AlarmVolume());
		registerPerformerDescriptor(PERFORMER_ID_MUSIC_VOLUME, new DE_PE_MusicVolume());
		registerPerformerDescriptor(PERFORMER_ID_NOTIFICATION_VOLUME, new DE_PE_NotificationVolume());
		registerPerformerDescriptor(PERFORMER_ID_SYSTEM_VOLUME, new DE_PE_SystemVolume());
	}

	@Override
	protected void destroy() {
	}

}
