/*
 * Edits a URI parameter as free text, with a button that opens StorageBrowserActivity to pick a
 * directory instead. Each edit is parsed with Uri.parse and passed to notifyValueChanged, and a
 * confirmed browser result is written into the field and reported the same way. The text is a
 * plain path ending in a slash, so the Uri's string matches the parent-path form the audio file
 * triggers compare against.
 */
package com.solbenia.sdk.module.storage.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;

public class Uri_Alternative_editor_browser extends ParameterEditor {
	

    private Button button;

   
    private TextView editText;
    


    @Override
    public View init(Object value) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(LayoutIds.mod_storage_vt_uri_editor, null);
        
        editText=(TextView) view.findViewById(ViewIds.mod_storage_vt_uri_editor_edittext);
        
        // A null value starts the field at the external storage root with a trailing slash, which
        // is the same form the browser returns.
        editText.setText(value!=null?((Uri)value).toString(): Environment.getExternalStorageDirectory().getPath()+"/");
        // The watcher is attached after setText, so the initial value does not send a change
        // notification.
        editText.addTextChangedListener(onTextChanged);
      
        button=(Button)view.findViewById(ViewIds.mod_storage_vt_uri_editor_button);
        button.setOnClickListener(onClickBrowser);
        return view;
    }

    @Override
    public void setEnabled(boolean enabled) {
        
        // init must run first, because both views are null until then.
        editText.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    

	@Override
	public void destroy() {
		
	}

   
	TextWatcher onTextChanged= new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// This runs on every keystroke, so partial paths are also reported as values.
			notifyValueChanged(Uri.parse(s.toString()));
		}
	};

	View.OnClickListener onClickBrowser= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The chosen directory comes back as the "path" extra, which onActivityResult reads.
			Intent i = new Intent(getContext(), StorageBrowserActivity.class);
	        startActivityForResult(i);
			
		}
	};

	
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Object data) {
     
            // Only on RESULT_OK does the intent carry a "path" extra; any other result, such as
            // backing out, leaves the value and the shown path as they were.
            if (resultCode == Activity.RESULT_OK) {
               
                    String result=((Intent) data).getStringExtra("path");
                    // setText also fires the watcher's afterTextChanged, so listeners receive the
                    // parsed path from there as well as from the next call.
                    editText.setText(result);
                  
                    notifyValueChanged(Uri.parse(result));
            }
    }


   
}
