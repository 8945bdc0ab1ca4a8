/*
 * Friend picker that, on creation, shows a progress dialog and requests the user's friends from
 * TwitterRESTClient using the stored token, secret and screen name. It then refills mFriends and
 * refreshes through doFilter(""). The SearchableListActivity base calls getFilteredList for search
 * text and getElementView for each row. Tapping a row returns that friend under RESULT_FRIEND with
 * RESULT_OK and finishes.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.ui.SearchableListActivity;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterFriend;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterFriends;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TwitterFriendsActivity extends SearchableListActivity<TwitterFriend> {
	
	/**
	 * MentionedAlternativeEditor reads the chosen friend back from this same extra key.
	 */
	public static final String RESULT_FRIEND = "following";
	ProgressDialog mProgressDialog;
	/**
	 * Created empty in onCreate before loading starts, so filtering before the response arrives
	 * yields an empty list. The success callback replaces the contents in place.
	 */
	List<TwitterFriend> mFriends;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFriends = new ArrayList<TwitterFriend>();
		loadFriends();
	}
	
	@Override
	protected View getElementView(TwitterFriend element, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		if (view == null) {
			holder = new ViewHolder();
			view = getLayoutInflater().inflate(LayoutIds.mod_twitter_list_item, null);
			holder.logo = (ImageView) view.findViewById(ViewIds.tw_img_icon);
			holder.name = (TextView) view.findViewById(ViewIds.tw_txt_label);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		if (element != null) {
			holder.name.setText(element.getScreenName());
			// A friend without a usable image URL gets a cleared icon, so a recycled row does not
			// keep the previous friend's picture.
			if (StringUtils.validString(element.getProfileImageUrl())) {
				Picasso.with(view.getContext()).load(Uri.parse(element.getProfileImageUrl())).into(holder.logo);
			} else {
				holder.logo.setImageDrawable(null);
			}
		}
		
		return view;
	}

	@Override
	protected List<TwitterFriend> getFilteredList(String filter) {
		Log.d("Twitter", "TWFRIENDS...  Filter Query is: "+ filter);
		if (mFriends == null) {
			return new ArrayList<TwitterFriend>();
		}
		// Matching is a case-insensitive substring test on getName, not on the screen name shown
		// in the row; for example, "ann" keeps a friend named "Joanna". A filter that fails
		// StringUtils.validString returns mFriends itself, not a copy.
		if (StringUtils.validString(filter)) {
			List<TwitterFriend> filteredFriends = new ArrayList<TwitterFriend>();
			for (TwitterFriend f : mFriends) {
				if (f.getName().toLowerCase().contains(filter.toLowerCase())) {
					filteredFriends.add(f);
				}
			}
			return filteredFriends;
		} else {
			return mFriends;
		}
	}

	@Override
	protected void onListItemClick(TwitterFriend element) {
		Intent i = new Intent();
	    synchronized (mFriends) {
	    	i.putExtra(RESULT_FRIEND, element);
	    	// setResult comes before finish so the caller receives RESULT_OK together with the
	    	// chosen friend.
	    	setResult(Activity.RESULT_OK, i);
	    	finish();
	    	return;
		}
	}
	
	private void loadFriends() {
		// The typed success callback, the failure callback and the initialization catch each
		// dismiss this dialog.
		mProgressDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		mProgressDialog.show();
		
		String token = TwitterStorage.getInstance().getToken(getApplicationContext());
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("oauth_token", token);
        param.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getBaseContext()));
        param.put("screen_name", TwitterStorage.getInstance().getScreenName(getBaseContext()));
		
        try {
            TwitterRESTClient.getInstance().getTwitterFriends(getApplicationContext(), param, true, new ResponseCallback<TwitterFriends>() {
                @Override
                public void onSuccess(TwitterFriends response) {
                    mProgressDialog.dismiss();
                    
                    // Clearing and refilling keeps mFriends the same object. doFilter("") then has
                    // the base rebuild the list with no filter, so every friend is shown.
                    mFriends.clear();
                    mFriends.addAll(Arrays.asList(response.getFriends()));
                    
                    doFilter("");
                    
                    SolbeniaLog.info("Twitter", "status successfully updated");
                }

				// Only the typed overload handles results here; this raw JSON overload does
				// nothing.
				@Override
				public void onSuccess(JSONObject response) {
				}

                @Override
                public void onFailure(String errorDescription, Exception exception) {
                    mProgressDialog.dismiss();
                    
                    Log.e("Twitter", errorDescription, exception);
                }
            });
        }catch (HttpClientInitializationException e) {
            mProgressDialog.dismiss();
            SolbeniaLog.error("Twitter", e.getMessage(), e);
        }
	}
	
	class ViewHolder {
		TextView name;
		ImageView logo;
	}
}
