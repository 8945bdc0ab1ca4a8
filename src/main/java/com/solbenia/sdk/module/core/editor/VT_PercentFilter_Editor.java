/*
 * Edits a PercentFilter made of a comparison from a spinner and a whole percentage from a seek
 * bar, echoed in a text view as, for example, "40%". Spinner positions 0, 1 and 2 stand for LESS,
 * EQUAL and GREATER. init writes the given filter into the widgets and only then attaches
 * listeners. User moves of the seek bar and real changes of the spinner position go through
 * updatedValue. It rebuilds the filter and reports it only when it differs from currentValue,
 * which holds the starting value and then the last value reported.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_PercentFilter_Editor extends ParameterEditor {

    private PercentFilter currentValue;
    private Spinner       spinner;
    private SeekBar       seekBar;

    TextView              textView;

    @Override
    public View init(Object originalValue) {
        currentValue = (PercentFilter) originalValue;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(LayoutIds.mod_core_vt_percentfilter_editor, null);
        spinner = (Spinner) contentView.findViewById(ViewIds.mod_core_vt_percentfilter_editor_spinner);
        seekBar = (SeekBar) contentView.findViewById(ViewIds.mod_core_vt_percentfilter_editor_seekbar);
        textView = (TextView) contentView.findViewById(ViewIds.mod_core_vt_percentfilter_editor_textview);

        if (currentValue != null) {
            int selection = 0;
            // Unknown types leave the spinner at position 0.
            switch (currentValue.getType()) {
                case PercentFilter.LESS:
                    selection = 0;
                    break;
                case PercentFilter.EQUAL:
                    selection = 1;
                    break;
                case PercentFilter.GREATER:
                    selection = 2;
                    break;
            }
            spinner.setSelection(selection);
            Integer match = currentValue.getMatch();
            // A missing match is shown as 0 on the seek bar and as "0%".
            int progress = (match != null ? match : 0);
            seekBar.setProgress(progress);
            textView.setText(progress + "%");
        } else {
            spinner.setSelection(0);
            seekBar.setProgress(0);
            textView.setText("0%");
        }

        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            // Initialised when the listener is created, after the setSelection calls above, so it
            // holds the position init chose.
            private int lastPosition = spinner.getSelectedItemPosition();

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The initial selection event after layout repeats the position set in init.
                if (position == lastPosition) {
                    return;
                }
                lastPosition = position;
                updatedValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Resetting to INVALID_POSITION makes the next selection count as a change, even
                // if it is the old position.
                lastPosition = AdapterView.INVALID_POSITION;
                updatedValue();
            }
        });

        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves count; setProgress in init comes with fromUser false and so
                // sends nothing.
                if (fromUser) {
                    updatedValue();
                    // The text is updated after updatedValue, and both use the same progress.
                    textView.setText(progress + "%");
                }
            }
        });

        return contentView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    @Override
    public void destroy() {
        // nothing to destroy
    }

    /**
     * The seek bar always supplies a match, so newValue is null only when the spinner has no
     * selection. Positions outside 0..2 fall back to EQUAL.
     */
    final void updatedValue() {
        PercentFilter newValue = null;
        int spinnerType = spinner.getSelectedItemPosition();
        // The int progress becomes the filter's Integer match, so the comparison below uses
        // Integer.equals: a new 40 against a stored 40 is no change.
        int match = seekBar.getProgress();

        if (spinnerType != AdapterView.INVALID_POSITION) {
            int type = PercentFilter.EQUAL;
            switch (spinnerType) {
                case 0:
                    type = PercentFilter.LESS;
                    break;
                case 1:
                    type = PercentFilter.EQUAL;
                    break;
                case 2:
                    type = PercentFilter.GREATER;
                    break;
            }
            newValue = new PercentFilter(type, match);
        }
        // notify only when the filter actually changed
        boolean changed;
        // When both filters exist, type and percentage decide; otherwise only a switch between
        // null and non-null counts. Example: with GREATER 40 stored, moving the bar to 55 gives
        // GREATER 55, which is stored and reported.
        if (currentValue != null && newValue != null) {
            changed = !(newValue.getType() == currentValue.getType() && newValue.getMatch().equals(
                    currentValue.getMatch()));
        } else {
            changed = (currentValue == null) != (newValue == null);
        }
        if (changed) {
            currentValue = newValue;
            notifyValueChanged(newValue);
        }
    }
}
