/*
 * A searchable list screen that fetches the user's Facebook friends and returns the one tapped.
 * onCreate creates the empty list and calls loadFriends, which shows a progress dialog, checks for
 * an active session and requests friends from RestClient with the stored access token. The success
 * callback refills mFriends and calls doFilter("") to show everyone. getFilteredList serves
 * searches from mFriends, and getElementView draws each row with name and photo. onListItemClick
 * returns the chosen item under RESULT_FRIEND with RESULT_OK and finishes.
 */
package com.solbenia.sdk.module.facebook.editor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookFriends;
import com.solbenia.rest.model.facebook.FacebookItem;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.facebook.FacebookUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookFriendsActivity extends SearchableListActivity<FacebookItem> {

	/**
	 * Extra key under which the selected FacebookItem is put in the result Intent.
	 */
	public static final String RESULT_FRIEND = "friend";
	/**
	 * Backing list, created empty in onCreate and refilled in place by the success callback. It is
	 * also the lock for the synchronized blocks, so it must stay the same instance.
	 */
	List<FacebookItem> mFriends;
	private ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mFriends = new ArrayList<FacebookItem>();
		loadFriends();
	}

	@Override
	protected void onListItemClick(FacebookItem element) {
		Intent intent = new Intent();
		// Locks the same list that the success callback holds while it refills, so a pick does not
		// interleave with a refill.
		synchronized (mFriends) {
			intent.putExtra(RESULT_FRIEND, element);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected View getElementView(FacebookItem element, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First let's verify the convertView is not null
		if (convertView == null) {
			// This a new view we inflate the new layout
			holder = new ViewHolder();
			// New rows get a ViewHolder stored as the view tag, and recycled rows reuse it, which
			// avoids repeated findViewById lookups.
			convertView = getLayoutInflater().inflate(LayoutIds.mod_facebook_list_item, null);
			// Now we can fill the layout with the right values
			holder.logo = (ImageView) convertView.findViewById(ViewIds.img_icon);
			holder.name = (TextView) convertView.findViewById(ViewIds.txt_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null element leaves the row's earlier contents unchanged.
		if (element != null) {
			holder.name.setText(element.getName());
			// Picasso loads the photo asynchronously. Rows without a valid URL clear the image, so
			// a recycled row does not show an earlier friend's picture.
			if (StringUtils.validString(element.getPhoto())) {
				Picasso.with(convertView.getContext()).load(Uri.parse(element.getPhoto())).into(holder.logo);
			} else {
				holder.logo.setImageDrawable(null);
			}
		}
		return convertView;
	}

	@Override
	protected List<FacebookItem> getFilteredList(String filter) {
		List<FacebookItem> results;
		if (mFriends == null) {
			results = new ArrayList<FacebookItem>();
		} else {
			// A valid filter gives a new list of friends whose names contain it, ignoring case, so
			// "ann" matches "Joanna". Otherwise, when the list exists, the list itself is
			// returned.
			if (StringUtils.validString(filter)) {
				results = new ArrayList<FacebookItem>();
				for (FacebookItem a : mFriends) {
					if (a.getName().toLowerCase().contains(filter.toLowerCase())) results.add(a);
				}
			} else {
				// The list itself is returned, not a copy, so a later refill also changes what the
				// caller holds.
				results = mFriends;
			}
		}
		return results;
	}

	@Override
	protected Drawable getFabIcon() {
		// Supplies the add icon for the base class's floating action button.
		return getResources().getDrawable(DrawableResourceIds.ic_add);
	}

	@Override
	protected boolean showFab() {
		return false;
	}

	private void loadFriends() {
		// The indeterminate progress dialog stays up until safeCloseLoader runs, which happens on
		// success, failure, missing session or exception.
		mProgressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		mProgressDialog.show();

		try {
			// With no active valid session, no request is sent; the loader is closed and a toast
			// is shown.
			if (FacebookUtils.isActiveValidSession(this)) {
				String accessToken = FacebookUtils.getAccessToken(this);
				RestClient.getInstance().getFacebookFriends(this, accessToken, new ResponseCallback<FacebookFriends>() {
					@Override
					public void onSuccess(FacebookFriends response) {
						// The loader is closed before the list is replaced in place. Filtering
						// with an empty string then displays every friend.
						safeCloseLoader();
						synchronized (mFriends) {
							mFriends.clear();
							mFriends.addAll(Arrays.asList(response.getFriends()));
							doFilter("");
						}
					}

					@Override
					public void onSuccess(JSONObject response) {

					}

					@Override
					public void onFailure(String message, Exception exception) {
						// Failures reported by the REST callback are logged with their exception,
						// and the callback's message is shown as a toast.
						safeCloseLoader();
						SolbeniaLog.error("Facebook", exception.getMessage(), exception);
						Toast.makeText(FacebookFriendsActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				safeCloseLoader();
				Toast.makeText(this, "Could not load friends.", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception exception) {
			safeCloseLoader();
			SolbeniaLog.error("Facebook", exception.getMessage(), exception);
			Toast.makeText(this, "Could not load friends.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Dismisses the progress dialog only if it exists and is showing. An IllegalArgumentException
	 * from dismiss is swallowed, so every exit path of loadFriends can call this.
	 */
	final void safeCloseLoader() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
		}
	}

	class ViewHolder {
		ImageView logo;
		TextView name;
	}
}
