package com.solbenia.sdk.module.storage.allfile;

import com.solbenia.sdk.module.storage.FileSystemObserverCallback;

import java.io.File;

class FileAddedObserver implements FileSystemObserverCallback {
	final TR_FileAdded t;
	
	FileAddedObserver(TR_FileAdded t) {
		this.t = t;
	}

	@Override
	public void onCreate(String file) {
		File file1 = new File(file);
		// The folder filter compares parent plus "/" with the URI string exactly, e.g.
		// "/sdcard/dl/" matches "/sdcard/dl/x.pdf".
		if(!file1.isDirectory() && 
				(t.fileUri==null || (file1.getParent()+"/").equals(t.fileUri.toString())) && 
				(t.fileName==null || file1.getName().equals(t.fileName))) t.handleReply(file, t.ruleId);
	}

	@Override
	public void onDelete(String file) {
		
	}

}
