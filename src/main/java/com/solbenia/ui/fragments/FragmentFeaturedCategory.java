/*
 * Shows a grid of featured categories and reports a tap to the user-interaction listener with that
 * category's id and display name. Names and drawable ids are built as two parallel lists in the
 * same order as the R.array.ids_featured_categories string array, because one grid position
 * indexes all three. On the first display it also shows the featured tutorial and tells the
 * listener.
 */
package com.solbenia.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.ui.adapters.CategoryGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays a list of featured categories of rules.
 * 
 * @see FragmentFeatured
 *
 */
public class FragmentFeaturedCategory extends FragmentBase {

	/**
	 * Filled in onActivityCreated and read by the click listener, so a tap relies on it having
	 * been built first.
	 */
	ArrayList<String> listString;

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			if (getUserInteractionListener() != null) {
				// featuredIds[position] needs the array to have at least as many entries as the
				// grid, in the same order as the lists below. Example: a tap on position 2 sends
				// featuredIds[2] with the battery-boost name.
				String[] featuredIds = getResources().getStringArray(R.array.ids_featured_categories);
				getUserInteractionListener().onFeaturedCategorySelected(featuredIds[position], listString.get(position));
			}
		}
	};
	
	public static FragmentFeaturedCategory newInstance() {
		FragmentFeaturedCategory fragment = new FragmentFeaturedCategory();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GridView gridview = (GridView) getActivity().findViewById(R.id.featured_category_grid);

		listString = new ArrayList<String>();
		// Each drawable id sits at the same index as its name in listString; adding a category
		// means adding to both lists and to the id array at the same position.
		List<Integer> listId = new ArrayList<Integer>();

		// FEATURED CATEGORY LIST
		listString.add(getString(R.string.wall_featured_geeks_room));
		listId.add(R.drawable.geeks_room);
		
		listString.add(getString(R.string.wall_featured_ontopof_social));
		listId.add(R.drawable.ontopof_social);

		listString.add(getString(R.string.wall_featured_battery_boost));
		listId.add(R.drawable.battery_boost);
		
		listString.add(getString(R.string.wall_featured_sport));
		listId.add(R.drawable.sport);

		listString.add(getString(R.string.wall_featured_music));
		listId.add(R.drawable.music);
		
		listString.add(getString(R.string.wall_featured_meeting));
		listId.add(R.drawable.meeting);
				
		listString.add(getString(R.string.wall_featured_picture));
		listId.add(R.drawable.picture);
		
		listString.add(getString(R.string.wall_featured_home_life));
		listId.add(R.drawable.home_life);
		
		listString.add(getString(R.string.wall_featured_car));
		listId.add(R.drawable.car);
		
		listString.add(getString(R.string.wall_featured_ontopof_work));
		listId.add(R.drawable.ontopof_work);
		
		listString.add(getString(R.string.wall_featured_smart_watch));
		listId.add(R.drawable.smart_watch);
		
		listString.add(getString(R.string.wall_featured_pebble));
		listId.add(R.drawable.pebble_featured);
		
		// The adapter receives both lists and pairs them by index.
		CategoryGridAdapter adapter = new CategoryGridAdapter(getActivity(), listString, listId);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(listener);

		// onDisplayTutorial is called only when drawTutorial actually showed the overlay, which is
		// the first time for this id.
		if (drawTutorial("tutorial_text_featured", R.string.tutorial_text_featured)) {
			if (getListener() != null)
				getListener().onDisplayTutorial();
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns no view when there is no container to attach it to.
		if (container == null)
			return null;
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				R.layout.ui_featured_category, container, false);
		return layout;
	}

	@Override
	public String getTitle() {
		return getString(R.string.wall_featured);
	}
	
}
