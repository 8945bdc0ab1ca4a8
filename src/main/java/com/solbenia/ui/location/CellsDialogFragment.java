/*
 * Builds a dialog that lists the location cells passed in through the fragment arguments and shows
 * a warning text when any of them is ambiguous. newInstance stores the cell list in a Bundle under
 * "cells". onCreateDialog reads it back and loads a map from cell id to label set through
 * CellLabelMap. It assigns both to the package-visible fields before creating CellListAdapter, so
 * the adapter can read them from the fragment it receives.
 */
package com.solbenia.ui.location;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.LocationCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows the given cells and warns when any cell id maps to more than one location label.
 */
public class CellsDialogFragment extends DialogFragment{


	private BaseAdapter adapter;
	List<LocationCell> cells;
	Map<Integer, Set<String>> labelsByCellId;
	private ListView cellsList;
	private TextView warningText;

	/**
	 * The list travels in the arguments Bundle because arguments, unlike plain fields, are
	 * restored when the system re-creates the fragment.
	 */
	public static CellsDialogFragment newInstance(ArrayList<LocationCell> cells){
		final CellsDialogFragment cellsDialogFragment = new CellsDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("cells", cells);
		cellsDialogFragment.setArguments(bundle);
		return cellsDialogFragment;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		cells = getArguments().getParcelableArrayList("cells");
		labelsByCellId = CellLabelMap.buildCellLabelMap(getActivity());
		final View content = getActivity().getLayoutInflater().inflate(R.layout.dialog_location_cells, null);
		cellsList = (ListView) content.findViewById(R.id.lst_cells);
		warningText = (TextView) content.findViewById(R.id.txt_warning_cells);
		adapter = new CellListAdapter(this);
		cellsList.setAdapter(adapter);
		if(hasAmbiguousCells()) {
			warningText.setVisibility(View.VISIBLE);
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(content);
		return builder.create();
	}

	/**
	 * Returns true as soon as one listed cell id maps to two or more labels, for example {Home,
	 * Work}; ids missing from the map count as unambiguous.
	 */
	private boolean hasAmbiguousCells() {
		for(LocationCell cell : cells) {
			final Set<String> labels = labelsByCellId.get(cell.getCid());
			if(labels != null && labels.size() > 1) {
				return true;
			}
		}
		return false;
	}
}
