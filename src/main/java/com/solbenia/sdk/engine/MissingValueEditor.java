/*
 * Placeholder editor that shows a fixed "<missing editor>" label; it ignores the value it is given
 * and only toggles the label's enabled state.
 */
package com.solbenia.sdk.engine;

import android.view.View;
import android.widget.TextView;

/**
 * An editor for values which don't have a dedicated editor.
 *
 */
class MissingValueEditor
   extends ParameterEditor {
	
	final ValueCodec codec;
	
	MissingValueEditor(ValueCodec codec) {
		this.codec = codec;
	}

	private TextView mView;
	
	@Override
	public View init(Object value) {
		mView = new TextView(codec.context);
		mView.setText("<missing editor>");
		return mView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		mView.setEnabled(enabled);
	}
	
	@Override
	public void destroy() {
		mView = null;
	}
}
