/*
 * Fires a rule when a file is deleted from storage. Rules are kept in filters by rule id. The
 * first invoke registers one FileDeletedObserver with the FileObserverHelper singleton, and revoke
 * unregisters it when the last rule is removed. Matching deletions reach handleReply, which
 * reports the deleted path as a URI in the FILE-PATH variable. Unlike the file-added trigger, this
 * trigger offers no folder browser for FILE-PATH.
 */
package com.solbenia.sdk.module.storage.allfile;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.module.storage.FileObserverHelper;
import com.solbenia.sdk.module.storage.FileSystemObserverCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TR_FileDeleted extends Trigger {
	
	FileSystemObserverCallback observer = new FileDeletedObserver(this);
	/**
	 * This field is reassigned on each invoke and read by revoke to unregister the shared
	 * observer.
	 */
	private FileObserverHelper observerHelper;
    /**
     * FILE-PATH and FILE-NAME of each invoked rule, by rule id; read directly by
     * FileDeletedObserver, so this stays package-private.
     */
    final Map<String, Object[]> filters = new ConcurrentHashMap<String, Object[]>();
    
    @Override
    protected void declareParameters() {
    	// Passing false leaves both filters optional, and a null value matches every folder or
    	// every name.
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
    	ui_setTitleResource(ResourceIds.mod_storage_com_c_file_deleted);
        ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
        ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
        ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_storage_com_c_file_name);
        ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
        ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_storage_com_t_nofilepath);
        ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_storage_com_t_nofilename);
    }

    @Override
    protected void invoke(String ruleInstanceId, Map<String, Object> parameters) {
    	// Filters are stored before the observer is registered, so its first event already uses
    	// this rule's filters; the observer is registered once for all rules.
    	boolean first = filters.isEmpty();
    	filters.put(ruleInstanceId, new Object[]{(Uri) parameters.get("FILE-PATH"), (String) parameters.get("FILE-NAME")});
    	observerHelper = FileObserverHelper.getInstance();
    	if (first)
    		observerHelper.registerObserver(observer);
    	
    }
    
    @Override
    protected void revoke(String ruleInstanceId) {
    	filters.remove(ruleInstanceId);
    	// The observer stays registered while any rule remains, because one observer serves all of
    	// them at once.
    	if (filters.isEmpty())
    		observerHelper.unregisterListener(observer);
    }
    
    protected void handleReply(String file, String ruleId) {
    	// The path is reported unchanged even though the file is gone, so the rule receives a URI
    	// to a file that no longer exists.
    	Uri fileUri = Uri.parse(file);
    	Map<String, Object> params = new HashMap<String, Object>();
        params.put("FILE-PATH", fileUri);
        trigger(ruleId, params);
    }
     
}
