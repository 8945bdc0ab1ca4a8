package com.solbenia.sdk.module.storage.allfile;

import android.net.Uri;

import com.solbenia.sdk.module.storage.FileSystemObserverCallback;

import java.io.File;
import java.util.Map;

class FileDeletedObserver implements FileSystemObserverCallback {
	final TR_FileDeleted trigger;
	
	FileDeletedObserver(TR_FileDeleted trigger) {
		this.trigger = trigger;
	}

	@Override
	public void onCreate(String file) {
	}

	@Override
	public void onDelete(String file) {
		File deletedFile = new File(file);
		// A deleted entry can no longer be checked with isDirectory, so a "." in its name stands
		// in; "/sdcard/a.b/dir" is taken to be a directory.
		for (Map.Entry<String, Object[]> rule : trigger.filters.entrySet()) {
			Uri fileUri = (Uri) rule.getValue()[0];
			String fileName = (String) rule.getValue()[1];
			if(deletedFile.getName().contains(".") &&
				(fileUri==null || (deletedFile.getParent()+"/").equals(fileUri.toString())) && 
				(fileName==null || deletedFile.getName().equals(fileName))) 
			trigger.handleReply(file, rule.getKey());
		}
	}

}
