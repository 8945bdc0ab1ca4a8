/*
 * Converts EmailAddress values to and from bytes for the engine: one type byte, followed by the
 * content in encodeString's form. It also shows a value as its contact's display name or its
 * literal text, reports every value as not exportable, and supplies a new editor on each call.
 */
package com.solbenia.sdk.module.contacts;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.contacts.editor.VT_EmailAddress_Editor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class VT_EmailAddress extends ValueCodec {

    @Override
    public Class<?> getValueClass() {
        return EmailAddress.class;
    }

    @Override
    public byte[] encode(Object value) {
        EmailAddress emailAddress = (EmailAddress) value;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Only the low 8 bits of the type are kept; tags 1 and 2 fit, so a contact value starts
        // with 0x02.
        baos.write(emailAddress.getType() & 0x000000FF);

        try {
            // If encoding throws, the result holds only the type byte.
            byte[] encodedContent = encodeString(emailAddress.getContent());
            baos.write(encodedContent);
        } catch (IOException e) {
            // Not problematic
        }

        return baos.toByteArray();
    }

    @Override
    public Object decode(byte[] data) throws Exception {
        // An empty array has no type byte to read.
        if (data.length == 0) {
            throw new Exception("Invalid EMAIL-ADDRESS value");
        }

        int type = data[0] & 0x000000FF;
        // Everything after the first byte is content; a one-byte array gives an empty content
        // array.
        byte[] contentBytes = new byte[data.length - 1];
        System.arraycopy(data, 1, contentBytes, 0, contentBytes.length);
        String content = decodeString(contentBytes);

        return new EmailAddress(type, content);
    }

    @Override
    public String getStringRepresentation(Object value) {
        EmailAddress emailAddress = (EmailAddress) value;

        String result;
        if (emailAddress.getType() == EmailAddress.CONTACT_URI) {
            // This queries the contacts provider, and the result is null when the contact no
            // longer resolves.
            result = emailAddress.getDisplayName(getContext());
        } else {
            result = emailAddress.getContent();
        }

        return result;
    }

    @Override
    public boolean canExportValue(Object value) {
        return false;
    }

    @Override
    public ParameterEditor ui_createEditor() {
        return new VT_EmailAddress_Editor();
    }

}
