package com.solbenia.sdk.module.media_player;

import android.app.NotificationManager;
import android.app.Service;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_StopAudioRecording extends Performer {

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		this.ui_setVisible(true);
		this.ui_setTitleResource(ResourceIds.mod_mediaplayer_com_p_stop_audio_recording);
		this.ui_setIconResource_Normal(DrawableResourceIds.mod__com__stop_normal);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> inputParameters) {

		_MEDIA_PLAYER.stopRecording();
		final NotificationManager mNotificationManager = (NotificationManager) 
		getContext().getSystemService(Service.NOTIFICATION_SERVICE);
		
		mNotificationManager.cancel(PE_StartAudioRecording.RECORDING_NOTIFICATION_ID);
		// ..and return it back to the RE
		return new HashMap<String, Object>();

	}
}
