/*
 * Codes the BOOLEAN value type as a single byte through the inherited encodeBoolean and
 * decodeBoolean helpers, renders it with localized true/false strings, and supplies
 * VT_Boolean_Editor for editing.
 */
package com.solbenia.sdk.module.core;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.core.editor.VT_Boolean_Editor;

/**
 * Value Type: Core<br/>
 * BOOLEAN:<br/>
 * Represents a boolean value.<br/>
 * 
 * Encoded value:<br/>
 * 1 byte storing the boolean value.<br/>
 * <br/>
 * Java object: Boolean<br/>
 */
class VT_Boolean extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return Boolean.class;
	}
	
	@Override
	public Object decode(byte[] encoded_value) throws Exception {
		// Any length other than one byte, including an empty array, is rejected before decoding.
		if(encoded_value.length != 1) {
			throw new Exception("Invalid BOOLEAN binary value");
		}
		
		return new Boolean(decodeBoolean(encoded_value));
	}

	@Override
	public byte[] encode(Object value) {
		Boolean b = ((Boolean)value);
		return encodeBoolean(b);
	}
	
	@Override
	public String getStringRepresentation(Object value) {
		Boolean b = ((Boolean)value);
		// Comparing from Boolean.TRUE means a null value shows the false string instead of
		// throwing.
		if(Boolean.TRUE.equals(b)) {
			return getContext().getResources().getString(ResourceIds.mod_core_boolean_true);
		} else {
			return getContext().getResources().getString(ResourceIds.mod_core_boolean_false);
		}
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}
	
	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_Boolean_Editor();
	}
}
