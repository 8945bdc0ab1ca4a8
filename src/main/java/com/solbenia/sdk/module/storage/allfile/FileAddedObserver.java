/*
 * Turns file-creation events into trigger replies. For every rule in the trigger's filters,
 * onCreate calls handleReply when the new entry is not a directory, its parent path plus "/"
 * equals the FILE-PATH string, and its name equals FILE-NAME. A null filter matches anything, and
 * deletions are ignored.
 */
package com.solbenia.sdk.module.storage.allfile;

import android.net.Uri;

import com.solbenia.sdk.module.storage.FileSystemObserverCallback;

import java.io.File;
import java.util.Map;

class FileAddedObserver implements FileSystemObserverCallback {
	final TR_FileAdded trigger;
	
	FileAddedObserver(TR_FileAdded trigger) {
		this.trigger = trigger;
	}

	@Override
	public void onCreate(String file) {
		File createdFile = new File(file);
		for (Map.Entry<String, Object[]> rule : trigger.filters.entrySet()) {
			Uri fileUri = (Uri) rule.getValue()[0];
			String fileName = (String) rule.getValue()[1];
			if(!createdFile.isDirectory() && 
				(fileUri==null || (createdFile.getParent()+"/").equals(fileUri.toString())) && 
				(fileName==null || createdFile.getName().equals(fileName))) trigger.handleReply(file, rule.getKey());
		}
	}

	@Override
	public void onDelete(String file) {
		
	}

}
