/*
 * Shows a searchable list of saved locations so the user can pick one. Each time the screen
 * resumes, the list is reloaded from LocationManager2 into mLocationsList and shown unfiltered.
 * getFilteredList narrows it by a case-insensitive match on label or address, and getElementView
 * draws each row. A click returns the chosen location to the caller and closes the screen. A
 * floating button, shown only when some activity handles the NEW_LOCATION action, opens that
 * activity; because onResume runs again on return, the list then includes any new entry.
 */
package com.solbenia.sdk.module.location.editors;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.location.LocationManager2;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.ui.FabClickListener;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class LocationsActivity extends SearchableListActivity<LocationWrapper> {
	
	/**
	 * Extra key for the picked location in the result intent; VT_Area_Editor reads it back with
	 * the same key.
	 */
	public static final String PARAM_LOCATION = "location";
	
    /**
     * Created in onCreate and refilled in onResume; an unfiltered result is this same list
     * instance, not a copy.
     */
    private List<LocationWrapper>	mLocationsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setOnFabClickListener(new FabClickListener() {
            @Override
            public void onFabClick() {
                // The intent carries only an action, so whichever activity resolves it is started;
                // any exception from startActivity is caught and the tap has no effect.
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.solbenia.intent.action.NEW_LOCATION");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        mLocationsList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
		super.onResume();
		// Clearing before addAll keeps entries from doubling each time the activity resumes. If
		// reading throws AuthorityNotSetException, the list stays empty and the error is logged.
		mLocationsList.clear();
		try {
			mLocationsList.addAll(LocationManager2.getInstance().readLocationsList(this));
		} catch (AuthorityNotSetException e) {
			SolbeniaLog.error("Location", e.getMessage(), e);
		}
		// An empty filter takes the unfiltered branch in getFilteredList, so every loaded location
		// is shown.
		doFilter("");
    }

    @Override
    protected List<LocationWrapper> getFilteredList(String filter) {
    	List<LocationWrapper>   filteredList;

    	// Handles a call that comes before onCreate has built the list, by returning an empty
    	// list.
    	if (mLocationsList == null) {
    		filteredList = new ArrayList<>();
    	} else {
    		// Both sides are lowercased, so the filter "Ho" matches the label "Home" and also the
    		// address "12 Shore Rd".
    		if (StringUtils.validString(filter)) {
    			filteredList = new ArrayList<>();
    			for (LocationWrapper location : mLocationsList) {
    				if (location.getLabel().toLowerCase().contains(filter.toLowerCase()) || 
    						location.getAddress().toLowerCase().contains(filter.toLowerCase())) {
    					filteredList.add(location);
    				}
    			}
    		} else {
    			// Returns the backing list itself, so a later clear and reload in onResume changes
    			// what was returned.
    			filteredList = mLocationsList;
    		}
    	}
    	
		return filteredList;
	}

	@Override
	protected View getElementView(LocationWrapper item, View view, ViewGroup parent) {

    	ViewHolder holder;

        // A new row is inflated once and its subviews are cached in a ViewHolder tag; recycled
        // rows reuse that holder.
        if (view == null) {

            holder = new ViewHolder();
            LayoutInflater li = getLayoutInflater();
            view = li.inflate(LayoutIds.mod_location_view_item, parent, false);

            holder.layout = view.findViewById(ViewIds.layout_location);
            holder.title = (TextView) view.findViewById(ViewIds.txt_location_name);
            holder.address = (TextView) view.findViewById(ViewIds.txt_location_address);
            holder.icon = (ImageView) view.findViewById(ViewIds.img_location);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (item != null) {
        	holder.title.setText(item.getLabel());
        	holder.address.setText(item.getAddress());
        	// The icon depends on the label, ignoring case: "HOME" gets the home icon, "Work" the
        	// work icon, and any other label such as "Office" gets the star.
        	if(item.getLabel().equalsIgnoreCase("home")){
    			holder.icon.setImageDrawable(getResources().getDrawable(DrawableResourceIds.ic_home));
    		} else if(item.getLabel().equalsIgnoreCase("work")){
    			holder.icon.setImageDrawable(getResources().getDrawable(DrawableResourceIds.ic_work));
    		} else {
    			holder.icon.setImageDrawable(getResources().getDrawable(DrawableResourceIds.ic_star));
    		}
        }

        return view;
	}

	@Override
	protected void onListItemClick(LocationWrapper item) {
		// The result reuses the launching intent. The item goes in as a Parcelable so the editor can
		// read it back with getParcelableExtra.
		Intent data = getIntent();
		data.putExtra(PARAM_LOCATION, item);
		// Returns RESULT_OK with the launching intent, now holding the picked item, as the result
		// data.
		setResult(RESULT_OK, data);
		finish();
	}

    @Override
    protected Drawable getFabIcon() {
        return getResources().getDrawable(DrawableResourceIds.ic_add);
    }

	@Override
	protected boolean showFab() {
		// Builds the same implicit intent the button starts; resolveActivity returns null when no
		// activity handles it, and the button is then hidden.
		Intent intent = new Intent();
        intent.setAction("com.solbenia.intent.action.NEW_LOCATION");
        return (intent.resolveActivity(getPackageManager()) != null);
	}

	/**
	 * Holds the row's subviews so that recycled rows skip findViewById.
	 */
	class ViewHolder {
	    View layout;
	    TextView title;
	    TextView address;
	    ImageView icon;
	}
}
