/*
 * Editor for an address parameter: a text field the user can type into, plus a button that opens
 * the location picker and copies the chosen address into the field. Both paths report the value
 * through notifyValueChanged. init must run before onActivityResult, because init creates the
 * field that the result handler writes to.
 */
package com.solbenia.sdk.module.maps.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.location.editors.LocationsActivity;

public class Maps_Alternative_Editor extends ParameterEditor {

    /**
     * Holds the initial value given to init; later edits are not stored here.
     */
    private String mLocationAddress;
    private AutoCompleteTextView mEditText;
    private Button mSearchButton;

    @Override
    public void setEnabled(boolean enabled) {
        // Not implemented
    }

    @Override
    public View init(Object value) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with no parent, so the caller of init must place the returned view.
        View view = inflater.inflate(LayoutIds.mod_location_maps_search,
                null);

        mEditText = (AutoCompleteTextView) view
                .findViewById(ViewIds.mod_location_maps_search_edittext);
        mSearchButton = (Button) view
                .findViewById(ViewIds.mod_location_maps_search_button);
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LocationsActivity.class);
                // The picker's result comes back through onActivityResult.
                startActivityForResult(intent);
            }

        });

        // A null value leaves the field empty and mLocationAddress null.
        if (value != null) {
            mLocationAddress = (String) value;
            mEditText.setText(mLocationAddress);
        }
        // The watcher is added after the initial setText, so loading the stored value does not
        // report a change.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field reports nothing, so the last address stays the value.
                if (s.length() > 0) {
                    notifyValueChanged(s.toString());
                }
            }
        });
        return view;

    }

    @Override
    public void destroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {

        // A canceled or failed pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            Intent in = (Intent) data;
            LocationWrapper loc = in.getParcelableExtra(LocationsActivity.PARAM_LOCATION);

            // An empty or invalid address from the picker is ignored, and the field keeps its
            // text.
            if (StringUtils.validString(loc.getAddress())) {
                mEditText.setText(loc.getAddress());
                // The picked address is reported through notifyValueChanged, as is text
                // typed into the field.
                notifyValueChanged(loc.getAddress());
            }
        }

    }
}
