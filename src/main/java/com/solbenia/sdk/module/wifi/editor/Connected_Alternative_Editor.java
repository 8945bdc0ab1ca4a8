/*
 * Edits an SSID as text, in a layout with an edit field and a search button. init fills the field
 * from the initial value and wires both controls; the button starts an activity for the PICK_WIFI
 * action through the base class, and onActivityResult copies its "wifi" extra into the field.
 * Every text change is reported through notifyValueChanged. setEnabled and onActivityResult use
 * the views that init assigns, so init must run first.
 */
package com.solbenia.sdk.module.wifi.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class Connected_Alternative_Editor extends ParameterEditor {

	EditText editText;
	private Button btnSearch;

	@Override
	public View init(Object initialValue) {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(LayoutIds.mod_wifi_connected_editor, null);

		editText = (EditText) view.findViewById(ViewIds.mod_wifi_connected_editor_edittext);
		btnSearch = (Button)view.findViewById(ViewIds.mod_wifi_connected_editor_searchButton);
		if (initialValue != null) {
			// The initial value must be a String; any other type throws ClassCastException here.
			editText.setText((String)initialValue);
		} else {
			editText.setText("");
		}
		
		btnSearch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intentSsid = new Intent();
				intentSsid.setAction("com.solbenia.intent.action.PICK_WIFI");
				startActivityForResult(intentSsid);
			}	
		});
		
		// The watcher is added after the initial setText, so filling the field from the initial
		// value sends no change notification.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String ssidText = editText.getText().toString(); 
				// An empty field is reported as null rather than an empty string.
				if (ssidText.length() > 0) {
					notifyValueChanged(ssidText);
				} else {
					notifyValueChanged(null);
				}
				
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object returnData) {
		// Any other result code, such as a cancelled pick, leaves the field and the value
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			String ssid = ((Intent)returnData).getStringExtra("wifi");
			// This setText also fires the text watcher, so the new value is reported by the
			// watcher and again by the next line.
			editText.setText(ssid);
			notifyValueChanged(ssid);
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Both views are assigned in init, so calling this before init throws
		// NullPointerException.
		editText.setEnabled(enabled);
		btnSearch.setEnabled(enabled);
	}

	@Override
	public void destroy() {

	}

}
