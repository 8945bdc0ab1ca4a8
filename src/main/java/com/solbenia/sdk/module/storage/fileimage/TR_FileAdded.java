/*
 * Fires rules when an image file appears in the file system. invoke stores each rule's optional
 * path and name filters in a shared map, and registers one observer callback with the
 * FileObserverHelper singleton when the first rule arrives. The callback tests each created file
 * against every stored filter and calls handleReply, which fires the rule with the file's path as
 * FILE-PATH. revoke drops a rule's filters and unregisters the callback once none remain.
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
import java.util.concurrent.ConcurrentHashMap;

public class TR_FileAdded extends Trigger{
	
	/**
	 * Only onCreate acts, so deletions reported to this callback are ignored.
	 */
	FileSystemObserverCallback fileSystemObserver = new FileSystemObserverCallback() {
		
		@Override
		public void onDelete(String fn) {
		}
		
		@Override
		public void onCreate(String fn) {
			// check image extensions!
			File f = new File(fn);
			Uri tempUri = Uri.fromFile(f);
			String extension = MimeTypeMap.getFileExtensionFromUrl(tempUri.toString());
			// The MIME type comes from the file extension alone, not the contents. An unknown or
			// missing extension yields null, and the file is skipped.
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			
		    if (!f.isDirectory() && (mimetype != null) && mimetype.contains("image/")){
		    	for (Map.Entry<String, Object[]> rule : filters.entrySet()) {
		    	Uri fileUri = (Uri) rule.getValue()[0];
		    	String fileName = (String) rule.getValue()[1];
		    	// check path and filename
		    	if(fileUri!=null){
		    		// For /sdcard/Pictures/cat.png the parent becomes "/sdcard/Pictures/", which
		    		// must equal the rule's URI string exactly.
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

	    		// A file can match several rules, and each match fires its own rule.
	    		handleReply(fn, rule.getKey());
		    	}
		    }
		}
	};

	private FileObserverHelper fileObserverHelper;
	
	/**
	 * Each invoked rule's FILE-PATH and FILE-NAME filters by rule id, read by the callback. A null
	 * filter matches any.
	 */
	final Map<String, Object[]> filters = new ConcurrentHashMap<String, Object[]>();
	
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
		ui_setTitleResource(ResourceIds.mod_storage_com_c_img_file_added);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("FILE-PATH",ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterTitleResource("FILE-NAME",ResourceIds.mod_storage_com_c_file_name);
		ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_storage_com_t_nofilepath);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_storage_com_t_nofilename);
	}
	
	@Override
	protected void invoke(String ruleId, Map<String, Object> parameters){
		// The filters must be stored before registerObserver, because the callback reads them as
		// soon as it is registered.
		boolean first = filters.isEmpty();
		// Invoking an existing rule id again replaces its filters.
		filters.put(ruleId, new Object[]{(Uri)parameters.get("FILE-PATH"), (String)parameters.get("FILE-NAME")});

		this.fileObserverHelper = FileObserverHelper.getInstance();
		// Registering only on the empty-to-one transition keeps a single observer registration
		// shared by all rules.
		if (first)
			this.fileObserverHelper.registerObserver(fileSystemObserver);
	}
	
	@Override
	protected void revoke(String ruleId) {
		filters.remove(ruleId);
		// Unregisters once the last rule is revoked, matching the single registration made in
		// invoke.
		if (filters.isEmpty())
			this.fileObserverHelper.unregisterListener(fileSystemObserver);
	}		
	
	
	protected void handleReply(String fpath, String ruleId){
		// The reported path is parsed straight into a Uri and passed as the FILE-PATH variable
		// declared in declareVariables.
		Uri fileUri = Uri.parse(fpath);
		
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("FILE-PATH", fileUri);
		
		trigger(ruleId, variables);
		
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterID) {
		// FILE-PATH gets a browsing editor, and other parameters use the default one.
		if(parameterID.equals("FILE-PATH")){
			return new Uri_Alternative_editor_browser();
		}
		return super.ui_createEditorForParameter(parameterID);
	}
	
}
