/*
 * Fires rules when an image file is removed. invoke records each rule's optional FILE-PATH and
 * FILE-NAME filters in two maps keyed by rule id, and registers one observer callback with the
 * FileObserverHelper singleton for the first rule. On each deletion the callback matches the path
 * against every rule's filters, and handleReply fires matching rules with the path as FILE-PATH.
 * Both maps are guarded by the lock on fileUris, and revoke unregisters the callback when the last
 * rule goes.
 */
package com.solbenia.sdk.module.storage.fileimage;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.storage.FileObserverHelper;
import com.solbenia.sdk.module.storage.FileSystemObserverCallback;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TR_FileDeleted extends Trigger{
	
	/**
	 * Only onDelete acts, so creations reported to this callback are ignored.
	 */
	FileSystemObserverCallback fileSystemObserver = new FileSystemObserverCallback() {
		
		@Override
		public void onDelete(String fn) {
			// check image extensions!
			File f = new File(fn);
			Uri tempUri = Uri.fromFile(f);
			String extension = MimeTypeMap.getFileExtensionFromUrl(tempUri.toString());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			
		    // The path must contain a dot and map to an image MIME type by its extension; no
		    // directory test is made here.
		    if (fn.contains(".") && (mimetype != null) && mimetype.contains("image/")){
		    	Map<String, Uri> uris;
		    	Map<String, String> names;
		    	// Both maps are copied under the fileUris lock, so an invoke or revoke on another
		    	// thread cannot change them while the loop below runs.
		    	synchronized (fileUris) {
		    		uris = new HashMap<String, Uri>(fileUris);
		    		names = new HashMap<String, String>(fileNames);
		    	}
		    	for (String ruleId : uris.keySet()) {
		    	Uri fileUri = uris.get(ruleId);
		    	String fileName = names.get(ruleId);
		    	// check path and filename
		    	if(fileUri!=null){
		    		// For example, /sdcard/DCIM/a.jpg needs a rule URI string of exactly
		    		// "/sdcard/DCIM/", while a null filter skips this check.
		    		String parentPath = f.getParent() + "/";		// add / to match the configured URI's form
		    		if(!parentPath.equals(fileUri.toString())){
		    			continue;
		    		}
		    	}
		    	if(fileName!=null){
		    		String _fileName = f.getName();
		    		if(!_fileName.equals(fileName))
		    			continue;
		    	}
		    	
		    	handleReply(fn, ruleId);
		    	}
		    }
		}
		
		@Override
		public void onCreate(String fn) {
		}
	};

	private FileObserverHelper fileObserverHelper;
	
	/**
	 * These hold the last invoked rule's settings. The callback reads each rule's filters from
	 * fileUris and fileNames, keyed by rule id; a null value means no filter.
	 */
	final Map<String, Uri> fileUris = new HashMap<String, Uri>();
	final Map<String, String> fileNames = new HashMap<String, String>();
	String ruleId;
	Uri fileUri;
	String fileName; 
	
	@Override
	protected void declareParameters() {
		declareParameter("FILE-PATH", "CORE", "URI", false);
		declareParameter("FILE-NAME", "CORE", "STRING", false);
	}

	@Override
	protected void declareVariables() {
		declareVariable("FILE-PATH", "CORE", "URI");
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_storage_com_c_img_file_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
		ui_setParameterTitleResource("FILE-PATH",ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterTitleResource("FILE-NAME",ResourceIds.mod_storage_com_c_file_name);
		ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_storage_com_t_nofilepath);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_storage_com_t_nofilename);
	}
	
	@Override
	protected void invoke(String ruleId, Map<String, Object> parameters){
		// The rule's filters must be stored before registerObserver, because the callback reads
		// them as soon as it is registered.
		this.ruleId = ruleId;
		this.fileUri = (Uri)parameters.get("FILE-PATH");
		this.fileName = (String)parameters.get("FILE-NAME");

		this.fileObserverHelper = FileObserverHelper.getInstance();
		boolean first;
		// Checking emptiness and inserting under one lock means only one concurrent invoke sees
		// the maps empty and registers the observer.
		synchronized (fileUris) {
			first = fileUris.isEmpty();
			fileUris.put(ruleId, this.fileUri);
			fileNames.put(ruleId, this.fileName);
		}
		if (first)
			this.fileObserverHelper.registerObserver(fileSystemObserver);
	}
	
	@Override
	protected void revoke(String ruleId) {
		boolean last;
		// Removing both entries and testing emptiness under the same lock keeps the two maps in
		// step, so the revoke that removes the last rule is the one that sees them empty.
		synchronized (fileUris) {
			fileUris.remove(ruleId);
			fileNames.remove(ruleId);
			last = fileUris.isEmpty();
		}
		if (last)
			this.fileObserverHelper.unregisterListener(fileSystemObserver);
	}		
	
	
	protected void handleReply(String fpath, String ruleId){
		// The raw path is parsed into a Uri for the FILE-PATH variable.
		Uri fileUri = Uri.parse(fpath);
		
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("FILE-PATH", fileUri);
		
		trigger(ruleId, variables);
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterID) {
		// FILE-PATH uses the URI browsing editor, and anything else falls back to the base class.
		if(parameterID.equals("FILE-PATH")){
			return new Uri_Alternative_editor_browser();
		}
		return super.ui_createEditorForParameter(parameterID);
	}
	
}
