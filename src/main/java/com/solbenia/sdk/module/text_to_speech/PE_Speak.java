/*
 * Speaks a TEXT parameter through Android's TextToSpeech and holds the calling thread until speech
 * ends or fails. invoke creates the engine and waits on the monitor of the text string. onInit
 * then queues the utterance, or on error launches the voice-data install screen.
 * onUtteranceCompleted, or either failure path, shuts the engine down and notifies that monitor.
 * The text and engine fields are shared by all three methods, and each call to invoke overwrites
 * them.
 */
package com.solbenia.sdk.module.text_to_speech;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.Engine;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.speech.tts.TextToSpeech.OnUtteranceCompletedListener;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_Speak extends Performer implements OnInitListener, OnUtteranceCompletedListener {
	
	private TextToSpeech myTTS;
	private String text;

	@Override
	protected void declareParameters() {
		declareParameter("TEXT", "CORE", "STRING", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_tts_com_p_speak);
		ui_setIconResource_Normal(DrawableResourceIds.mod_tts_com_p_speak_normal);
		ui_setParameterTitleResource("TEXT", ResourceIds.mod_tts_com_p_speak_par_text_title);
	}

	@Override
	protected Map<String, Object> invoke(String perf_id, final Map<String, Object> invokeParams) {
		text = (String) invokeParams.get("TEXT");
		// Null text returns an empty result without creating an engine or waiting.
		if (text == null) {
			return new HashMap<String, Object>();
		}
		// The engine is created inside this block, so onInit cannot enter its own block on this
		// string until wait releases the monitor.
		synchronized(text) {
			myTTS = new TextToSpeech(this.getContext(), this);
			try {
				text.wait();
			} catch (InterruptedException e) {
				SolbeniaLog.error(TextToSpeechParams.LOG_TAG, e.getMessage(), e);
			}
		}		
		return new HashMap<String, Object>();
	}

	@Override
	public void onInit(int status) {
		synchronized(text) {
			if (status == TextToSpeech.SUCCESS) {
				myTTS.setOnUtteranceCompletedListener(this);
				HashMap<String, String> speakParams = new HashMap();
				// The utterance id is what makes the engine call onUtteranceCompleted for this
				// speech.
				speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "stringId");
				if (myTTS.speak(text, TextToSpeech.QUEUE_ADD, speakParams) == TextToSpeech.ERROR) {
					// Nothing was queued, so no completion follows: invoke is woken at once.
					myTTS.shutdown();
					text.notify();
				}
			} else if (status == TextToSpeech.ERROR) {
				// On engine error the voice-data install screen is opened, then the engine is shut
				// down and invoke is released without any speech.
				Intent intent_install_tts = new Intent();
		        intent_install_tts.setAction(Engine.ACTION_INSTALL_TTS_DATA);
		        this.getContext().startActivity(intent_install_tts);
		        myTTS.shutdown();
		        text.notify();
			}
		}
	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {
		myTTS.shutdown();
		synchronized(text) {
			text.notify();
		}
	}

}
