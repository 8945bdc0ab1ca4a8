/*
 * ArrayAdapter whose DrawerItem entries build their own row views and report their own view types,
 * with one view type declared per RowType constant.
 */
package com.solbenia.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class DrawerListAdapter extends ArrayAdapter<DrawerItem> {
	
	LayoutInflater inflater;
	
	@Override public final int getViewTypeCount() {
		return RowType.values().length;
	}
	
	@Override public final int getItemViewType(int position) {
		// The value must lie between 0 and the RowType count minus one, or the ListView's view
		// recycling breaks.
		return getItem(position).getViewType();
	}
	
	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every row view comes straight from its item.
		return getItem(position).getView();
	}

	protected DrawerListAdapter(Context context) {
		super(context, 0);
	}

	public enum RowType {
		LIST_ITEM, HEADER_ITEM;
	}
}
