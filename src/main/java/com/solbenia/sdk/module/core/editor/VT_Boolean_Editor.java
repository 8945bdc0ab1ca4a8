/*
 * Edits a boolean parameter through a two-entry spinner and reports each selection to the
 * ParameterEditor base through notifyValueChanged.
 */
package com.solbenia.sdk.module.core.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class VT_Boolean_Editor
extends ParameterEditor
{
	
	private Spinner spinner;

	public VT_Boolean_Editor() {
		super();
	}

	/**
	 * Position 0 stands for true and position 1 for false. Any value other than Boolean.TRUE
	 * selects false, and a null value is also reported as FALSE so the parameter gets an explicit
	 * value.
	 */
	public View init(Object value) {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View result = inflater.inflate(LayoutIds.mod_core_vt_boolean_editor, null);
		
		spinner = (Spinner) result.findViewById(ViewIds.mod_core_vt_boolean_editor_spinner);
		if ( Boolean.TRUE.equals(value) ) {
			spinner.setSelection(0);
		} else {
			spinner.setSelection(1);
			if ( value==null ) {
				notifyValueChanged(Boolean.FALSE);
			}
		}

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				 switch(pos) {
				 case 0:
					 notifyValueChanged(Boolean.TRUE);
					 break;
				 case 1:
					 notifyValueChanged(Boolean.FALSE);
					 break;
				 }
			 }

			 public void onNothingSelected(AdapterView<?> parent) {}
		});

		return result;
	}

	/**
	 * Uses the spinner created by init, so init must run first.
	 */
	public void setEnabled(boolean value) {
		spinner.setEnabled(value);
	}

	public void destroy() {}
	
}
