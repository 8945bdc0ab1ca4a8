/*
 * Holds the log tag "TTS" that PE_Speak uses when its wait is interrupted.
 */
package com.solbenia.sdk.module.text_to_speech;

public class TextToSpeechParams {

	public static final String LOG_TAG = "TTS";
}
