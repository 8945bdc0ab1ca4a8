/*
 * Codec for a parameter value that is a plain string. It reports String as the value class, turns
 * bytes into a string and back through the base class helpers, and supplies its own editor for the
 * UI.
 */
package com.solbenia.sdk.module.instagram.types;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.instagram.editors.VT_FromUser_Editor;

public class VT_FromUser extends ValueCodec {

    @Override
    public Class<?> getValueClass() {
        return String.class;
    }

    @Override
    public boolean canExportValue(Object data) {
        // Accepts any value for export without checking its type.
        return true;
    }

    @Override
    public Object decode(byte[] data) {
        return decodeString(data);
    }

    @Override
    public byte[] encode(Object data) {
        // Casts directly, so a value that is not a String throws ClassCastException.
        return encodeString((String) data);
    }

    @Override
    public String getStringRepresentation(Object data) {
        // A null value throws NullPointerException here.
        return data.toString();
    }

    @Override
    public ParameterEditor ui_createEditor() {
        return new VT_FromUser_Editor();
    }
}
