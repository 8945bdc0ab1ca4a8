/*
 * Converts a GdriveUriVT (an id plus a display text) to and from bytes and gives its UI label.
 * encode writes the encoded id, the separator and the encoded text in that order; decode decodes
 * the bytes as one string and splits it on the separator, so both must keep that order.
 */
package com.solbenia.sdk.module.gdrive;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.gdrive.editor.Uri_Alternative_editor_browser;
import com.solbenia.sdk.ResourceIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_GDrive_Uri extends ValueCodec {
	
	
	/**
	 * Sits between id and text; split reads it as a regex, in which both characters are literal.
	 */
	private static final String SPECIAL_CHAR = "#;";
	
	
	@Override
	public boolean canExportValue(Object value){
		return false;
	}
	
	@Override
	public Class<?> getValueClass() {
		return GdriveUriVT.class;
	}

	@Override
	public Object decode(byte[] value) {
		byte[] valueTmp = new byte[value.length];
        System.arraycopy(value, 0, valueTmp, 0, valueTmp.length);
        String valueString = decodeString(valueTmp);
		
        //Reconstruct the GdriveUriVT value
        String[] splitString = valueString.split(SPECIAL_CHAR, -1);
		// The limit -1 keeps an empty trailing text, so "abc#;" splits into ["abc", ""] and index
		// 1 exists even when the text is empty.
		return new GdriveUriVT(splitString[0],splitString[1]);
	}

	@Override
	public byte[] encode(Object value) {
		GdriveUriVT uriValue = (GdriveUriVT) value;
		
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			
			//Encode the GdriveUriVT value
			out.write(encodeString(uriValue.getId()));
			out.write(encodeString(SPECIAL_CHAR));
			out.write(encodeString(uriValue.getText()));
	
		} catch (IOException e) {
			// should not happen
		}
		return out.toByteArray();
	}

	@Override
	public String getStringRepresentation(Object value) {
		GdriveUriVT alternativeUri = (GdriveUriVT) value;
    	String alternativeText = alternativeUri.getText();
    	// An empty text falls back to a localized description string.
    	if(alternativeText.equals("")){
    		alternativeText = getContext().getString(ResourceIds.description_gdrive_dir);
    	}
		return alternativeText;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new Uri_Alternative_editor_browser();
	}

	

}
