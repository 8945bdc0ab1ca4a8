/*
 * Edits a device-name text filter for a rule parameter. A text field holds the name, and a search
 * button opens DeviceListActivity so a paired device can be picked. Both typed text and a picked
 * name are reported through notifyValueChanged as TextFilter values built with EQUALS. init must
 * run first, because it creates the views that setEnabled and onActivityResult use.
 */
package com.solbenia.sdk.module.bluetooth.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.core.editor.TextFilter;

public class Found_Alternative_Editor extends ParameterEditor{

	EditText editText;
	private Button btnSearch;
	@Override
	public View init(Object arg0) {
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = vi.inflate(LayoutIds.mod_bluetooth_vt_bluetooth_editor, null);
		editText = (EditText)view.findViewById(ViewIds.mod_bt_connected_editor_edittext);
		btnSearch = (Button)view.findViewById(ViewIds.mod_bt_connected_editor_searchButton);
		// A non-null initial value is cast to TextFilter and its match text is shown; null starts
		// the field empty.
		if (arg0 != null) {
			editText.setText(((TextFilter)arg0).getMatch());
		} else {
			editText.setText("");
		}
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), DeviceListActivity.class);
				// The chosen device name comes back through onActivityResult below.
				Found_Alternative_Editor.this.startActivityForResult(intent);
			}
		});
		// The watcher is attached after the initial setText, so showing the existing value does
		// not itself send a notification.
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String value = editText.getText().toString();
				// Only non-empty text is reported; clearing the field sends no notification from
				// here.
				if (value.length() > 0) {
					TextFilter filterValue = new TextFilter(TextFilter.EQUALS, value);
					notifyValueChanged(filterValue);
				}
				
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		if (resultCode == Activity.RESULT_OK) {
			// The device name comes from PARAM_DEVICE. It becomes a TextFilter with the same first
			// argument, EQUALS, as typed text.
			String deviceName = ((Intent)data).getStringExtra(DeviceListActivity.PARAM_DEVICE);
			editText.setText(deviceName);
			TextFilter value = new TextFilter(TextFilter.EQUALS, deviceName);
			notifyValueChanged(value);
		} else {
			// Leaving the device list without a choice re-notifies the text still shown, or null if the field is empty.
			String shown = editText.getText().toString();
			notifyValueChanged(shown.length() > 0 ? new TextFilter(TextFilter.EQUALS, shown) : null);
		}
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void setEnabled(boolean enable) {
		// Both the field and the search button follow the same flag, so a disabled editor can
		// neither be typed in nor open the device list.
		editText.setEnabled(enable);
		btnSearch.setEnabled(enable);
	}

}
