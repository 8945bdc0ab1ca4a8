/*
 * Moves a file as a rule action. invoke takes the FILE and FILE-TO URIs from the parameters,
 * passes them to StorageUtils.copyFile with move set, and returns an empty result map. FILE-TO is
 * edited with the folder browser, and its URI string is used as a folder prefix.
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

public class PE_FileMove extends Performer {
	
   @Override
   protected void declareParameters() {
      declareParameter("FILE-TO", "CORE", "URI", true); 
      declareParameter("FILE", "CORE", "URI", true);
   }

   @Override
   protected void declareVariables() {

   }

   @Override
   protected void declareUISettings() {
      ui_setVisible(true);
      ui_setTitleResource(ResourceIds.mod_storage_com_p_move_file);
      ui_setIconResource_Normal(DrawableResourceIds.mod_storage_moveto);
      ui_setParameterTitleResource("FILE-TO", ResourceIds.mod_storage_com_c_file_path);
      ui_setParameterTitleResource("FILE", ResourceIds.mod_storage_com_p_add_file);
      ui_setParameterLabelIfNullResource("FILE-TO", ResourceIds.mod_storage_com_t_nofilename);
   }

   @Override
   protected Map<String, Object> invoke(String ruleInstanceId, Map<String, Object> parameters) {
	   // FILE-TO is treated as a folder, and copyFile appends the source name to its string
	   // unchanged, so "/sdcard/dest/" with "a.jpg" becomes "/sdcard/dest/a.jpg".
	   Uri fileTo = (Uri) parameters.get("FILE-TO");
	   Uri file = (Uri) parameters.get("FILE");
	   StorageUtils s = new StorageUtils(getContext());
	   // copyFile only prints its failures, so this action returns normally whether or not the
	   // file moved.
	   s.copyFile(file, fileTo, true);
	   return new HashMap<String, Object>();
   }
   
   @Override
   public ParameterEditor ui_createEditorForParameter(String parameterId) {
      if (parameterId.equals("FILE-TO"))
         return new Uri_Alternative_editor_browser();
      return super.ui_createEditorForParameter(parameterId);
   }
   
}
