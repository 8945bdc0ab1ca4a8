/*
 * Converts PhoneNumber values to and from bytes: one type byte, followed by the content as
 * produced by encodeString. It also renders a value as the contact's display name or the literal
 * number, reports every value as not exportable, and creates the editor.
 */
package com.solbenia.sdk.module.contacts;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.contacts.editor.VT_PhoneNumber_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_PhoneNumber extends ValueCodec {

    @Override
    public Class<?> getValueClass() {
        return PhoneNumber.class;
    }

    @Override
    public byte[] encode(Object value) {
        PhoneNumber number = (PhoneNumber) value;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Keeps the low 8 bits of the type; a literal number starts with 0x01.
        baos.write(number.getType() & 0x000000FF);

        try {
            // If encoding throws, the output holds only the type byte.
            byte[] encodedPhoneNumber = encodeString(number.getContent());
            baos.write(encodedPhoneNumber);
        } catch (IOException e) {
        }

        return baos.toByteArray();
    }

    @Override
    public Object decode(byte[] data) throws Exception {
        // An empty array lacks the leading type byte.
        if (data.length == 0) {
            throw new Exception("Invalid PHONE-NUMBER value");
        }

        int type = data[0] & 0x000000FF;
        // The bytes after the type are the content; one byte alone gives empty content.
        byte[] contentBytes = new byte[data.length - 1];
        System.arraycopy(data, 1, contentBytes, 0, contentBytes.length);
        String content = decodeString(contentBytes);

        return new PhoneNumber(type, content);
    }

    @Override
    public String getStringRepresentation(Object value) {
        PhoneNumber number = (PhoneNumber) value;

        String result;
        if (number.getType() == PhoneNumber.CONTACT_URI) {
            // This queries contacts and may return null when the lookup finds nothing.
            result = number.getDisplayName(getContext());
        } else {
            result = number.getContent();
        }

        return result;
    }

    @Override
    public boolean canExportValue(Object value) {
        return false;
    }

    @Override
    public ParameterEditor ui_createEditor() {
        return new VT_PhoneNumber_Editor();
    }

}
