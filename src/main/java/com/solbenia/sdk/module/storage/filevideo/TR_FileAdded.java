/*
 * Fires a rule when a video file is created. Each invoke stores that rule's directory and name
 * filters in two maps under one lock. The first rule registers a single shared callback with the
 * FileObserverHelper singleton, and revoke unregisters it once the last rule is removed. On each
 * create event, the callback checks the MIME type from the file extension. It then tests every
 * stored rule's filters and passes matches to handleReply, which fires the trigger with the path
 * as FILE-PATH.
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

public class TR_FileAdded extends Trigger
{
	/**
	 * Assigned in invoke. Revoke relies on an earlier invoke having set it.
	 */
	private FileObserverHelper observerHelper;
	
	/**
	 * These fields keep only the latest invoke's values. Event matching reads the per-rule maps
	 * instead.
	 */
	Uri fileUri;
	String fileName;

	String lastRuleId;

	/**
	 * The ruleUris monitor guards both maps, which always hold the same keys.
	 */
	private final Map<String, Uri> ruleUris = new HashMap<String, Uri>();
	private final Map<String, String> ruleNames = new HashMap<String, String>();
	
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
		ui_setTitleResource(ResourceIds.mod_storage_com_c_video_file_added);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);
		ui_setParameterTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterTitleResource("FILE-NAME", ResourceIds.mod_storage_com_c_file_name);
		
		ui_setVariableTitleResource("FILE-PATH", ResourceIds.mod_storage_com_c_file_path);
		
		ui_setParameterLabelIfNullResource("FILE-PATH", ResourceIds.mod_storage_com_t_nofilepath);
		ui_setParameterLabelIfNullResource("FILE-NAME", ResourceIds.mod_storage_com_t_nofilename);
	}
	
	@Override
	protected void invoke(final String ruleId, final Map<String, Object> simplifiedParameters)
	{
		// Each rule's filters are kept under its id; the fields hold the latest rule's values.
		this.lastRuleId = ruleId;
		fileUri = (Uri) simplifiedParameters.get("FILE-PATH");
		fileName = (String) simplifiedParameters.get("FILE-NAME");
		boolean first;
		// The emptiness test and the insert happen under one lock, so only the invoke that finds
		// no rules registers the callback.
		synchronized (ruleUris)
		{
			first = ruleUris.isEmpty();
			ruleUris.put(ruleId, fileUri);
			ruleNames.put(ruleId, fileName);
		}
		
		observerHelper = FileObserverHelper.getInstance();
		if (first) observerHelper.registerObserver(fsoc);
		
	}


	@Override
	protected void revoke(String ruleId) 
	{
		boolean last;
		synchronized (ruleUris)
		{
			ruleUris.remove(ruleId);
			ruleNames.remove(ruleId);
			last = ruleUris.isEmpty();
		}
		// The callback is unregistered only after the last rule is removed. Earlier revokes leave
		// it in place for the remaining rules.
		if (last) observerHelper.unregisterListener(fsoc);
	}
	
	FileSystemObserverCallback fsoc = new FileSystemObserverCallback(){

		public void onCreate(String path) 
		{
			File tempFile = new File(path);
			// The extension comes from the file URI. For example, /sdcard/Movies/a.mp4 gives mp4,
			// then video/mp4, which passes the check. An unknown or missing extension gives a null
			// type, and the event is skipped.
			String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(tempFile).toString());
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			
			if(!tempFile.isDirectory() && mimetype != null && mimetype.contains("video/"))
			{
				Map<String, Uri> uris;
				Map<String, String> names;
				synchronized (ruleUris)
				{
					// The maps are copied under the lock, so the loop and the trigger calls run
					// without holding it, and a concurrent invoke or revoke cannot change the
					// iteration.
					uris = new HashMap<String, Uri>(ruleUris);
					names = new HashMap<String, String>(ruleNames);
				}
				for (Map.Entry<String, Uri> rule : uris.entrySet())
				{
					Uri ruleUri = rule.getValue();
					String ruleName = names.get(rule.getKey());
					// The parent path plus a slash must equal the rule URI string exactly. For
					// example, parent /sdcard/Movies becomes /sdcard/Movies/. A null URI matches
					// any directory.
					if(ruleUri == null || (tempFile.getParent()+"/").equals(ruleUri.toString()))
					{
						// A null name matches any file. Otherwise the file name must be exactly
						// equal, including case.
						if(ruleName==null || tempFile.getName().equals(ruleName))
						{
							handleReply(path, rule.getKey());						
						}
					}
				}
			}
		}

		public void onDelete(String path) 
		{
		}
	};
	
	protected void handleReply(String path,String ruleId)
	{
		// The path is parsed into a Uri and sent as the FILE-PATH variable declared in
		// declareVariables.
		Uri uri = Uri.parse(path);
		Map<String, Object> triggerParams = new HashMap<String, Object>();
		triggerParams.put("FILE-PATH", uri);
		trigger(ruleId, triggerParams);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName)
	{
		// Only FILE-PATH gets the browser editor. Every other parameter uses the inherited editor.
		if (parameterName.equals("FILE-PATH")) return new Uri_Alternative_editor_browser();
		else return super.ui_createEditorForParameter(parameterName);
	}
}
