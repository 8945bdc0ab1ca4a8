package com.solbenia.sdk.module.media_player;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.module.media_player.description.DE_PE_PlayAudio;
import com.solbenia.sdk.module.media_player.description.DE_PE_StartAudioRecording;
import com.solbenia.sdk.module.media_player.description.DE_PE_StopAudioRecording;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class _MEDIA_PLAYER extends Module {
	private static final String MODULE_ID = "MEDIA-PLAYER";
	private static final int MODULE_VERSION = 1;

	private static MediaRecorder mRecorder = null;

	public _MEDIA_PLAYER() {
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
		ui_setTitleResource(ResourceIds.mod_mediaplayer_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_mediaplayer_icon_normal);
	}

	@Override
	protected boolean init() {
		// nothing to do here
		return true;
	}

	@Override
	protected void registerComponents() {
		// Performers
		registerPerformer("PLAY-AUDIO", 1, new PE_PlayAudio());
		registerPerformer("START-AUDIO-RECORDING", 1, new PE_StartAudioRecording());
		registerPerformer("STOP-AUDIO-RECORDING", 1, new PE_StopAudioRecording());

		// Descriptions
		registerPerformerDescriptor("PLAY-AUDIO", new DE_PE_PlayAudio());
		registerPerformerDescriptor("START-AUDIO-RECORDING", new DE_PE_StartAudioRecording());
		registerPerformerDescriptor("STOP-AUDIO-RECORDING", new DE_PE_StopAudioRecording());
	}

	@Override
	protected void destroy() {
		// nothing to do here
	}
	
	public static synchronized void startRecording(String path, final int duration){

		if (mRecorder == null) {	
			final File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Solbenia");
			final File dirRec = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Solbenia/Recorded");
		
			if(!dir.exists())
				dir.mkdir();
			if(!dirRec.exists())
				dirRec.mkdir();
			
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder.setOutputFile(path+".amr");
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			if (duration>0)
				new Timer().schedule(new TimerTask(){

					@Override
					public void run() {
						_MEDIA_PLAYER.stopRecording();
					}
				}, 1000 + duration * 1000);
			try {
				mRecorder.prepare();
			} catch (IOException e) {
				Log.e("Rec", "prepare() failed");
			}

			mRecorder.start();

		}
	}

	public static synchronized void stopRecording() {
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;

		}
	}


}
