/*
 * Sets up the screen for browsing Dropbox entries. It binds the list, path label and two buttons,
 * reads whether files are to be listed, starts at the root path and launches LoadEntriesTask to
 * fill the list. The entries, adapters and click listener are package-private fields, so classes
 * in the same package that receive this activity can reach them.
 */
package com.solbenia.module.dropbox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;
import com.dropbox.client2.DropboxAPI;

import java.util.List;

/**
 * Actividad para buscar un fichero o directorio de Dropbox.
 */
public class DropboxBrowserActivity extends Activity { 
	boolean showFiles;
	String currentPath;
	AlertDialog.Builder confirmDialog;
	
	List<DropboxAPI.Entry> entries;
	
	ListView listView;
	TextView pathView;
	Button okButton;
	private Button cancelButton;
	
	FileListAdapter fileAdapter;
	EntryListAdapter entryAdapter;
	AdapterView.OnItemClickListener itemClickListener = new BrowserItemClickListener(this);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mod_dropbox_vt_uri_browser);
        
        listView = (ListView)findViewById(R.id.listView1);
        pathView = (TextView)findViewById(R.id.textView1);
        okButton = (Button)findViewById(R.id.button1);
		cancelButton = (Button)findViewById(R.id.button2);
		
        okButton.setEnabled(false);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras or without the "wfiles" key, showFiles is false.
        showFiles = bundle != null && bundle.getBoolean(
		"wfiles",
		false);
        
        // Browsing begins at the Dropbox root, written "/".
        currentPath = "/";

        fileAdapter = new FileListAdapter(this, true);

        confirmDialog = new AlertDialog.Builder(this);

        // The confirmation dialog is only built here, not shown, and its Yes and No handlers each
        // receive this activity.
        confirmDialog
                .setMessage(R.string.mod_dropbox_browser_ok)
                .setCancelable(false).setPositiveButton("Yes", new ConfirmOkListener(this))
                .setNegativeButton("No",  new ConfirmCancelListener(this));
        new LoadEntriesTask(this, (byte) 0).execute();
        
        okButton.setOnClickListener(new OkButtonListener(this));
		cancelButton.setOnClickListener(new CancelButtonListener(this));
    }
}
