/*
 * Fires a rule when a video file is deleted. Each invoke stores that rule's URI and name filters
 * in one concurrent map. The first rule registers a shared callback with the FileObserverHelper
 * singleton, and revoke unregisters it once the map is empty. On a delete event, the callback
 * checks the MIME type from the extension and matches the directory and name filters for every
 * rule. Each match goes to handleReply, which fires with the path as FILE-PATH.
 */
package com.solbenia.sdk.module.storage.filevideo;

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

public class TR_FileDeleted extends Trigger
{
	/**
	 * Set in invoke and used by revoke to unregister, so revoke expects a prior invoke.
	 */
	private FileObserverHelper observerHelper;
	
	/**
	 * These fields hold only the most recent invoke's values. Matching uses ruleFilters.
	 */
	Uri fileUri;
	String fileName;

	String lastRuleId;

	/**
	 * Each value is a two-element array: index 0 is the Uri filter and index 1 is the name filter.
	 * Either element may be null.
	 */
	private final Map<String, Object[]> ruleFilters = new ConcurrentHashMap<String, Object[]>();
	
	@Override
	protected void declareParameters()
	{
		declareParameter("FILE-PATH", "CORE", "URI", false);
		declareParameter("FILE-NAME", "CORE", "STRING", false);

	}
	
	@Override
	protected void declareVariables()
	{
		declareVariable("FILE-PATH", "CORE", "URI");
	}

	@Override
	protected void declareUISettings() 
	{
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_storage_com_c_video_file_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);
		ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_storage_com_c_file_name);
		
		ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_storage_com_t_nofilepath);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_storage_com_t_nofilename);
	}
	
	@Override
	protected void invoke(final String ruleId, final Map<String, Object> simplifiedParameters) 
	{
		// The fields hold the latest rule's values; each rule's filters are kept under its id.
		this.lastRuleId = ruleId;
		fileUri = (Uri) simplifiedParameters.get("FILE-PATH");
		fileName = (String) simplifiedParameters.get("FILE-NAME");
		
		observerHelper = FileObserverHelper.getInstance();
		boolean first = ruleFilters.isEmpty();
		ruleFilters.put(ruleId, new Object[]{fileUri, fileName});
		// The callback is registered only when this rule was added to an empty map.
		if (first) observerHelper.registerObserver(fsoc);
		
	}


	@Override
	protected void revoke(String ruleId)
	{
		ruleFilters.remove(ruleId);
		// Once the last rule is removed, the shared callback is unregistered.
		if (ruleFilters.isEmpty()) observerHelper.unregisterListener(fsoc);
	}
	
	FileSystemObserverCallback fsoc = new FileSystemObserverCallback(){

		public void onCreate(String path) 
		{
		}

		public void onDelete(String path)
		{
			File tempFile = new File(path);
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(tempFile).toString());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			// The path must contain a dot and map to a video MIME type. For example,
			// /sdcard/Movies/clip with no extension yields a null type and is ignored.
			if(path.contains(".")&& mimetype != null && mimetype.contains("video/"))
			{
				// Iterating a ConcurrentHashMap is weakly consistent, so rules added or removed
				// during the loop do not throw ConcurrentModificationException.
				for (Map.Entry<String, Object[]> entry : ruleFilters.entrySet())
				{
					Uri ruleUri = (Uri) entry.getValue()[0];
					String ruleName = (String) entry.getValue()[1];
					// A null URI matches any folder. Otherwise the parent path with a trailing
					// slash must equal the URI string. For example, /sdcard/DCIM/ matches a file
					// in /sdcard/DCIM.
					if(ruleUri == null || (tempFile.getParent()+"/").equals(ruleUri.toString()))
					{
						if(ruleName==null || tempFile.getName().equals(ruleName))
						{
							handleReply(path, entry.getKey());
						}
					}
				}
			}
		}
	};

	
	/**
	 * The trigger fires with the deleted path, parsed as a Uri, under FILE-PATH.
	 */
	protected void handleReply(String path,String ruleId)
	{
		Uri uri = Uri.parse(path);
		Map<String, Object> triggerParams = new HashMap<String, Object>();
		triggerParams.put("FILE-PATH", uri);
		trigger(ruleId, triggerParams);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName)
	{
		if (parameterName.equals("FILE-PATH")) return new Uri_Alternative_editor_browser();
		else return super.ui_createEditorForParameter(parameterName);
	}
}
