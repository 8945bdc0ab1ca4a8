/*
 * Feeds a CellsDialogFragment's cell list to a ListView as one plain text row per cell, showing
 * its cid and lac. It reads the fragment's cells list and labelsByCellId map on every call instead
 * of copying them, so changes appear once the list redraws. Rows are reused through a
 * CellViewHolder kept in each view's tag.
 */
package com.solbenia.ui.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.LocationCell;

import java.util.Set;

class CellListAdapter extends BaseAdapter {

    final CellsDialogFragment fragment;

    CellListAdapter(CellsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.cells.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellViewHolder holder;
        // A row is inflated only when there is no recycled view to reuse. Its TextView is cached
        // in the tag, so recycled rows skip the findViewById lookup.
        if (null == convertView) {
            holder = new CellViewHolder(this);

            convertView = this.fragment.getActivity().getLayoutInflater()
                    .inflate(android.R.layout.simple_list_item_1, parent, false);

            holder.text = (TextView) convertView.findViewById(android.R.id.text1);

            convertView.setTag(holder);
        } else {
            holder = (CellViewHolder) convertView.getTag();
        }

        LocationCell cell = (LocationCell) getItem(position);
        if (null != cell) {
            holder.text.setText(cell.getCid() + " : " + cell.getLac());
            Set<String> locationLabels = this.fragment.labelsByCellId.get(cell.getCid());
            // Red marks a cell whose cid belongs to more than one location, for example a label
            // set of {Home, Office}. A missing set or a single label gives dark gray.
            if ((null != locationLabels) && (locationLabels.size() > 1)) {
                holder.text.setTextColor(this.fragment.getResources().getColor(R.color.red));
            } else {
                holder.text.setTextColor(this.fragment.getResources().getColor(R.color.dark_gray));
            }
        }

        return convertView;
    }
}
