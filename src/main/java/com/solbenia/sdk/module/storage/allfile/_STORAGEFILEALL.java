/*
 * Declares the STORAGE-FILEALL module, version 2, which depends on CORE version 1 and sits in the
 * files category. It registers the file-added and file-deleted triggers, each with a descriptor
 * under the same id, along with its own URI value type instance. init and destroy do no work.
 */
package com.solbenia.sdk.module.storage.allfile;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.VT_Storage_Uri;
import com.solbenia.sdk.module.storage.allfile.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.storage.allfile.description.DE_TR_FileDeleted;

public class _STORAGEFILEALL extends Module {
   
   /** Definition of this module's ID **/
   private static final String MODULE_ID = "STORAGE-FILEALL";   
   private static final int MODULE_VERSION = 2;

   public _STORAGEFILEALL() {
      super(MODULE_ID, MODULE_VERSION);
   }

   @Override
   protected void declareDependencies() {
      declareDependency("CORE", 1);
   }

   @Override
   protected void declareUISettings() {
      ui_setVisible(true);
      ui_setCategory(UI_ModuleCategory.FILES);
      ui_setTitleResource(ResourceIds.mod_storage_fileall_title);
      ui_setIconResource_Normal(DrawableResourceIds.mod_storage_files);
   }

   @Override
   protected boolean init() {
      return true;
   }

   @Override
   protected void registerComponents() {
      registerTrigger("FILE-ADDED", 2, new TR_FileAdded());
      registerTrigger("FILE-DELETED", 2, new TR_FileDeleted());
      registerTriggerDescriptor("FILE-ADDED", new DE_TR_FileAdded());
      registerTriggerDescriptor("FILE-DELETED", new DE_TR_FileDeleted());
      // This is a separate VT_Storage_Uri from the one the STORAGE module registers, under the
      // same URI id and version.
      registerValueType("URI", 1, new VT_Storage_Uri());
   }
   
   @Override
   protected void destroy() {
   }
}
