/*
 * Fires a rule when an audio file is deleted, optionally limited to one parent directory and one
 * file name. Per-rule filters live in two maps keyed by rule id and guarded by the fileUris lock.
 * The one callback is registered with FileObserverHelper when the first rule arrives and is
 * unregistered when revoke empties the maps. Its onDelete checks the path's extension-derived MIME
 * type and fires each matching rule with the path as FILE-PATH.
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

public class TR_FileDeleted extends Trigger {
	/**
	 * These fields mirror the latest invoke only; the callback matches on the maps.
	 */
	String lastRuleId;
	Uri fileUri = null;
	String fileName = null;

	private FileObserverHelper fileObserverHelper;

	/**
	 * A null URI or name stored for a rule means that filter accepts anything.
	 */
	private final Map<String, Uri> fileUris = new HashMap<String, Uri>();
	private final Map<String, String> fileNames = new HashMap<String, String>();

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
		ui_setTitleResource(ResourceIds.mod_storage_com_c_audio_file_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_file_deleted);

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
		// Each invoke records the rule id and filters for that rule.
		lastRuleId = ruleId;

		fileUri = (Uri) params.get("FILE-PATH");
		fileName = (String) params.get("FILE-NAME");

		// This fetches a shared helper instance that revoke later needs in order to unregister.
		fileObserverHelper = FileObserverHelper.getInstance();

		boolean first;
		synchronized (fileUris) {
			// The empty check and the insert happen under the same lock, so the callback is
			// registered once however many rules start. A repeated rule id replaces its filters.
			first = fileUris.isEmpty();
			fileUris.put(ruleId, fileUri);
			fileNames.put(ruleId, fileName);
		}
		if (first)
			fileObserverHelper.registerObserver(fsoc);

	}

	@Override
	protected void revoke(String ruleId) {

		// Removes this rule's filters; the callback is removed when no rule is left.
		boolean last;
		synchronized (fileUris) {
			fileUris.remove(ruleId);
			fileNames.remove(ruleId);
			// This decides under the lock whether the shared callback can be removed.
			last = fileUris.isEmpty();
		}
		if (last)
			fileObserverHelper.unregisterListener(fsoc);

	}

	FileSystemObserverCallback fsoc = new FileSystemObserverCallback() {

		@Override
		public void onCreate(String filePath) {

		}

		@Override
		public void onDelete(String filePath) {

						File file = new File(filePath);
						 Uri uri = Uri.fromFile(file);
						 String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
						  String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
						// A deleted path cannot be checked with isDirectory(), so an extension is required
						if(filePath.contains("."))
						if(type != null && type.contains("audio/"))
						{
							// For example, /m/a.mp3 gives /m/, in the slash-ended form the editor
							// produces for FILE-PATH.
							String parentPath = file.getParent()+"/";
							Map<String, Uri> uris;
							Map<String, String> names;
							synchronized (fileUris) {
								// Matching runs on snapshots, so trigger is called outside the
								// lock and concurrent invoke or revoke cannot break the loop.
								uris = new HashMap<String, Uri>(fileUris);
								names = new HashMap<String, String>(fileNames);
							}
							for (Map.Entry<String, Uri> entry : uris.entrySet()) {
								Uri ruleUri = entry.getValue();
								String ruleName = names.get(entry.getKey());
							// A rule fires only when both its directory and its name filters pass
							// or are null.
							if(ruleUri ==null || parentPath.equals (ruleUri.toString()))
								if(ruleName ==null || file.getName().equals (ruleName ))
					   handleReply(filePath, entry.getKey());
							}
					}

				}

	};

	

	protected void handleReply(String valueStr, String ruleId) {

		// The raw path is passed as the FILE-PATH variable declared in declareVariables.
		final Uri value = Uri.parse(valueStr);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("FILE-PATH", value);
		trigger(ruleId, params);

	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		// FILE-PATH uses the text-and-browser editor; other parameters use the base class's
		// editor.
		if (parameterName.equals("FILE-PATH"))
			return new Uri_Alternative_editor_browser();
		return super.ui_createEditorForParameter(parameterName);
	}
}
