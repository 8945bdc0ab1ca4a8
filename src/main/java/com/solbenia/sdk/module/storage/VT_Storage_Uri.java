/*
 * Stores URI values as their string form and shows each one by its last path segment, so
 * "/sdcard/dcim/a.jpg" is shown as "a.jpg". Values are marked as not exportable, and the folder
 * browser is their editor.
 */
package com.solbenia.sdk.module.storage;

import android.net.Uri;

import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

public class VT_Storage_Uri extends ValueCodec {

   @Override
   public Class<?> getValueClass() {
      return Uri.class;
   }

   @Override
   public Object decode(byte[] data) {

      return Uri.parse(decodeString(data));
   }

   @Override
   public byte[] encode(Object value) {
      return encodeString(((Uri) value).toString());
   }

   @Override
   public String getStringRepresentation(Object value) {
      return ((Uri) value).getLastPathSegment().toString();
   }
   
   @Override
   public boolean canExportValue(Object value) {
      return false;
   }

   @Override
   public ParameterEditor ui_createEditor() {
      return new Uri_Alternative_editor_browser();
   }
}
