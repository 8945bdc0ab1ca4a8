/*
 * Codec for arrays of events. ObjectArrayCodec handles the array, and each item goes through
 * VT_Event's static helpers, so every element uses the same byte layout and text as a single EVENT
 * value.
 */
package com.solbenia.sdk.module.calendar;

import com.solbenia.sdk.engine.ObjectArrayCodec;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.calendar.editor.VT_EventArray_Editor;

class VT_EventArray extends ObjectArrayCodec {

	@Override
	protected Object decodeItem(byte[] bytes) throws Exception {
		return VT_Event.decodeEvent(bytes);
	}

	@Override
	protected byte[] encodeItem(Object item) {
		return VT_Event.encodeEvent(item);
	}

	@Override
	protected String getItemStringRepresentation(Object item) {
		return VT_Event.getEventRepresentation(getContext(), item);
	}

	@Override
	public boolean canExportValue(Object value) {
		return true;
	}

	@Override
	public ParameterEditor ui_createEditor() {
		return new VT_EventArray_Editor();
	}
	
}
