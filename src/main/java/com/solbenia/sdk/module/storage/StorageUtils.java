/*
 * Resolves storage URIs to file-system paths and runs file operations on them: listing a
 * directory, copying or moving a file, deleting a file and creating a folder. copyFile, deleteFile
 * and createDir each turn a content: URI into a path by asking the content resolver for the
 * MediaStore DATA column. For any other URI they use the URI string itself as the path. The
 * Context given to the constructor serves these queries, and a static list collects what getFiles
 * finds.
 */
package com.solbenia.sdk.module.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {
	
	/**
	 * This list is static, so every instance shares it, and each constructor call replaces it with
	 * an empty list, which drops the entries gathered by earlier getFiles calls.
	 */
	private static List<File> files;
	private Context context;
	
	public StorageUtils(Context context) {
		this.context = context;
		files = new ArrayList<File>();
	}
	
	//return all files in a directory, with the possibility to recurse
	//subdirectories
	public List<File> getFiles(String dir, boolean recurse) {
		File pathDir = new File(dir);
		File[] fs = pathDir.listFiles();
		List<File> f = new ArrayList<File>();
		if(fs != null) {
			for(int i = 0; i < fs.length; i++) {
				// Each entry goes into the shared list, which is the one returned, and into the
				// local list, which drives the recursion over this level only.
				files.add(fs[i]);
				f.add(fs[i]);			
			}
			if(recurse) {
				for(File file : f) {
					if(file.isDirectory())
						getFiles(file.getPath()+"/", true);
				}
			}
		}
		
		// The shared list is returned, so recursive calls add to it, and a later call on the same
		// instance returns the earlier results as well.
		return files;
	}
	
	
	public void copyFile(Uri fromUri, Uri toFolderUri, boolean move) {
		
		String fromFile = "";
		String toFileFolder = "";
		
		if(fromUri.toString().startsWith("content:")) {
			Cursor cursor = context.getContentResolver().query(fromUri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (cursor != null) {
	            // If the query finds no row, fromFile stays empty, the FileInputStream below
	            // fails, and the copy ends before anything is written.
	            if (cursor.moveToFirst()) fromFile = cursor.getString(0);
	            cursor.close();
	        } else fromFile = "";
		} else fromFile = fromUri.toString();
		
		toFileFolder = toFolderUri.toString();
		
		InputStream in = null;
		
		ByteArrayOutputStream out = null;

	    try {
	    	
	        in = new FileInputStream(fromFile);
	        out = new ByteArrayOutputStream();
	        int size = 0;
	        // The whole source file is read into memory in 16384-byte chunks before the
	        // destination is opened.
	        byte[] buffer = new byte[16384];
	        while ((size = in.read(buffer, 0, buffer.length)) != -1) {
	            out.write(buffer, 0, size);
	        }
	        out.flush();

	    } catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    
	    byte[] data = out.toByteArray();
	    
	    String path = toFileFolder+ new File(fromFile).getName();
        File f = new File(path);
        OutputStream output = null;
        boolean written = false;
        try {
        // createNewFile does nothing when the file already exists, and the FileOutputStream then
        // truncates it, so an existing destination is overwritten.
        f.createNewFile();
		output = new FileOutputStream(f);
		output.write(data);
		output.close();
		written = true;
        } catch (IOException e) {
		e.printStackTrace();
        } finally {
        	// When written is set, the stream was already closed inside the try block, so it is
        	// closed here only after a failed write.
        	if (output != null && !written) {
        		try {
        			output.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	// Runs in finally; with move set the source is deleted only when the write
        	// succeeded.
        	if(move && written) new File(fromFile).delete();
        }
	}
	
	//Delete the specified file
	public void deleteFile(Uri file, String name) {
		
		
		if(file.toString().startsWith("content:")) {
			Cursor cursor = context.getContentResolver().query(file, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (cursor != null) {
	            if (cursor.moveToFirst()) file = Uri.parse(cursor.getString(0));
	            cursor.close();
	        }
		}
		
		// name is appended as it is, with no separator added, so "/sdcard/dir/" with "a.txt" gives
		// "/sdcard/dir/a.txt".
		String f = file.toString() + name;
		
		
		
		new File(f).delete();
	}

	//Create the specified directory if not exists
	public void createDir(Uri file, String name) {
		
		if(file.toString().startsWith("content:")) {
			Cursor cursor = context.getContentResolver().query(file, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (cursor != null) {
	            if (cursor.moveToFirst()) file = Uri.parse(cursor.getString(0));
	            cursor.close();
	        }
		}
		
		String f = file.toString();
		// A trailing slash is added when it is missing, so "/sdcard/dir" with "new" gives
		// "/sdcard/dir/new", and mkdir creates only that last level.
		if(!f.endsWith("/")) f=f+"/";
		File dir = new File(f+name);
		if(!dir.exists()) dir.mkdir();
		
	}
}
