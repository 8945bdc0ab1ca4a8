/*
 * Binds a list of Drive file entries to list rows, showing each entry's title, its modification
 * date cut to minutes, and a folder or file icon chosen by MIME type. The adapter keeps the list
 * it is given and reads it by position, so a row's position always matches the index in that list.
 * Rows are recycled with a ViewHolder stored as the view's tag, so the child views are looked up
 * once per inflated row.
 */
package com.solbenia.sdk.module.gdrive.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;

import java.util.List;

public class FilesCustomAdapter extends BaseAdapter {
	
	List<File> filesList;
	private LayoutInflater inflater;
	private Context context;
	
	/**
	 * Constructor class for filesCustomAdapter
	 * @param context context
	 * @param filesList filesList
	 */
	public FilesCustomAdapter(Context context, List<File> filesList) {
		this.filesList = filesList;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return filesList.size();
	}

	@Override
	public Object getItem(int position) {
		return filesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		
		// A null view means there is no row to recycle, so a new one is inflated and its children
		// cached; otherwise the holder saved in the recycled row's tag is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(LayoutIds.mod_dropbox_custom_listview, null);
			viewHolder.txtViewName = (TextView)view.findViewById(ViewIds.dirName);
			viewHolder.img = (ImageView) view.findViewById(ViewIds.img);
			viewHolder.txtViewDate = (TextView)view.findViewById(ViewIds.dirDate);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		
		File file = filesList.get(position);
		
		if (file != null) {
			String title = file.getTitle();
			
			viewHolder.txtViewName.setText(title);
			DateTime modifiedDate = file.getModifiedDate();
			if(modifiedDate != null){ //Some files have null modifiedDate
				String date = modifiedDate.toString();
				// Turns a timestamp shaped like "YYYY-MM-DDTHH:MM:SS..." into "YYYY-MM-DD HH:MM"
				// by swapping the T for a space and keeping the first 16 characters.
				viewHolder.txtViewDate.setText(date.replace("T", " ").substring(0, 16));
			} else {
				// The date is cleared because a recycled row may still show the previous file's
				// date.
				viewHolder.txtViewDate.setText("");
			}
			
				if (file.getMimeType().equals("application/vnd.google-apps.folder"))
					viewHolder.img.setImageDrawable(context.getResources().getDrawable(DrawableResourceIds.mod_storage_dir));		
				else
					viewHolder.img.setImageDrawable(context.getResources().getDrawable(DrawableResourceIds.mod_storage_files));
		}		
		return view;
	}

	public static class ViewHolder { 
		ImageView img; TextView txtViewName; TextView txtViewDate;
	}
}
