/*
 * Watches the external storage tree recursively and reports created and deleted paths to
 * registered callbacks. getInstance builds one shared helper rooted at the storage directory and
 * starts a background task that places a SingleFileObserver on every directory it finds. Each
 * SingleFileObserver turns its relative event path into a full one, watches new subdirectories as
 * they appear, and passes the event to the helper's onEvent, which calls onCreate or onDelete on
 * every callback. mLock guards the observer list between that task, event threads and
 * stopWatching; removing the last callback stops all watching and drops the instance.
 */
package com.solbenia.sdk.module.storage;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileObserverHelper extends FileObserver {

	/**
	 * Created only in getInstance, so registerObserver and onEvent need an instance obtained from
	 * there. Copy-on-write, so callbacks can be added or removed while an event loop iterates over
	 * them.
	 */
	private static List<FileSystemObserverCallback> callbacks;
    private static FileObserverHelper instance;
    static final int MASK = FileObserver.ALL_EVENTS;
    /**
     * Null before the scan runs and again after stopWatching; the scan and new-directory handling
     * use that null to tell whether watching is active.
     */
    List<SingleFileObserver> mObservers;
    String mPath;
    Object mLock = new Object();
    
    public FileObserverHelper() {
        // The trailing slash lets SingleFileObserver append child names directly for the root
        // folder.
        super(Environment.getExternalStorageDirectory().getPath()+"/", MASK);
        mPath = Environment.getExternalStorageDirectory().getPath()+"/";
    }
    
    public static FileObserverHelper getInstance() {
    	// Each new instance comes with a fresh callbacks list, so callbacks registered before a
    	// stopWatching are gone after the next call here.
    	if(instance == null) {
    		callbacks = new CopyOnWriteArrayList<FileSystemObserverCallback>();
    		instance = new FileObserverHelper();
    		instance.startWatching();
    	}
    	
    	return instance;
    }

    public void registerObserver(FileSystemObserverCallback obs)
    {
        callbacks.add(obs);
    }

    @Override
    public void startWatching() {
    	// Does not call the FileObserver version; the root is watched by the SingleFileObserver
    	// that the scan creates for mPath.
    	RecursiveTask task = new RecursiveTask(this);
    	task.execute();
    }

    /**
     * Walks the directory tree below the root path and starts one observer per directory.
     */
    class RecursiveTask extends AsyncTask<Void, Void, Void>{
    	
    	private final FileObserverHelper helper;
		
    	RecursiveTask(FileObserverHelper h) {
    		super();
    		this.helper = h;
    	}
    	

		@Override
		protected Void doInBackground(Void... params) {
			     synchronized (helper.mLock) {
			            // A run that finds observers already in place does nothing, so repeated
			            // startWatching calls do not double the watches.
			            if (helper.mObservers != null) return null;

			            helper.mObservers = new ArrayList<SingleFileObserver>();
			            Stack<String> stack = new Stack<String>();
			            stack.push(helper.mPath);
			            // Depth-first walk with an explicit stack: the root is watched first, then
			            // each subfolder popped from the stack, whose own subfolders are pushed in
			            // turn.
			            while ( !stack.isEmpty() ) {
			                String parent = String.valueOf( stack.pop() );
			                helper.mObservers.add( new SingleFileObserver(helper, parent, MASK) );
			                File path = new File( parent );
			                File[] files = path.listFiles();
			                // listFiles gives null for unreadable paths; such a folder is still
			                // watched but not descended.
			                if ( files == null ) continue;

			                for ( File f : files ) {
			                    if ( f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) {
			                        stack.push( f.getPath() );
			                    }
			                }
			            }

			            // Watching starts only after the whole tree is listed, all while holding
			            // the lock.
			            for ( SingleFileObserver sfo : helper.mObservers ) {
			                sfo.startWatching();
			            }
			        }
			return null;
		}
		
	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	    }

    }
    
    @Override
    public void stopWatching() {
        synchronized (mLock) {
            if (mObservers != null) {
                for (SingleFileObserver sfo : mObservers) {
                    sfo.stopWatching();
                }
                mObservers.clear();
                mObservers = null;
                // Clearing instance makes the next getInstance build and scan a new helper.
                instance = null;
            }
        }
    }

    public void close() {
        stopWatching();
        super.finalize();
    }

    class SingleFileObserver extends FileObserver {
    	
        private String mPath;
        private final FileObserverHelper helper;

        public SingleFileObserver(FileObserverHelper h, String path, int mask) {
            super(path, mask);
            helper = h;
            mPath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            // Event paths are relative to the watched folder: mPath /s/d with name f.txt gives
            // /s/d/f.txt, and root /s/ with f.txt gives /s/f.txt.
            String newPath = mPath.endsWith("/") ? mPath + path : mPath + "/" + path;
            // A new folder gets its own observer so files created inside it are reported too;
            // nothing is added once stopWatching has nulled the list.
            if ((event & FileObserver.CREATE) != 0 && new File(newPath).isDirectory()) {
                synchronized (helper.mLock) {
                    if (helper.mObservers != null) {
                        SingleFileObserver sfo = new SingleFileObserver(helper, newPath, MASK);
                        helper.mObservers.add(sfo);
                        sfo.startWatching();
                    }
                }
            }
            helper.onEvent(event, newPath);
        }
    }

	@Override
	public void onEvent(int event, String path) {

        // Bits are tested in this order and only the first match is reported: delete or move-out
        // becomes onDelete, create or move-in becomes onCreate, and other events such as modify
        // are dropped.
        if((event&FileObserver.DELETE)!=0) {
            for(FileSystemObserverCallback cb : callbacks) {
            	cb.onDelete(path);
            }
        }else if((event&FileObserver.MOVED_FROM)!=0) {
            for(FileSystemObserverCallback cb : callbacks) {
            	cb.onDelete(path);
            }
        }else if((event&FileObserver.CREATE)!=0) {
        	for(FileSystemObserverCallback cb : callbacks) {
            	cb.onCreate(path);
            }
        }else if((event&FileObserver.MOVED_TO)!=0) {
        	for(FileSystemObserverCallback cb : callbacks) {
            	cb.onCreate(path);
            }
        }
        
	}

	public void unregisterListener(FileSystemObserverCallback callback) {
		
		callbacks.remove(callback);
		
		// Removing the last callback stops every observer and drops the shared instance.
		if(callbacks.isEmpty())
		close();
	}

}
