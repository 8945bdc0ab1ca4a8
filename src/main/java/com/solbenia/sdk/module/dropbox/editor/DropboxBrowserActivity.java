/*
 * Lets the user walk Dropbox directories and pick a path, which is returned to the caller in the
 * result extra "path". The current directory is kept in path and ends in "/"; each move changes
 * path first and then runs a GetFilesTask, which reads path, listFiles, wfiles and the views
 * directly and fills listView. Selecting a directory descends; selecting a file or pressing OK
 * asks for confirmation, and Yes finishes with RESULT_OK.
 */
package com.solbenia.sdk.module.dropbox.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.dropbox.DropboxClient;
import com.dropbox.client2.DropboxAPI.Entry;

import java.util.List;

/**
 * DropBox Browser Activity
 */
public class DropboxBrowserActivity extends ActionBarActivity {

	ListView listView;
	TextView textPath;
	Button backButton;
	private Button okButton;
	AlertDialog.Builder builder;
	DropboxClient dropboxclient;
	List<Entry> listFiles;
	String path;
	FilesCustomAdapter adapter;
	AdapterView.OnItemClickListener onClickDir = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// path is extended before the entry type is checked, so a file's confirmation dialog
			// returns that extended path; cancelling restores the saved parent, and the No button
			// calls cancel, so it restores it too.
			final String parentPath = path;
			path = path + listFiles.get(position).fileName() + "/";
			if (listFiles.get(position).isDir) {
				new GetFilesTask(DropboxBrowserActivity.this).execute();
			} else {
				AlertDialog fileDialog = builder.create();
				fileDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						path = parentPath;
					}
				});
				fileDialog.show();
			}

		}
	};
	boolean wfiles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mod_dropbox_vt_uri_browser);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// get views
		listView = (ListView) findViewById(ViewIds.listView1);
		textPath = (TextView) findViewById(ViewIds.textView1);
		backButton = (Button) findViewById(ViewIds.button1);
		okButton = (Button) findViewById(ViewIds.button2);
		backButton.setEnabled(false);

		// restore whether files are listed too
		if (savedInstanceState != null) {
			// wfiles decides whether GetFilesTask keeps plain files in the listing; the intent
			// extra is read only on first creation, and after that the value comes from the saved
			// state.
			wfiles = savedInstanceState.getBoolean("wfiles", false);
		} else {
			wfiles = getIntent().getExtras().getBoolean("wfiles", false);
		}
		path = "/";
		dropboxclient = new DropboxClient(this,true);

		// dialog
		builder = new AlertDialog.Builder(this);
		builder.setMessage(ResourceIds.mod_dropbox_browser_ok)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent returnIntent = new Intent();
						returnIntent.putExtra("path", path);
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		// print list of files
		new GetFilesTask(this).execute();

		// back button: go up to the parent directory
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Drops the last directory: for "/a/b/" the inner substring is "/a/b", its last
				// "/" is at index 2, so path becomes "/a/". At "/" GetFilesTask has already
				// disabled this button.
				int ls = path.substring(0, path.lastIndexOf("/"))
				    .lastIndexOf("/");
				path = path.substring(0, ls + 1);
				new GetFilesTask(DropboxBrowserActivity.this).execute();

			}
		});

		// ok button
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// OK confirms the directory currently shown, since path is not extended on this
				// route.
				builder.create().show();
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("wfiles", wfiles);
	}

}
