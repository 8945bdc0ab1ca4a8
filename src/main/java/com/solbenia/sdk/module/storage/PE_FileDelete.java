/*
 * Performer that removes the entry named FILE-NAME under FILE-PATH by passing both to
 * StorageUtils.deleteFile, and returns an empty map with no variables. FILE-PATH gets a browser
 * editor and FILE-NAME the default editor for its type.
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
 * Performer that allows to delete a file.
 *
 */
public class PE_FileDelete extends Performer{

    @Override
    protected void declareParameters() {
        declareParameter("FILE-PATH", "CORE", "URI", true);
        declareParameter("FILE-NAME", "CORE", "STRING", true);
    }
    
	@Override
	protected void declareVariables() {
		
	}

	@Override
    protected void declareUISettings() {
    	ui_setVisible(true);
    	// Title, icon and labels use the resources named for dropbox rather than the storage ones.
    	ui_setTitleResource(ResourceIds.mod_dropbox_com_p_file_delete);
    	ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
    	ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_dropbox_com_c_file_path);
    	ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_dropbox_com_c_file_name);
    	ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_dropbox_com_t_nofilename);
    }

    @Override
    protected Map<String, Object> invoke(final String performerId, final 
            Map<String, Object> parameters) {
                
    	// The casts rely on the engine passing a Uri and a String, as declared for URI and STRING
    	// parameters; any other type throws ClassCastException.
    	Uri filePath = (Uri) parameters.get("FILE-PATH");
    	String name = (String) parameters.get("FILE-NAME");
    	StorageUtils su = new StorageUtils(getContext());
    	
    	su.deleteFile(filePath,name);
    	
    	return new HashMap<String, Object>();
    
    }
 
    @Override
    public ParameterEditor ui_createEditorForParameter(String parameterName) {
            if (parameterName.equals("FILE-PATH")) {
            	return new Uri_Alternative_editor_browser();
            } else {
            	return super.ui_createEditorForParameter(parameterName);
            }
    }
    
}
