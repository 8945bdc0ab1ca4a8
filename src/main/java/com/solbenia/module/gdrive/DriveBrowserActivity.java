package com.solbenia.module.gdrive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;
import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Actividad que nos permite la búsqueda de un fichero en Google Drive
 */

public class DriveBrowserActivity extends Activity { 
	boolean fileMode;
	
	String currentPath;
	AlertDialog.Builder confirmDialog;
	
	List<File> files = null;
	DriveEntryAdapter driveAdapter;
	
	ListView listView;
	TextView pathView;
	Button okButton;
	Button cancelButton;
	
	FileListAdapter fileAdapter;
	AdapterView.OnItemClickListener itemClickListener = new BrowserItemClickListener(this);
	
	//Lista que guarda el historial de carpetas
	List<File> folderHistory = new ArrayList<File>();
	File currentFolder;
	
	//Objeto about es el raiz del google drive
	About aboutInfo;
	
	//Actualiza los botones, la ruta y el listado con los ficheros recibidos
	static void updateFileList(DriveBrowserActivity activity, List<File> list) {
		// At the drive root neither button is enabled, at "/" only cancel is, and any deeper path
		// enables both.
		if (activity.currentPath.equals("")) {
			activity.cancelButton.setEnabled(false);
			activity.okButton.setEnabled(false);
		} else if (activity.currentPath.equals("/")) {
			activity.cancelButton.setEnabled(true);
			activity.okButton.setEnabled(false);
		} else {
			activity.cancelButton.setEnabled(true);
			activity.okButton.setEnabled(true);
		}
		// File mode overrides the checks above and always disables cancel.
		if (activity.fileMode) {
			activity.cancelButton.setEnabled(false);
		}
		activity.pathView.setText(activity.currentPath);
		activity.pathView.setSelected(true);
		// A new adapter is built for every list, and the click listener is set again before it is
		// attached.
		activity.fileAdapter = new FileListAdapter(activity.getBaseContext(), list);
		activity.listView.setOnItemClickListener(activity.itemClickListener);
		activity.listView.setAdapter(activity.fileAdapter);
	}
	
	//Indica si el id está entre los padres recibidos
	static boolean hasParent(String id, List<ParentReference> parents) {
		// id must not be null; references with a null id just do not match, and an empty parents
		// list gives false.
		for (ParentReference reference : parents) {
			if (id.equals(reference.getId())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //De modo fichero o de modo carpeta
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        fileMode = bundle.getBoolean("file",false);

		// Reuses the Dropbox browser layout, so the view ids are those of that screen.
		setContentView(R.layout.mod_dropbox_vt_uri_browser);
        
        listView = (ListView)findViewById(R.id.listView1);
        pathView = (TextView)findViewById(R.id.textView1);
        okButton = (Button)findViewById(R.id.button1);
		cancelButton = (Button)findViewById(R.id.button2);

		// Both buttons stay disabled until updateFileList sets them for the loaded path.
		okButton.setEnabled(false);
		cancelButton.setEnabled(false);

		//Diálogo de confirmación
        confirmDialog = new AlertDialog.Builder(this);
        confirmDialog
                .setMessage(R.string.mod_dropbox_browser_ok)
                .setCancelable(false).setPositiveButton("Yes", new ConfirmOkListener(this))
                .setNegativeButton("No", new ConfirmCancelListener(this));
        
        //La raiz del drive se identifica con ""
        currentPath = "";
        
        // Loading starts at the root, after currentPath and the dialog are set.
        new LoadFilesTask(this, (byte) 0).execute();
        
        okButton.setOnClickListener(new OkButtonListener(this));
		cancelButton.setOnClickListener(new CancelButtonListener(this));
    }
}
