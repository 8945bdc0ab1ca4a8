package com.solbenia.sdk.module.facebook;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.facebook.editor.VT_Album_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * A Facebook photo album, stored as [8 bytes id][N bytes name].
 */
public class VT_Album extends ValueCodec {

	public static class Album implements Serializable {

		private Long id;
		private String text;

		public Album(Long id, String text) {
			this.id = id;
			this.text = text;
		}
		public Long getId() {
			return id;
		}
		public String getText() {
			return text;
		}
	}

	@Override
	public Class<?> getValueClass() {
		return Album.class;
	}

	@Override
	public byte[] encode(Object value) {
		Album item = (Album) value;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(encodeLong(item.getId()));
			out.write(encodeString(item.getText()));
		} catch (IOException e) {
			/* shouldn't happen */
		}
		return out.toByteArray();
	}

	@Override
	public Object decode(byte[] data) throws Exception {
		byte[] id = new byte[8];
		System.arraycopy(data, 0, id, 0, 8);
		byte[] text = new byte[data.length - 8];
		System.arraycopy(data, 8, text, 0, data.length - 8);
		return new Album(decodeLong(id), decodeString(text));
	}

	@Override
	public String getStringRepresentation(Object value) {
		return ((Album) value).getText();
	}

	@Override
	public boolean canExportValue(Object value) {
		return false;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Album_Editor();
	}
}
