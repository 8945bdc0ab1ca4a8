/*
 * Edits a NumberFilter made of a comparison chosen in a spinner and a number typed in a text
 * field; spinner positions 0, 1 and 2 stand for LESS, EQUAL and GREATER. init loads the given
 * filter into both widgets before attaching listeners, so filling them does not trigger an update.
 * After that, each selection change and each text edit goes through updatedValue. It rebuilds the
 * filter from the widgets, compares it with currentValue and reports it only if it differs.
 * currentValue holds the starting value and then the last value reported.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Spinner;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_NumberFilter_Editor extends ParameterEditor {

    private NumberFilter      currentValue;
    private Spinner           spinner;
    private EditText          editText;

    @Override
    public View init(Object originalValue) {
        currentValue = (NumberFilter) originalValue;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(LayoutIds.mod_core_vt_numberfilter_editor, null);
        spinner = (Spinner) contentView.findViewById(ViewIds.mod_core_vt_numberfilter_editor_spinner);
        editText = (EditText) contentView.findViewById(ViewIds.mod_core_vt_numberfilter_editor_edittext);
        if (currentValue != null) {
            int selection = 0;
            // Types other than the three known ones leave the spinner at position 0.
            switch (currentValue.getType()) {
                case NumberFilter.LESS:
                    selection = 0;
                    break;
                case NumberFilter.EQUAL:
                    selection = 1;
                    break;
                case NumberFilter.GREATER:
                    selection = 2;
                    break;
            }
            spinner.setSelection(selection);
            Double match = currentValue.getMatch();
            // A filter without a number shows an empty field.
            editText.setText((match != null ? match.toString() : ""));
        } else {
            spinner.setSelection(0);
            editText.setText("");
        }

        // The selection callback Android delivers after the first layout also reaches
        // updatedValue. Rebuilding from unchanged widgets normally yields the same filter, so
        // nothing is reported then.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updatedValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                updatedValue();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatedValue();
            }
        });

        return contentView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
        editText.setEnabled(enabled);
    }

    @Override
    public void destroy() {
        // nothing to destroy
    }

    /**
     * Rebuilds the filter from the widgets. It is null when the text is empty or not a number, or
     * when nothing is selected. Positions outside 0..2 fall back to EQUAL.
     */
    final void updatedValue() {
        NumberFilter newValue = null;
        int spinnerType = spinner.getSelectedItemPosition();
        String strmatch = editText.getText().toString().trim();

        Double match = null;
        // Any parse failure, such as the text "abc", is swallowed and leaves match null, which
        // makes the new filter null.
        if (strmatch.length() > 0) {
            try {
                match = new Double(strmatch);
            } catch (Throwable th) {
                // nothing to do
            }
        }
        if (match != null && spinnerType != AdapterView.INVALID_POSITION) {
            int type = NumberFilter.EQUAL;
            switch (spinnerType) {
                case 0:
                    type = NumberFilter.LESS;
                    break;
                case 1:
                    type = NumberFilter.EQUAL;
                    break;
                case 2:
                    type = NumberFilter.GREATER;
                    break;
            }
            newValue = new NumberFilter(type, match);
        }
        // notify only when the filter actually changed
        boolean changed;
        // Type and number are compared, the number with Double.equals. When exactly one side is
        // null the filter changed; when both are null it did not. Example: with currentValue LESS
        // 5, typing 7 gives LESS 7, which is stored and reported.
        if (currentValue != null && newValue != null) {
            changed = !(newValue.getType() == currentValue.getType() && newValue.getMatch().equals(
                    currentValue.getMatch()));
        } else {
            changed = (currentValue == null) != (newValue == null);
        }
        if (changed) {
            // currentValue is updated before notifying, so later comparisons use the value just
            // reported.
            currentValue = newValue;
            notifyValueChanged(newValue);
        }
    }
}
