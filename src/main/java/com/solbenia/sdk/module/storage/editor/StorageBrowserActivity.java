/*
 * Lets the user pick a directory under external storage and returns it to the caller as a "path"
 * extra. path always holds a directory ending in a slash. Folder clicks append a name, the back
 * button trims the last one, and every change starts a GetFilesTask that refreshes listFiles, the
 * adapter and the label. The OK button asks for confirmation before finishing with RESULT_OK.
 */
package com.solbenia.sdk.module.storage.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.storage.FilesCustomAdapter;

import java.io.File;
import java.util.List;

public class StorageBrowserActivity extends Activity {

	/**
	 * These fields are package-private so that GetFilesTask can read path and write the list,
	 * adapter and button state directly.
	 */
	TextView textPath;
	ListView listView;
	Button backButton;
	private Button okButton;
	FilesCustomAdapter adapter;
	List<File> listFiles;
	String path;
	
	AdapterView.OnItemClickListener onClickDir = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
	
			// position indexes listFiles, which the last load filtered to directories. For
			// example, /a/ plus the folder b gives /a/b/.
			path+=listFiles.get(position).getName()+"/";
			
			new GetFilesTask(StorageBrowserActivity.this).execute();
		}
		
	};
	
	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);

		setContentView(LayoutIds.mod_dropbox_vt_uri_browser);
		
		listView= (ListView) findViewById(ViewIds.listView1);
		textPath=(TextView) findViewById(ViewIds.textView1);
		backButton=(Button) findViewById(ViewIds.button1);
		okButton=(Button) findViewById(ViewIds.button2);
		path=Environment.getExternalStorageDirectory().getPath()+"/";
		
		// The first load starts before the button listeners are attached; the back button's
		// enabled state is set when the load finishes.
		new GetFilesTask(this).execute();

		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Go up one directory level, keeping the trailing slash
				int parentSlash=path.substring(0,path.lastIndexOf("/")).lastIndexOf("/");
				// For example, with /a/b/ the slash before b is at index 2, so path becomes /a/.
				path = path.substring(0, parentSlash+1);
				new GetFilesTask(StorageBrowserActivity.this).execute();
			}
		});
		
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(StorageBrowserActivity.this);
				// Because setCancelable(false) is set, the dialog closes only through Yes or No.
				builder.setMessage(ResourceIds.mod_dropbox_browser_ok)
						.setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				          Intent resultIntent = new Intent();
									// The "path" key is the one the URI editor's onActivityResult
									// reads.
									resultIntent.putExtra("path", path);
									setResult(RESULT_OK, resultIntent);
									finish();
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
				
			}
		});
		

	}

}
