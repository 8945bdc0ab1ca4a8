/*
 * Base for the app's fragments. It holds three optional listeners set by the host and sets the
 * activity title from the subclass's getTitle once the activity exists. It can also show a
 * tutorial overlay whose shown-or-not state is stored per id in the "Tutorial" shared preferences,
 * so each id is shown on its first call only.
 */
package com.solbenia.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.solbenia.R;

public abstract class FragmentBase extends SherlockFragment {

	private CurrentFragmentUpdateListener mCurrentFragmentUpdateListener;

	public void setCurrentFragmentUpdateListener(CurrentFragmentUpdateListener listener) {
		mCurrentFragmentUpdateListener = listener;
	}

	public CurrentFragmentUpdateListener getCurrentFragmentUpdateListener() {
		return mCurrentFragmentUpdateListener;
	}

	private UserInteractionListener mUserInteractionListener;

	public UserInteractionListener getUserInteractionListener() {
		return mUserInteractionListener;
	}

	public void setUserInteractionListener(UserInteractionListener listener) {
		mUserInteractionListener = listener;
	}

	/**
	 * Compares runtime classes only, so any two instances of the same subclass count as the same;
	 * f must not be null.
	 */
	public boolean same(FragmentBase f) {
		Class<? extends FragmentBase> clazz = f.getClass();
		return getClass().equals(clazz);
	}

	private Listener mListener;

	public void setListener(Listener l) {
		mListener = l;
	}

	public Listener getListener() {
		return mListener;
	}

	/**
	 * An id not yet stored reads as true, so the overlay shows and true is returned. The flag is
	 * then written as false, so later calls with that id return false and leave the overlay as it
	 * is. The host activity's layout must contain the tutorial views, or the casts and setters
	 * fail.
	 */
	public boolean drawTutorial(String id, int resId) {
		boolean hasDrawn = false;
		RelativeLayout tutorial = (RelativeLayout) getActivity().findViewById(R.id.tutorial);
		SharedPreferences tutorialInfo = getActivity().getSharedPreferences("Tutorial", Context.MODE_PRIVATE);

		if (tutorialInfo.getBoolean(id, true)) {
			tutorial.setVisibility(View.VISIBLE);
			TextView tutorialText = (TextView) getActivity().findViewById(R.id.tutorial_plain_text);
			TextView tutorialTitle = (TextView) getActivity().findViewById(R.id.tutorial_plain_text_title);
			tutorialText.setText(resId);
			tutorialTitle.setText(getActivity().getTitle());
			hasDrawn = true;
			tutorialInfo.edit().putBoolean(id, false).commit();
		}
		return hasDrawn;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the activity is created, so a subclass's getTitle may use resources and
		// fragment arguments.
		getActivity().setTitle(getTitle());
	}

	public abstract String getTitle();

	public interface CurrentFragmentUpdateListener {
		public void onUpdateCurrentFragment(FragmentBase f);
	}

	/**
	 * Listener for events starting inside the fragment.
	 */
	public interface Listener {
		public void onDisplayTutorial();
		
		public void onUserPictureChanged(Bitmap bitmap);
	}

	/**
	 * Listener for user interactions inside the fragment.
	 */
	public interface UserInteractionListener {

		public void onFeaturedCategorySelected(String category, String title);

		public void onFeaturedButtonPressed();
		
	}

}
