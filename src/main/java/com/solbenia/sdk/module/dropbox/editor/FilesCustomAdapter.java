/*
 * Adapts the list of Dropbox entries loaded by GetFilesTask into rows showing a name, part of the
 * modification text and an icon. Rows are recycled through a view holder kept in the view's tag,
 * and the directory icon is taken from the row layout itself so that recycled rows can be reset to
 * it.
 */
package com.solbenia.sdk.module.dropbox.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.dropbox.client2.DropboxAPI.Entry;

import java.util.List;

/**
 * Custom list adapter for files details.
 */
public class FilesCustomAdapter extends BaseAdapter {

	List<Entry> filesList;
	private LayoutInflater inflater;
	/**
	 * Shared state of the icon the row layout was inflated with, captured once from the first
	 * newly inflated row before any icon on it is replaced.
	 */
	private Drawable.ConstantState dirIcon;

	public FilesCustomAdapter(Context context, List<Entry> files) {
		filesList = files;
		inflater = (LayoutInflater) context
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return filesList.size();
	}

	@Override
	public Object getItem(int i) {
		return filesList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		FilesCustomAdapterViewHolder holder;
		String name, date;
		
		if (view == null) {

			holder = new FilesCustomAdapterViewHolder();
			view = inflater.inflate(
			    LayoutIds.mod_dropbox_custom_listview, null);
			holder.txtViewName = (TextView) view.findViewById(ViewIds.dirName);
			holder.txtViewDate = (TextView) view.findViewById(ViewIds.dirDate);
			holder.imageView = (ImageView) view
			    .findViewById(ViewIds.img);
			if (dirIcon == null && holder.imageView.getDrawable() != null)
				dirIcon = holder.imageView.getDrawable().getConstantState();
			view.setTag(holder);

		} else {
			holder = (FilesCustomAdapterViewHolder) view.getTag();

		}

		Entry entry = filesList.get(i);
			name = entry.fileName();
			// Shows characters 5 to 21 of the entry's modified string; a string shorter than 22
			// characters makes substring throw.
			date = entry.modified.substring(5, 22);
			holder.txtViewName.setText(name);
			holder.txtViewDate.setText(date);

		// Files get the file icon here. Directories get the icon the layout was inflated
		// with.
		if (!entry.isDir)
			holder.imageView.setImageResource(DrawableResourceIds.mod_storage_files);
		else
			holder.imageView.setImageDrawable(dirIcon != null ? dirIcon.newDrawable() : null);

		return view;

	}
}
