/*
 * Builds the seek-bar editor for a shake sensitivity value. init restores and clamps the saved
 * value, inflates the layout and attaches a listener; after that, each user drag updates the
 * field, reports the value through notifyValueChanged and refreshes the label. setEnabled uses the
 * views that init creates, so init must run first.
 */
package com.solbenia.sdk.module.shake.editors;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_PercentFilter_Shake_Editor extends ParameterEditor {
	/**
	 * Current value, kept within 0 to 100 by init and replaced by the raw progress on each user
	 * drag; setEnabled reports it again.
	 */
	int ivalue;
	private SeekBar seekBar;
	private TextView textView;

	@Override
	public void destroy() 
	{
	}

	@Override
	public View init(Object savedValue) {
		if (savedValue != null) {
			// savedValue must be an Integer, or the cast throws ClassCastException; out-of-range
			// values are clamped, so -5 becomes 0 and 150 becomes 100.
			this.ivalue = ((Integer) savedValue).intValue();
			if (this.ivalue < 0)
				this.ivalue = 0;
			else if (this.ivalue > 100)
				this.ivalue = 100;
		}
		else
			this.ivalue = 0;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_shake_vt_percent_editor_alternative, null);
		seekBar = (SeekBar)view.findViewById(ViewIds.mod_core_vt_percent_editor_seekbar);
		textView = (TextView)view.findViewById(ViewIds.mod_core_vt_percent_editor_textview);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// only react to changes made by the user
				if (fromUser)
				{
					ivalue=progress;
					VT_PercentFilter_Shake_Editor.this.notifyValueChanged(progress);
					setSensitive(progress);
				}
				
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

		});
		// A programmatic setProgress is not a user change, so the listener ignores it and the
		// label is set directly on the next line.
		seekBar.setProgress(ivalue);
		setSensitive(ivalue);
		return view;
	}
	
	final void setSensitive(int progress)
	{
		// Only progress 0, 1 and 2 have labels; any other value leaves the text as it was.
		switch(progress)
		{
			case 0: textView.setText("Low sensitive");break;
			case 1: textView.setText("Medium sensitive");break;
			case 2: textView.setText("High sensitive");break;
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		seekBar.setEnabled(enabled);
		textView.setEnabled(enabled);
		// Enabling reports the stored value again even though the user has not moved the bar.
		if (enabled)
		{
			this.notifyValueChanged(ivalue);
			Log.v("SOLBENIA", "notify" + ivalue);
		}
	}
}
