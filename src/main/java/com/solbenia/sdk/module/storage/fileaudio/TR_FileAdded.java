/*
 * Fires a rule when an audio file appears, optionally limited to one parent directory and one file
 * name. invoke stores each rule's FILE-PATH and FILE-NAME filters in maps keyed by rule id and
 * registers one shared callback with FileObserverHelper for the first rule. revoke drops the
 * filters and unregisters when the last rule goes. The callback fires every matching rule with the
 * file's path as the FILE-PATH variable.
 */
package com.solbenia.sdk.module.storage.fileaudio;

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

public class TR_FileAdded extends Trigger {
	/**
	 * These three fields keep only the latest invoke's values; matching reads the maps below.
	 */
	String lastRuleId;

	Uri fileUri = null;
	String fileName = null;

	private FileObserverHelper fileObserverHelper;

	/**
	 * Both maps are guarded by the ruleFileUris lock, and a null value in either acts as a
	 * wildcard.
	 */
	private final Map<String, Uri> ruleFileUris = new HashMap<String, Uri>();
	private final Map<String, String> ruleFileNames = new HashMap<String, String>();

	@Override
	protected void declareParameters() {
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
		ui_setTitleResource(ResourceIds.mod_storage_com_c_audio_file_added);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_added);

		ui_setParameterTitleResource("FILE-PATH",
				ResourceIds.mod_storage_com_c_file_path);
		ui_setParameterTitleResource("FILE-NAME",
				ResourceIds.mod_storage_com_c_file_name);
		ui_setVariableTitleResource("FILE-PATH",
				ResourceIds.mod_storage_com_c_file_path);

		ui_setParameterLabelIfNullResource("FILE-PATH",
				ResourceIds.mod_storage_com_t_nofilepath);
		ui_setParameterLabelIfNullResource("FILE-NAME",
				ResourceIds.mod_storage_com_t_nofilename);

	}

	@Override
	protected void invoke(final String ruleId, final Map<String, Object> params) {
		// Each invoke stores its own filters per rule id, so this instance serves every invoked rule.
		lastRuleId = ruleId;
		
		fileUri = (Uri) params.get("FILE-PATH");
		fileName = (String) params.get("FILE-NAME");

		boolean firstRule;
		synchronized (ruleFileUris) {
			// The check and the insert share one lock, so two rules starting together cannot both
			// see an empty map and register twice. Invoking the same rule again only overwrites
			// its filters.
			firstRule = ruleFileUris.isEmpty();
			ruleFileUris.put(ruleId, fileUri);
			ruleFileNames.put(ruleId, fileName);
		}

		fileObserverHelper = FileObserverHelper.getInstance();

		if (firstRule)
			fileObserverHelper.registerObserver(fsoc);

	}

	@Override
	protected void revoke(String ruleId) {
		boolean lastRule;
		synchronized (ruleFileUris) {
			boolean known = ruleFileUris.containsKey(ruleId);
			ruleFileUris.remove(ruleId);
			ruleFileNames.remove(ruleId);
			// An unknown rule id leaves lastRule false, so it cannot unregister the callback.
			lastRule = known && ruleFileUris.isEmpty();
		}
		if (lastRule)
			fileObserverHelper.unregisterListener(fsoc);
	}

	FileSystemObserverCallback fsoc = new FileSystemObserverCallback() {

		@Override
		public void onCreate(String filePath) {
			
						File file = new File(filePath);
						 Uri uri = Uri.fromFile(file);
						 String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
						  String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
						if(!file.isDirectory())
						if(type != null && type.contains("audio/")){
							
							// getParent has no trailing slash, so one is added: /m/song.mp3 gives
							// /m/, which matches a rule whose FILE-PATH is /m/.
							String parentPath = file.getParent()+"/";
							Map<String, Uri> uris;
							Map<String, String> names;
							synchronized (ruleFileUris) {
								// Copies are taken under the lock, so trigger runs without holding
								// it and invoke or revoke cannot alter the maps mid-loop.
								uris = new HashMap<String, Uri>(ruleFileUris);
								names = new HashMap<String, String>(ruleFileNames);
							}
							for (Map.Entry<String, Uri> entry : uris.entrySet()) {
								Uri ruleUri = entry.getValue();
								String ruleName = names.get(entry.getKey());
								// Both filters must pass for a rule to fire.
								if(ruleUri ==null || parentPath.equals (ruleUri.toString()))
									if(ruleName ==null || file.getName().equals (ruleName ))
										handleReply(filePath, entry.getKey());
							}
						}
					}
				

		@Override
		public void onDelete(String filePath) {

		}

	};

	

	protected void handleReply(String valueStr, String ruleId) {

		// Parsing a bare path gives a Uri whose string is that same path.
		final Uri value = Uri.parse(valueStr);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("FILE-PATH", value);
		trigger(ruleId, params);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		// Only FILE-PATH gets the text-plus-browser editor; other parameters fall back to the base
		// class.
		if (parameterName.equals("FILE-PATH"))
			return new Uri_Alternative_editor_browser();
		return super.ui_createEditorForParameter(parameterName);
	}
}
