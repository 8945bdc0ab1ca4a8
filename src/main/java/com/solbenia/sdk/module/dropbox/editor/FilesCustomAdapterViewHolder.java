package com.solbenia.sdk.module.dropbox.editor;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for files details in a list.
 */
public class FilesCustomAdapterViewHolder {

	/**
	 * Caches the row's child views so getView avoids findViewById on reused rows.
	 */
	TextView txtViewName, txtViewDate;
	ImageView imageView;
}
