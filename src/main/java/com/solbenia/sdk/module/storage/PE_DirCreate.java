/*
 * Performer that creates a folder named DIR-NAME inside the DIR-PATH location by handing both to
 * StorageUtils.createDir, and returns an empty variable map. DIR-PATH is picked with a browser
 * editor; DIR-NAME uses the default editor for its type.
 */
package com.solbenia.sdk.module.storage;

import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>STANDARD PERFORMER</b><br/>
 * Performer that create a folder.
 *
 */
public class PE_DirCreate extends Performer{

    @Override
    protected void declareParameters() {
        declareParameter("DIR-PATH", "CORE", "URI", true);
        declareParameter("DIR-NAME", "CORE", "STRING", true);
    }

	@Override
	protected void declareVariables() {
		
	}

	@Override
    protected void declareUISettings() {
    	ui_setVisible(true);
    	ui_setTitleResource(ResourceIds.mod_storage_com_p_dir_create);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_created);
    	ui_setParameterTitleResource("DIR-PATH", ResourceIds.mod_storage_com_c_dir_path);
    	// DIR-NAME shares the directory-path title resource.
    	ui_setParameterTitleResource("DIR-NAME", ResourceIds.mod_storage_com_c_dir_path);
    	ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_storage_com_t_nodirname);
    }

    @Override
    protected Map<String, Object> invoke(final String performerId, final 
            Map<String, Object> parameters) {

      	// The casts rely on the engine passing a Uri and a String, as declared for URI and STRING
      	// parameters; any other type throws ClassCastException.
      	Uri dirPath = (Uri) parameters.get("DIR-PATH");
    	String name = (String) parameters.get("DIR-NAME");

    	StorageUtils su = new StorageUtils(getContext());
    	
    	su.createDir(dirPath, name);
    	
    	return new HashMap<String, Object>();
    
    }
 
    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterName) {
            // Only DIR-PATH gets the browser; every other name falls back to the base editor.
            if (parameterName.equals("DIR-PATH")) {
            	return new Uri_Alternative_editor_browser();
            } else {
            	return super.ui_createEditorForParameter(parameterName);
            }
    }
    
}
