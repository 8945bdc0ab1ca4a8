/*
 * Browses files, starting at the root of external storage. onCreate binds the list, the path label
 * and the back and home buttons, sets currentPath to the storage root with a trailing slash, and
 * starts LoadFilesTask to fill the list. The task and the button listeners are built with this
 * activity, which gives them its package-visible fields.
 */
package com.solbenia.module.storage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;

import java.io.File;
import java.util.List;

public class StorageBrowserActivity extends Activity
{
	ListView				fileList;
	FileBrowserAdapter		browserAdapter;
	TextView				pathView;
	List<File>				files;
	/**
	 * Holds the directory being shown; it always ends in "/" when first set here.
	 */
	String					currentPath;
	Button					backButton;
	private Button			homeButton;
	AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mod_dropbox_vt_uri_browser);
		fileList = (ListView) findViewById(R.id.listView1);
		pathView = (TextView) findViewById(R.id.textView1);
		backButton = (Button) findViewById(R.id.button1);
		homeButton = (Button) findViewById(R.id.button2);
		currentPath = Environment.getExternalStorageDirectory().getPath() + "/";
		// Loading starts before the button listeners are attached; both happen in the same
		// onCreate call on the main thread.
		new LoadFilesTask(this).execute();
		backButton.setOnClickListener(new BackButtonListener(this));
		homeButton.setOnClickListener(new HomeButtonListener(this));
	}
}
