/*
 * Edits a whole percentage with a seek bar and mirrors it in a text view as, for example, "40%".
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_Percent_Editor extends ParameterEditor {

	private SeekBar seekBar;

	TextView textView;

	@SuppressWarnings("deprecation")
	@Override
	public View init(Object originalValue) {
		// The starting value is clamped to 0..100 before it is shown: 150 becomes 100, -5 becomes
		// 0 and null becomes 0.
		int max = 100;
		int value = 0;
		if (originalValue != null)
			value = (Integer) originalValue;
		if (value < 0)
			value = 0;
		else if (value > max)
			value = max;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(LayoutIds.mod_core_vt_percent_editor, null);
		seekBar = (SeekBar) contentView.findViewById(ViewIds.mod_core_vt_percent_editor_seekbar);
		textView = (TextView) contentView.findViewById(ViewIds.mod_core_vt_percent_editor_textview);

		// The listener is attached before setProgress but acts only on user moves, so loading the
		// starting value reports nothing. A value is reported only once the user drags the bar.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					// Each change during a drag is reported, not only the final position.
					notifyValueChanged(progress);
					textView.setText(progress + "%");

				}

			}
		});
		seekBar.setProgress(value);
		textView.setText(value + "%");

		return contentView;
	}

	@Override
	public void setEnabled(boolean enabled) {
		seekBar.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	@Override
	public void destroy() {
		// nothing to destroy
	}

}
