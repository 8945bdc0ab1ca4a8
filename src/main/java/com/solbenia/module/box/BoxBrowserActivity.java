/*
 * Browses Box folder contents in a list with up and OK buttons. onCreate reads the "file" extra
 * into fileMode and builds the client and a confirmation dialog. It then starts FolderLoadTask
 * with "0" at path "/" and wires both buttons. The listeners and the task all receive this
 * activity and share its fields. showEntries redraws the path, button states and list for a loaded
 * folder.
 */
package com.solbenia.module.box;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.sdk.module.box.BoxClient;
import com.solbenia.sdk.module.box.File;
import com.solbenia.sdk.module.box.editor.FilesCustomAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxBrowserActivity extends Activity {
	
	BoxClient boxClient;
	
	File currentEntry;
	
	List<File> entries;
	List<File> selectedEntries;

	ListView listView;
	TextView pathView;
	
	FilesCustomAdapter adapter;
	
	String currentPath;
	
	/**
	 * From the "file" extra; when true, the OK button is disabled in every folder.
	 */
	boolean fileMode;
	
	Button upButton, okButton;
	
	AlertDialog.Builder confirmDialog;
	
	AdapterView.OnItemClickListener itemClickListener = new EntryClickListener(this);
	
	// Updates buttons and path for the current folder and shows its entries
	static void showEntries(BoxBrowserActivity activity, List<File> list) {
		
		if(activity.currentPath.equals("")) {
			
			activity.okButton.setEnabled(false);
			activity.upButton.setEnabled(false);
		}
		else if(activity.currentPath.equals("/")) {
			
			activity.okButton.setEnabled(true);
			activity.upButton.setEnabled(false);
		}
		else {
			
			activity.okButton.setEnabled(true);
			activity.upButton.setEnabled(true);
		}
		
		if(activity.fileMode) {
			
			activity.okButton.setEnabled(false);
		}
		
		activity.pathView.setText(activity.currentPath);
		// Marking the TextView selected is what lets marquee ellipsizing scroll a long path.
		activity.pathView.setSelected(true);
		
		// A new adapter is built for each folder shown rather than updating the previous one.
		activity.adapter = new FilesCustomAdapter(activity.getBaseContext(), list);
		
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.listView.setAdapter(activity.adapter);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		
		fileMode = extras.getBoolean("file", false);

		boxClient = new BoxClient(this);
		
		selectedEntries = new ArrayList<File>();
				
		setContentView(R.layout.mod_dropbox_vt_uri_browser);
		
		listView = (ListView) findViewById(R.id.listView1);
		pathView = (TextView) findViewById(R.id.textView1);
		
		upButton = (Button) findViewById(R.id.button1);
		okButton = (Button) findViewById(R.id.button2);
		
		// Both buttons stay disabled until the first showEntries call sets them.
		upButton.setEnabled(false);
		okButton.setEnabled(false);
		
		// The dialog is only configured here, once, and kept for later use.
		confirmDialog = new AlertDialog.Builder(this);
		
		confirmDialog.setMessage(R.string.mod_dropbox_browser_ok).setCancelable(false)
		.setPositiveButton("Yes", new ConfirmYesListener(this))
	    .setNegativeButton("No", new ConfirmNoListener(this));
		
		// currentPath must be set before the load task starts, since showEntries reads it.
		currentPath = "/";
		
		new FolderLoadTask(this).execute("0");
		
		upButton.setOnClickListener(new UpClickListener(this));
		okButton.setOnClickListener(new OkClickListener(this));
	}
}
