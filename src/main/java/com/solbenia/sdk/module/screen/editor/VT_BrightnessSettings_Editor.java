/*
 * Android editor for a BrightnessSettings parameter. A spinner chooses automatic (position 0) or
 * manual (position 1), and a seek bar with a percentage label sets the manual level. The editor
 * changes one BrightnessSettings object in place and reports it through notifyValueChanged after
 * each change. init must run before setEnabled or the selection handlers, because it creates the
 * views and the value they use.
 */
package com.solbenia.sdk.module.screen.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.screen.BrightnessSettings;

public class VT_BrightnessSettings_Editor extends ParameterEditor {

	private Spinner spinner;
	private SeekBar seekBar;
	TextView textView;
	/**
	 * Shared value edited in place. It is the initial value object itself when one is given;
	 * otherwise it is a new automatic setting.
	 */
	BrightnessSettings brightness;

	@Override
	public View init(Object initValue) {

		// Null value (is filled when something changes here)
		if (initValue != null)
			brightness = (BrightnessSettings) initValue;
		else
			brightness = BrightnessSettings.createAutomatic();

		// Inflate view
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_screen_vt_brightness_editor, null);

		// Get references
		spinner = (Spinner) view.findViewById(ViewIds.mod_screen_vt_brightness_editor_spinner);
		seekBar = (SeekBar) view.findViewById(ViewIds.mod_screen_vt_brightness_editor_seekbar);
		textView = (TextView) view.findViewById(ViewIds.mod_screen_vt_brightness_editor_textview);

		// Initialize with the provided value
		boolean isAutomatic = (brightness.getType() == BrightnessSettings.DEFAULTBRIGHTNESS);
		// Only the spinner position and view visibility are set here. Seek bar progress and label
		// text are set only in onManualSelected and during user drags.
		if (isAutomatic) {
			spinner.setSelection(0);
			seekBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		} else {
			spinner.setSelection(1);
			seekBar.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}

		// Listeners
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0)
					onAutomaticSelected();
				else
					onManualSelected();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				onAutomaticSelected();
			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags change the value, so setProgress calls made from
				// onManualSelected do not come back through this path.
				if (fromUser) {
					brightness.setLevel(progress);
					textView.setText(progress + "%");
					notifyValueChanged(brightness);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		// A missing initial value is reported right away, so the caller receives the automatic
		// default even if the user changes nothing.
		if (initValue == null)
			notifyValueChanged(brightness);

		return view;
	}

	@Override
	public void setEnabled(boolean enabled) {
		spinner.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		textView.setEnabled(enabled);
	}

	@Override
	public void destroy() {
	}

	final void onAutomaticSelected() {
		brightness.setType(BrightnessSettings.DEFAULTBRIGHTNESS);
		seekBar.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		notifyValueChanged(brightness);
	}

	final void onManualSelected() {
		brightness.setType(BrightnessSettings.MANUALBRIGHTNESS);
		int level = brightness.getLevel();
		// An out-of-range level, such as the -1 from createAutomatic, falls back to 75, so
		// switching from automatic to manual shows 75%.
		if (level < 0 || level > 100) {
			level = 75;
			// keep the stored value in line with what the seek bar shows
			brightness.setLevel(level);
		}
		seekBar.setProgress(level);
		textView.setText(level + "%");
		seekBar.setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
		notifyValueChanged(brightness);
	}
}
