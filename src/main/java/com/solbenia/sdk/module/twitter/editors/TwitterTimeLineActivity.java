/*
 * Timeline picker that loads a page of statuses from TwitterRESTClient into the timeline list it
 * shares with TwitterCustomTimelineAdapter. When the list is scrolled to its end, it requests the
 * next page. maxId, the id of the last status received, serves as the paging cursor. Tapping a row
 * returns that status's id, screen name and text with RESULT_OK and finishes.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.solbenia.sdk.module.twitter.rest.TwitterRESTClient;
import com.solbenia.sdk.module.twitter.rest.TwitterStorage;
import com.solbenia.sdk.module.twitter.rest.model.TwitterStatuses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class TwitterTimeLineActivity extends Activity {
	
	private ListView listView;
	ArrayList<TwitterStatus> timeline;
	ProgressDialog dialog;
	TwitterCustomTimelineAdapter adapter;
	/**
	 * Null until the first non-empty page arrives. buildParams sends it as max_id, and each
	 * non-empty page replaces it with the id of its last status.
	 */
	Long maxId; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			 
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mod_twitter_vt_status_list_editor);
		listView = (ListView) findViewById(ViewIds.mod_twitter_vt_status_editor_listview);
		
		listView.setOnItemClickListener(onItemClicked);
		listView.setOnScrollListener(endlessScrollListener);
		
		timeline = new ArrayList<TwitterStatus>();
		adapter = new TwitterCustomTimelineAdapter(getBaseContext(), timeline);
		listView.setAdapter(adapter);
		
		// Every response callback dismisses this dialog, including those for later pages, which
		// call dismiss on the same reference again.
		dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		getStatuses();				 
	}
	
	private AdapterView.OnItemClickListener onItemClicked = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			Intent i = new Intent();
			i.putExtra("id", timeline.get(position).getId());
			i.putExtra("screen_name", timeline.get(position).getScreenName());
			i.putExtra("text", timeline.get(position).getText());
			setResult(Activity.RESULT_OK, i);
			finish();	
		} 
	};

	AbsListView.OnScrollListener endlessScrollListener = new AbsListView.OnScrollListener() {

		private int visibleThreshold = 0;
		private int previousTotal = 0;
		// Starts true so no fetch fires before the first page fills the list. It turns false only
		// when totalItemCount grows past previousTotal.
		private boolean loading = true;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
				}
			}
			// With a threshold of 0, this fires once the last item is visible: total 20, visible 8
			// and first 12 give 12 <= 12, so the next page is requested. loading then blocks
			// further requests until the count grows. If a page adds nothing, the count never
			// grows and no more pages are requested.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				getStatuses();
				loading = true;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) { }
	};

	private HashMap<String, String> buildParams(){
		
		String token = TwitterStorage.getInstance().getToken(getBaseContext());
		HashMap<String, String> param = new HashMap<String, String>();
        param.put("oauth_token", token);
        param.put("oauth_token_secret", TwitterStorage.getInstance().getSecret(getBaseContext()));
        // Before any page arrives, maxId is null and max_id is sent as the string "0". Afterwards
        // it carries the last received id.
        if (maxId != null) {
        	Log.d("Twitter","first request for paged statuses");
        	param.put("max_id", maxId.toString());
        } else {
        	Log.d("Twitter","NOT first request for paged statuses");
        	param.put("max_id", "0");
        }
        
        return param;
	}

	/**
	 * The returned list is the one the callback fills, separate from timeline. Both callers in
	 * this activity ignore the return value.
	 */
	final ArrayList<TwitterStatus> getStatuses() {
		HashMap<String, String> param = buildParams();
		
		final ArrayList<TwitterStatus> list = new ArrayList<TwitterStatus>();
		try {
			TwitterRESTClient.getInstance().getTwitterStatuses(getApplicationContext(),param,true, new ResponseCallback<TwitterStatuses>() {
				@Override
	        	public void onSuccess(TwitterStatuses response) {
					dialog.dismiss();
					list.addAll(Arrays.asList(response.getStatuses()));
					// An empty page leaves maxId and timeline unchanged but still calls
					// notifyDataSetChanged below.
					if(!list.isEmpty()) {
		        		Log.d("Twitter","check statuses... size "+list.size());
			               TwitterStatus lastStatus = list.get(list.size()-1);
			               maxId = lastStatus.getId();										//refresh max id value and get new ones...
			               Log.d("Twitter","max id: "+maxId);
			               // Appending to timeline, which is the adapter's own list, followed by
			               // notifyDataSetChanged, is what makes the new rows appear.
			               timeline.addAll(list); 
		        	} else {
		        		Log.d("Twitter","empty statuses");
		        	}
					SolbeniaLog.info("Twitter", "status successfully updated");
					adapter.notifyDataSetChanged();
		            Log.d("Twitter","timeline size "+list.size());
				 }

				@Override
				public void onSuccess(JSONObject response) { 
				}

	            @Override
	            public void onFailure(String errorDescription, Exception exception) {
    		            dialog.dismiss();
	            		SolbeniaLog.error("Twitter", errorDescription, exception);
	            	}
	        	});
			} catch (HttpClientInitializationException e) {
				dialog.dismiss();
				Log.e("Twitter", e.getMessage(), e);
			}
			return list;
	}
}
