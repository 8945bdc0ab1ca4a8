/*
 * Declares the STORAGE module, version 2, which depends on CORE version 1 and appears under the
 * files category. registerComponents adds five performers, for copying, moving and deleting files
 * and for creating and deleting folders. Each is registered under its own id with version 2, and a
 * descriptor is registered under the same id. It also adds the URI value type coded by
 * VT_Storage_Uri. init does no setup and reports success, and destroy releases nothing.
 */
package com.solbenia.sdk.module.storage;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.storage.description.DE_PE_DirCreate;
import com.solbenia.sdk.module.storage.description.DE_PE_DirDelete;
import com.solbenia.sdk.module.storage.description.DE_PE_FileCopy;
import com.solbenia.sdk.module.storage.description.DE_PE_FileDelete;
import com.solbenia.sdk.module.storage.description.DE_PE_FileMove;

public class _STORAGE extends Module {
   
   /** Definition of this module's ID **/
   private static final String MODULE_ID = "STORAGE";   
   private static final int MODULE_VERSION = 2;

   public _STORAGE() {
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
      ui_setTitleResource(ResourceIds.mod_storage_title);
      ui_setIconResource_Normal(DrawableResourceIds.mod_storage_files);
   }

   @Override
   protected boolean init() {
      return true;
   }

   @Override
   protected void registerComponents() {
      registerPerformer("FILE-COPY", 2, new PE_FileCopy());
      registerPerformer("FILE-MOVE", 2, new PE_FileMove());
      registerPerformer("FILE-DELETE", 2, new PE_FileDelete());
      registerPerformer("DIR-CREATE", 2, new PE_DirCreate());
      registerPerformer("DIR-DELETE", 2, new PE_DirDelete());
      registerPerformerDescriptor("FILE-COPY", new DE_PE_FileCopy());
      registerPerformerDescriptor("FILE-MOVE", new DE_PE_FileMove());
      registerPerformerDescriptor("FILE-DELETE", new DE_PE_FileDelete());
      registerPerformerDescriptor("DIR-CREATE", new DE_PE_DirCreate());
      registerPerformerDescriptor("DIR-DELETE", new DE_PE_DirDelete());
      // This value type is registered here and again by the STORAGE-FILEALL module, each with its
      // own VT_Storage_Uri.
      registerValueType("URI", 1, new VT_Storage_Uri());
   }
   
   @Override
   protected void destroy() {
   }
}
