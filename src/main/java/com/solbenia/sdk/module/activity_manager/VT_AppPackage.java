/*
 * Value type for an application package name, stored as a plain String and serialized as UTF-8
 * through the base class helpers. Values may be exported. It supplies a dedicated editor instead
 * of the placeholder.
 */
package com.solbenia.sdk.module.activity_manager;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.activity_manager.editor.VT_AppPackage_Editor;

class VT_AppPackage
   extends ValueCodec {

	@Override
	public Class<?> getValueClass() {
		return (String.class);
	}
	@Override
    public byte[] encode(Object data) {
    	// The cast assumes a String value, matching getValueClass.
    	return(encodeString((String)data));
    }
    @Override
    public Object decode(byte[] data) {
    	return(decodeString(data));
    }
	@Override
	public String getStringRepresentation(Object value) {
		return((String)value);
	}
	@Override
	public boolean canExportValue(Object value) {
		return(true);
	}
	@Override
	public ParameterEditor ui_createEditor() {
		// Replaces the base class's placeholder editor.
		return(new VT_AppPackage_Editor());
	}
}
