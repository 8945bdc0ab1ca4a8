package com.solbenia.sdk.module.gdrive.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.gdrive.GoogleDriveClient;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets the user pick a Drive folder, or a file when the "file" extra is true, and returns it to
 * the caller as "path" and "parentId" extras.
 */
public class DriveBrowserActivity extends Activity {

	private Button backButton, okButton;

	private FilesCustomAdapter adapter = null;
	private ListView listView; // displayed elements
	List<File> listFiles = null; //  <-- all elements
	List<File> shownFiles = new ArrayList<File>(); // <-- only elements to be displayed
	String path;
	private TextView textPath;
	boolean fileB;
	File currentDir; // current selected element
	AlertDialog.Builder builder;
	GoogleDriveClient driveClient;
	About about;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// When fileB is true the OK button stays disabled, so a choice is made only by tapping a
		// file entry.
		fileB = extras.getBoolean("file", false);

		setContentView(LayoutIds.mod_dropbox_vt_uri_browser);

		listView = (ListView) findViewById(ViewIds.listView1);
		textPath = (TextView) findViewById(ViewIds.textView1);
		backButton = (Button) findViewById(ViewIds.button1);
		okButton = (Button) findViewById(ViewIds.button2);

		backButton.setEnabled(false);
		okButton.setEnabled(false);

		builder = new AlertDialog.Builder(this);
		builder.setMessage(ResourceIds.mod_dropbox_browser_ok)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Intent returnIntent = new Intent();
						if (fileB)
							returnIntent.putExtra("path", (path.equals("/") ? path : path + "/") + currentDir.getTitle());
						else
							returnIntent.putExtra("path", path);
						// The id sent is that of currentDir, the selected folder or file itself.
						returnIntent.putExtra("parentId", currentDir.getId());
						setResult(RESULT_OK, returnIntent);
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		path = "";
		// Until this task finishes the list is empty and both buttons stay disabled.
		new GetRootIdTask(this).execute();

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// only rootFolder has no father
				String parentId = currentDir.getParents().get(0).getId();
				File parent = null;
				for (File f : listFiles)
					if (parentId.equals(f.getId()))
						parent = f;
				currentDir = parent != null ? parent : new File().setId(parentId);
				// Level up
				if (path.equals("/"))
					path = "";
				else {
					// Titles are joined with a separator, so "/Docs" gives rindex 0 and path
					// becomes "/".
					int rindex = path.substring(0, path.length()).lastIndexOf("/");
					path = path.substring(0, Math.max(rindex, 1));
				}
				
				// reset shownFiles to all elements
				shownFiles.clear();
				// Rebuilt from listFiles because shownFiles has already been narrowed to the
				// current folder.
				for (File f: listFiles) 
					shownFiles.add(f);
				// update shownFiles, now only with parent's children
				for (Iterator<File> iterator = shownFiles.iterator(); iterator.hasNext();) {
					File f = iterator.next();
					if (!isParent(parentId, f.getParents()))
						iterator.remove();
				}
				updateView(shownFiles);
			}

		});

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.create().show();	
			}
		});
	}

	// Event Listener on click list item
	AdapterView.OnItemClickListener onClickDir = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			currentDir = shownFiles.get(position);
			// "MyDrive" is the single root entry made by GetRootIdTask; tapping it loads the whole
			// drive.
			if (currentDir.getTitle().equals("MyDrive")) {
				// Update Path
				path = "/";
				// Read all files and folders from this level
				new GetFilesTask(DriveBrowserActivity.this).execute();
			} 
			else if (shownFiles.get(position).getMimeType()
					.equals("application/vnd.google-apps.folder")) {
				// Update Path
				path = (path.equals("/") ? path : path + "/") + shownFiles.get(position).getTitle();
				// reset shownFiles to all elements
				shownFiles.clear();
				for (File f: listFiles) 
					shownFiles.add(f);
				// update shownFiles, now only with parent's children
				for (Iterator<File> iterator = shownFiles.iterator(); iterator.hasNext();) {
					File f = iterator.next();
					// The path check leaves the list unfiltered only while path is empty.
					if (path.length() != 0 && !isParent(currentDir.getId(), f.getParents()))
						iterator.remove();
				}
				updateView(shownFiles);
			} 
			else {
				// Non-folder entries are listed only when fileB is true, and they are confirmed
				// through the dialog.
				currentDir = shownFiles.get(position);
				builder.create().show();
			}
		}
	};

	
	// return true iff parentId is among the given parent references
	final boolean isParent(String parentId, List<ParentReference> parents) {
		for (ParentReference p : parents)
			if (parentId.equals(p.getId()))
				return true;

		return false;
	}

	// update files view, from input list
	final void updateView(List<File> list) {
		// "" is the level that shows only "MyDrive", with nothing to confirm or go back to. "/" is
		// the drive root, which can be chosen but has no parent level.
		if (path.equals("")) {
			// update UI
			okButton.setEnabled(false);
			backButton.setEnabled(false);
		} 
		else if (path.equals("/")) {
			okButton.setEnabled(true);
			backButton.setEnabled(false);
		} else {
			okButton.setEnabled(true);
			backButton.setEnabled(true);	
		}

		if (fileB)
			okButton.setEnabled(false);

		textPath.setText(path);
		textPath.setSelected(true);
		// Click positions index into shownFiles, so the list passed here must hold the same
		// entries in the same order.
		adapter = new FilesCustomAdapter(getBaseContext(), list);
		listView.setOnItemClickListener(onClickDir);
		listView.setAdapter(adapter);
	}
	
}
