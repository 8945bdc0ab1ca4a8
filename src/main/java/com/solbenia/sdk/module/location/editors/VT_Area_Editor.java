/*
 * Edits an area parameter through a picked saved location. init inflates the editor layout and
 * wires the search button to open LocationsActivity for a result. If a default Area is given, init
 * converts it with LocationInOutParser.fromValue and shows it. onActivityResult takes the chosen
 * LocationWrapper from the result intent, redraws, and reports the new value back, converted with
 * LocationInOutParser.toValue. mSelected is the state these methods share with updateUi, which
 * reads it without a null check, so it must be set before updateUi runs.
 */
package com.solbenia.sdk.module.location.editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.ui.DiscreteProgressBar;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.ColorResources;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.location.model.Area;
import com.solbenia.sdk.module.location.utils.LocationInOutParser;
import com.squareup.picasso.Picasso;

public class VT_Area_Editor extends ParameterEditor {

	private TextView mLabelTextView;
	private View mMapLayout;
	private ImageView mImageMap;
	private TextView mAddressTextView;
	private View mCellsLayout;
	private DiscreteProgressBar		mCellsBar;
	private TextView mCellsCountTextView;
	private Button mSearchButton;
	private Button mAddButton;

	/**
	 * Set either from the default value or from a picked result; stays null until one of them
	 * arrives.
	 */
	private LocationWrapper mSelected;

	@Override
	public void setEnabled(boolean enabled) {
	}
	
	@Override
	public View init(Object defaultValue) {
		View view;
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(LayoutIds.mod_location_editor, null);
		
		mLabelTextView = (TextView) view.findViewById(ViewIds.txt_label);
		mMapLayout = view.findViewById(ViewIds.layout_location_map);
		mImageMap = (ImageView) view.findViewById(ViewIds.img_map);
		mAddressTextView = (TextView) view.findViewById(ViewIds.txt_address);
		mCellsLayout = view.findViewById(ViewIds.layout_location_cells);
		mCellsBar = (DiscreteProgressBar) view.findViewById(ViewIds.view_cells);
		mCellsCountTextView = (TextView) view.findViewById(ViewIds.txt_cells_count);
		mSearchButton = (Button) view.findViewById(ViewIds.btn_search);
		mAddButton = (Button) view.findViewById(ViewIds.btn_add);
		// The cell bar draws green segments split by white separators.
		mCellsBar.setFillColor(getContext().getResources().getColor(ColorResources.green));
		mCellsBar.setSeparatorsColor(Color.WHITE);

		mSearchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), LocationsActivity.class);
				// The pick comes back through onActivityResult, with the location stored under
				// LocationsActivity.PARAM_LOCATION.
				startActivityForResult(intent);

			}
		});
		
		mAddButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getContext(), "to be implemented", Toast.LENGTH_SHORT).show();
			}
		});

		// With no default, updateUi is skipped and the views keep their inflated state.
		if (defaultValue != null) {
			mSelected = LocationInOutParser.fromValue((Area)defaultValue);
			updateUi();
		}

		return view;
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object result) {

		// A cancelled pick leaves mSelected and the reported value unchanged.
		if (resultCode == Activity.RESULT_OK) {
			
			mSelected = ((Intent) result).getParcelableExtra(LocationsActivity.PARAM_LOCATION);
			
			updateUi();
			
			notifyValueChanged(LocationInOutParser.toValue(mSelected));
		}
	}

	private void updateUi() {
		
		// Falls back to the address when the label is empty, so the title line always shows
		// something about the selection.
		if (StringUtils.validString(mSelected.getLabel()))
			mLabelTextView.setText(mSelected.getLabel());
		else
			mLabelTextView.setText(mSelected.getAddress());
		
		// The map section is shown only when both coordinates are nonzero; a location with
		// latitude exactly 0.0 or longitude exactly 0.0 hides it.
		if (mSelected.getLatitude() != 0d && mSelected.getLongitude() != 0d) {
			mMapLayout.setVisibility(View.VISIBLE);
			String mapUrl = mSelected.getMap();
			if (StringUtils.validString(mapUrl)) {
				Picasso.with(getContext()).load(Uri.parse(mapUrl)).into(mImageMap);
				mImageMap.setVisibility(View.VISIBLE);
			} else {
				// Cancelling stops a pending Picasso load for an earlier selection from filling
				// the image after it has been cleared.
				Picasso.with(getContext()).cancelRequest(mImageMap);
				mImageMap.setImageDrawable(null);
				mImageMap.setVisibility(View.GONE);
			}
			mAddressTextView.setText(mSelected.getAddress());
		} else {
			mMapLayout.setVisibility(View.GONE);
		}
		
        // The bar gets one segment per cell. A count of 1 uses the singular text and any other
        // count the plural, so 3 cells show "3 " followed by the plural string.
        if (mSelected.getCells().size() > 0) {
            mCellsLayout.setVisibility(View.VISIBLE);

            int cellsCardCellsCount = mSelected.getCells().size();
            
            mCellsBar.setCount(cellsCardCellsCount);
            int txtCardCellsCountResId = ResourceIds.mod_location_txt_card_cells_count_many;
            if (cellsCardCellsCount == 1)
            	txtCardCellsCountResId = ResourceIds.mod_location_txt_card_cells_count_one;
            mCellsCountTextView.setText(cellsCardCellsCount + " " + getContext().getString(txtCardCellsCountResId));
        } else {
            mCellsLayout.setVisibility(View.GONE);
        }
	}
	
}
