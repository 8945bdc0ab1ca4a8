/*
 * Fires rules when a directory is removed. It keeps the same per-rule filters and the same single
 * shared callback registration as the directory-created trigger, but reacts to delete events.
 * Because the path no longer exists, a name without a dot stands in for the directory check.
 * Matching paths are passed to trigger as the DIR-PATH Uri variable through handleReply.
 */
package com.solbenia.sdk.module.storage.directory;

import android.net.Uri;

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

public class TR_DirDeleted extends Trigger {

	/** DIR-PATH and DIR-NAME of each invoked rule, by rule id. */
	final Map<String, Object[]> filters = new ConcurrentHashMap<String, Object[]>();
	/**
	 * Assigned on each invoke and needed by revoke, so a revoke must follow at least one invoke.
	 */
	private FileObserverHelper foh;
	/**
	 * One callback shared by all rules, paired across register and unregister.
	 */
	FileSystemObserverCallback fsoc;

	public TR_DirDeleted() {
		fsoc = new FileSystemObserverCallback() {

			@Override
			public void onDelete(String path) {
				File f = new File(path);
				// a deleted path whose name has no dot is taken to be a directory
				for (Map.Entry<String, Object[]> rule : filters.entrySet()) {
				Uri dir = (Uri) rule.getValue()[0];
				String dirName = (String) rule.getValue()[1];
				// File.isDirectory cannot help here, since it is false for a path that no longer
				// exists. With this test a removed /sdcard/Old passes, a folder named a.b is
				// skipped, and a removed file named README also passes.
				if (!f.getName().contains(".")) {
					// A null DIR-PATH matches any location; otherwise the parent plus a trailing
					// slash must equal the Uri string exactly.
					if (dir == null || (f.getParent() + '/').equals(dir.toString())) {
						// A null DIR-NAME accepts any name; otherwise only an exact,
						// case-sensitive match fires the rule.
						if (dirName == null || f.getName().equals(dirName))
							handleReply(path, rule.getKey());
					}

				}
				}
			}

			@Override
			public void onCreate(String path) {

			}
		};
	}

	@Override
	protected void declareParameters() {
		// Both filters are optional and become null wildcards when unset.
		declareParameter("DIR-PATH", "CORE", "URI", false);
		declareParameter("DIR-NAME", "CORE", "STRING", false);

	}

	@Override
	protected void declareVariables() {
		declareVariable("DIR-PATH", "CORE", "URI");
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_storage_com_c_dir_deleted);
		ui_setIconResource_Normal(DrawableResourceIds.mod_dropbox_directory_deleted);

		ui_setParameterTitleResource("DIR-PATH", ResourceIds.mod_storage_com_c_dir_path);
		ui_setParameterTitleResource("DIR-NAME", ResourceIds.mod_storage_com_c_dir_name);

		ui_setVariableTitleResource("DIR-PATH", ResourceIds.mod_storage_com_c_dir_path);

		ui_setParameterLabelIfNullResource("DIR-PATH", ResourceIds.mod_storage_com_t_nodirname);
		ui_setParameterLabelIfNullResource("DIR-NAME", ResourceIds.mod_storage_com_t_nodirname);

	}

	/**
	 * Each rule keeps its own settings; the callback is registered once for all of them.
	 */
	@Override
	protected void invoke(String ruleId, Map<String, Object> params) {
		// The empty check comes before the put so the shared callback is registered once, for the
		// first rule only.
		boolean first = filters.isEmpty();
		filters.put(ruleId, new Object[]{(Uri) params.get("DIR-PATH"), (String) params.get("DIR-NAME")});
		foh = FileObserverHelper.getInstance();
		if (first)
			foh.registerObserver(fsoc);
	}

	@Override
	protected void revoke(String ruleId) {
		// Unregistering happens only when the last rule is gone, so the other rules keep receiving
		// events.
		filters.remove(ruleId);
		if (filters.isEmpty())
			foh.unregisterListener(fsoc);
	}

	protected void handleReply(String dirPath, String ruleId) {
		// The deleted path is parsed into a Uri to fill the URI-typed DIR-PATH variable, the only
		// value sent to trigger.
		Uri uri = Uri.parse(dirPath);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("DIR-PATH", uri);
		trigger(ruleId, params);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String name) {
		// DIR-PATH uses the browser editor; other names fall back to the base class.
		if (name.equals("DIR-PATH"))
			return new Uri_Alternative_editor_browser();
		else
			return super.ui_createEditorForParameter(name);
	}

}
