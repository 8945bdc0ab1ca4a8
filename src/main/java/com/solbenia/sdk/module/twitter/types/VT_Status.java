/*
 * Converts TwitterStatus values to and from bytes for the engine, and supplies their display text
 * and editor. encode appends the id from encodeLong and then the text from encodeString. decode
 * splits the array at offset 8 and passes each part back to decodeLong and decodeString, so the
 * two methods must keep the same layout.
 */
package com.solbenia.sdk.module.twitter.types;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.twitter.editors.VT_Status_Editor;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Defines how to represent a {@link TwitterStatus}.
 */
public class VT_Status extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return TwitterStatus.class;
	}

	/**
	 * Codec implementation: Twitter Status are stored as <br/>
	 * Status = [8 bytes Tweet Id][N bytes Tweet Text]
	 */
	@Override
	public byte[] encode(Object arg0) {
		TwitterStatus tweet = (TwitterStatus)arg0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The id must come first, because decode reads it from the fixed first 8 bytes.
			out.write(encodeLong(tweet.getId()));
			out.write(encodeString(tweet.getText()));
		} catch(IOException e) {
			/* shouldn't happen */
		}

		return out.toByteArray();
	}

	@Override
	public Object decode(byte[] arg0) throws Exception {
		// Input shorter than 8 bytes makes this copy throw. Input of exactly 8 bytes yields an
		// empty text array.
		byte[] id = new byte[8];
		System.arraycopy(arg0, 0, id, 0, 8);
		byte[] text = new byte[arg0.length-8];
		System.arraycopy(arg0, 8, text, 0, arg0.length-8);

		TwitterStatus tweet = new TwitterStatus(decodeLong(id), decodeString(text));
		return tweet;
	}

	@Override
	public String getStringRepresentation(Object arg0) {
		// Only the text is shown; the id is left out of the display string.
		return ((TwitterStatus)arg0).getText();
	}

	@Override
	public boolean canExportValue(Object arg0) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Status_Editor();
	}
}
