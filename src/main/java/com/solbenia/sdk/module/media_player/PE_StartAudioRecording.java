package com.solbenia.sdk.module.media_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.media_player.editor.Uri_Output_Alternative_Editor;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_StartAudioRecording extends Performer {
	
	static final int RECORDING_NOTIFICATION_ID = 3390;

	@Override
	protected void declareParameters() {
		declareParameter("OUTPUT", "CORE", "URI", true);
		declareParameter("DURATION", "CORE", "DURATION", false);
	}

	@Override
	protected void declareVariables() {

	}

	@Override
	protected void declareUISettings() {
		this.ui_setVisible(true);
		this.ui_setTitleResource(ResourceIds.mod_mediaplayer_com_p_start_audio_recording);
		this.ui_setIconResource_Normal(DrawableResourceIds.mod__com__record_normal);
		this.ui_setParameterTitleResource("OUTPUT", ResourceIds.mod_mediaplayer_com_p_start_audio_recording_par_output_title);
		this.ui_setParameterTitleResource("DURATION", ResourceIds.mod_mediaplayer_com_p_start_audio_recording_par_duration_title);
		this.ui_setParameterLabelIfNullResource("DURATION", ResourceIds.mod_mediaplayer_com_p_start_audio_recording_par_duration_ifnull);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		if (parameterName.equals("OUTPUT"))
			return new Uri_Output_Alternative_Editor();
		return super.ui_createEditorForParameter(parameterName);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> input) {
		Uri data = (Uri) input.get("OUTPUT");
		Integer duration = (Integer) input.get("DURATION");
		if (duration == null)
			duration = -1;
		
		final NotificationManager mNotificationManager = (NotificationManager) 
		getContext().getSystemService(Service.NOTIFICATION_SERVICE);
		
		// notify the user that we're recording
		Notification notification = new Notification(DrawableResourceIds.icon, 
				this.getContext().getString(ResourceIds.mod_mediaplayer_com_p_start_audio_notification_title),
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(this.getContext(), AudioNotificationReceiver.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this.getContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		notification = new Notification.Builder(this.getContext())
				.setSmallIcon(DrawableResourceIds.icon)
				.setTicker(this.getContext().getString(ResourceIds.mod_mediaplayer_com_p_start_audio_notification_title))
				.setWhen(notification.when)
				.setContentTitle(this.getContext().getString(ResourceIds.mod_mediaplayer_com_p_start_audio_notification_title))
				.setContentText(this.getContext().getString(ResourceIds.mod_mediaplayer_com_p_start_audio_notification_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		mNotificationManager.notify(RECORDING_NOTIFICATION_ID, notification);
		
		_MEDIA_PLAYER.startRecording(Environment.getExternalStorageDirectory().getAbsolutePath()+data.getEncodedPath(), duration);
		Looper.prepare();
		new Thread(new RecordingTimeout(this, duration, mNotificationManager)).start();
		// ..and return it back to the RE
		return new HashMap<String, Object>();
	}
}
