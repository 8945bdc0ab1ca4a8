/*
 * Declares the Dropbox module: its id and version, a dependency on CORE, its UI entry in the
 * third-party category, and the triggers, performers and URI value type it provides.
 * registerComponents pairs each trigger and performer with a version, an instance and a descriptor
 * object under the same id, while the URI value type is registered without a descriptor. init does
 * no setup and reports success, and destroy releases nothing.
 */
package com.solbenia.sdk.module.dropbox;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.dropbox.description.DE_PE_DirCreate;
import com.solbenia.sdk.module.dropbox.description.DE_PE_DirDelete;
import com.solbenia.sdk.module.dropbox.description.DE_PE_FileAdd;
import com.solbenia.sdk.module.dropbox.description.DE_PE_FileDelete;
import com.solbenia.sdk.module.dropbox.description.DE_PE_FileShare;
import com.solbenia.sdk.module.dropbox.description.DE_TR_DirCreated;
import com.solbenia.sdk.module.dropbox.description.DE_TR_DirDeleted;
import com.solbenia.sdk.module.dropbox.description.DE_TR_FileAdded;
import com.solbenia.sdk.module.dropbox.description.DE_TR_FileDeleted;
import com.solbenia.sdk.module.dropbox.description.DE_TR_MediaUploaded;
import com.solbenia.sdk.module.dropbox.description.DE_TR_SpaceUsed;

public class _DROPBOX extends Module {

	private static final String MODULE_ID = "DROPBOX";
	private static final int MODULE_VERSION=4;
	
    public _DROPBOX() {
        super(MODULE_ID, MODULE_VERSION);
    }

    @Override
    protected void declareDependencies() {
        // CORE at version 1 is required because the triggers here declare parameters with CORE
        // codecs such as STRING and PERCENT-FILTER.
        declareDependency("CORE",1);
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
        ui_setTitleResource(ResourceIds.mod_dropbox_title);
        ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox);
    }

    @Override
    protected boolean init() {
        return true;
    }

    @Override
    protected void destroy() {
    }

    @Override
    protected void registerComponents() {
        // Each number passed at registration is that component's own version, independent of
        // MODULE_VERSION; FILE-ADD, for example, is registered at 2.
        registerTrigger("DIR-CREATED",1,new TR_DirCreated());
        registerTriggerDescriptor("DIR-CREATED", new DE_TR_DirCreated());

        registerTrigger("DIR-DELETED",1,new TR_DirDeleted());
        registerTriggerDescriptor("DIR-DELETED", new DE_TR_DirDeleted());
        
        registerTrigger("FILE-ADDED",1,new TR_FileAdded());
        registerTriggerDescriptor("FILE-ADDED", new DE_TR_FileAdded());

        registerTrigger("FILE-DELETED",1,new TR_FileDeleted());
        registerTriggerDescriptor("FILE-DELETED", new DE_TR_FileDeleted());
        
        registerTrigger("MEDIA-UPLOADED",1,new TR_MediaUploaded());
        registerTriggerDescriptor("MEDIA-UPLOADED", new DE_TR_MediaUploaded());
        
        registerTrigger("SPACE-USED",1,new TR_SpaceUsed());
        registerTriggerDescriptor("SPACE-USED", new DE_TR_SpaceUsed());

        registerPerformer("FILE-ADD",2,new PE_FileAdd());
        registerPerformerDescriptor("FILE-ADD", new DE_PE_FileAdd());
        
        // The performer ids FILE-DELETED and DIR-DELETED are the same strings as two trigger ids
        // but go through registerPerformer rather than registerTrigger.
        registerPerformer("FILE-DELETED",3,new PE_FileDelete());
        registerPerformerDescriptor("FILE-DELETED", new DE_PE_FileDelete());
        
        registerPerformer("FILE-SHARE",1,new PE_FileShare());
        registerPerformerDescriptor("FILE-SHARE", new DE_PE_FileShare());

        registerPerformer("DIR-CREATE",1,new PE_DirCreate());
        registerPerformerDescriptor("DIR-CREATE", new DE_PE_DirCreate());
        
        registerPerformer("DIR-DELETED",2,new PE_DirDelete());
        registerPerformerDescriptor("DIR-DELETED", new DE_PE_DirDelete());

        // Registers VT_Dropbox_Uri under URI, the codec id that the triggers' FILE-PATH and DIR-TO
        // declarations name together with the DROPBOX module.
        registerValueType("URI",1,new VT_Dropbox_Uri());
    }

}
