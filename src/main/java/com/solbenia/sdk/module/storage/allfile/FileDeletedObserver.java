package com.solbenia.sdk.module.storage.allfile;

import com.solbenia.sdk.module.storage.FileSystemObserverCallback;

import java.io.File;

class FileDeletedObserver implements FileSystemObserverCallback {
	final TR_FileDeleted t;
	
	FileDeletedObserver(TR_FileDeleted t) {
		this.t = t;
	}

	@Override
	public void onCreate(String file) {
	}

	@Override
	public void onDelete(String file) {
		File file1 = new File(file);
		// A deleted entry can no longer be checked with isDirectory, so a "." in its name stands
		// in; "/sdcard/a.b/dir" is taken to be a directory.
		if(file1.getName().contains(".") &&
				(t.fileUri==null || (file1.getParent()+"/").equals(t.fileUri.toString())) && 
				(t.fileName==null || file1.getName().equals(t.fileName))) 
			t.handleReply(file, t.ruleId);
	}

}
