/*
 * Performer that deletes the folder given by DIR-PATH. It first empties the folder with
 * deleteContents, bottom-up so each subfolder is empty before its own delete, then passes the path
 * to StorageUtils.deleteFile with an empty name. It declares no variables and returns an empty
 * map.
 */
package com.solbenia.sdk.module.storage;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>STANDARD PERFORMER</b><br/>
 * Performer that allows to delete a folder.
 *
 */
public class PE_DirDelete extends Performer{

    @Override
    protected void declareParameters() {
        declareParameter("DIR-PATH", "CORE", "URI", true);
    }
    
	@Override
	protected void declareVariables() {
		
	}

	@Override
    protected void declareUISettings() {
    	ui_setVisible(true);
    	ui_setTitleResource(ResourceIds.mod_storage_com_p_dir_delete);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_deleted);
    	ui_setParameterTitleResource("DIR-PATH", ResourceIds.mod_storage_com_c_dir_path);
    	ui_setParameterTitleResource("DIR-NAME", ResourceIds.mod_storage_com_c_dir_path);
    	ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_dropbox_com_t_nodirname);
    }

    @Override
    protected Map<String, Object> invoke(final String performerId, final 
            Map<String, Object> parameters) {
                
    	Uri dirPath = (Uri) parameters.get("DIR-PATH");
    	// With the name empty, the File below is built from the Uri's string form alone.
    	String name = "";
    	StorageUtils su = new StorageUtils(getContext());
    	
    	// File.delete removes only an empty folder, so what it holds goes first.
    	deleteContents(new File(dirPath.toString() + name));
    	su.deleteFile(dirPath,name);
    	
    	return new HashMap<String, Object>();
    
    }
 
    /**
     * Deletes what a folder holds, each subfolder's contents first. A link to a folder elsewhere is
     * removed, not followed.
     */
    private static void deleteContents(File dir) {
    	File[] children = dir.listFiles();
    	// Null when dir is not a folder or cannot be read; nothing is removed then.
    	if (children == null)
    		return;
    	for (File child : children) {
    		try {
    			// Compares canonical parents: a link /a/l pointing at /b resolves to /b with
    			// parent /, not /a, so it is not entered, and the delete below removes only the
    			// link.
    			if (child.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile()))
    				deleteContents(child);
    		} catch (IOException e) {
    			// If a canonical path cannot be resolved, the child is not descended into, but its
    			// delete is still tried.
    			e.printStackTrace();
    		}
    		child.delete();
    	}
    }
 
    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterName) {
            if (parameterName.equals("DIR-PATH")) {
            	return new Uri_Alternative_editor_browser();
            } else {
            	return super.ui_createEditorForParameter(parameterName);
            }
    }
    
}
