/*
 * List adapter that shows the name of each File in the given list, one row per file. Rows are
 * inflated once and reused through a ViewHolder stored as the view's tag, so getView on a recycled
 * row only rebinds the text.
 */
package com.solbenia.sdk.module.storage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;

import java.io.File;
import java.util.List;

public class FilesCustomAdapter extends BaseAdapter{

	/**
	 * Held by reference, not copied; changes to the caller's list show after notifyDataSetChanged.
	 */
	List<File> filesList;
	private LayoutInflater inflater;

	
	public FilesCustomAdapter(final Context ctx, final List<File> filesList) {
		this.filesList = filesList;
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return filesList.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return filesList.get(position);			
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder holder;
	    if (convertView == null) {
	        holder = new ViewHolder();
	        // Inflated without a parent, so layout parameters on the row's root element are not
	        // applied.
	        convertView = inflater.inflate(LayoutIds.mod_dropbox_custom_listview, null);
	
	        holder.txtDirName = (TextView) convertView.findViewById(ViewIds.dirName);
	        convertView.setTag(holder);
	    } else {
	        holder = (ViewHolder) convertView.getTag();
	    }
	
	    File dir = filesList.get(position);
	    // Only the last path segment is shown, e.g. /sdcard/Music shows Music.
	    String dirName = dir.getName();

	    holder.txtDirName.setText(dirName);
	    return convertView;
	}
	
	public static class ViewHolder {
	    TextView txtDirName;
	}
}
