/*
 * Shows the rules of one featured category. They are fetched through RestClient, parsed into
 * RESTRule objects and kept in mRules, which backs the list adapter. onActivityCreated reads the
 * category and title set by newInstance, wires the list, loading footer and pull-to-refresh, then
 * starts the first load. The callback appends parsed rules and hides the footer. An empty
 * response, or an error while nothing is listed, hides the list and shows the no-rules text.
 */
package com.solbenia.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.RESTRule;
import com.solbenia.rest.RestCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.RuleJsonParser;
import com.solbenia.ruledef.srd.RuleSerializationException;
import com.solbenia.ui.adapters.RulesListAdapter;

import eu.erikw.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that displays a list of featured rules.
 * 
 * Loads the rules related to the category passed in the fragment's arguments.
 * 
 * @see FragmentFeaturedCategory 
 *
 */
public class FragmentFeatured extends FragmentBase {
	
	private String category;
	private String title;
	
	/**
	 * The same list object is handed to the adapter, so every change to it must be followed by
	 * notifyDataSetChanged.
	 */
	List<RESTRule> mRules = new ArrayList<RESTRule>();
	
	TextView mTextNoRules;
	PullToRefreshListView mListRules;
	View mLoadingView;
	RulesListAdapter mRulesListAdapter;

	public static FragmentFeatured newInstance(String category, String title) {
		FragmentFeatured fragment = new FragmentFeatured();
		Bundle args = new Bundle();
		// These keys must match the ones read back in onActivityCreated.
		args.putString("featured_category", category);
		args.putString("featured_title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Bundle args = getArguments();
        // Without arguments, category and title stay null; the null category is then passed on to
        // the REST call.
        if (args != null) {
        	this.category = args.getString("featured_category");
        	this.title = args.getString("featured_title");
        }

		mListRules = (PullToRefreshListView) getActivity().findViewById(R.id.lst_rules);
		mTextNoRules = (TextView) getActivity().findViewById(R.id.no_featured_rules);
		
		mLoadingView = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ui_wall_section_item_loading, null);
		
		// The footer is added before setAdapter, which older Android versions require for footers
		// to appear.
		mListRules.addFooterView(mLoadingView);
		mRulesListAdapter = new RulesListAdapter(getActivity(), (mRules));
		mListRules.setScrollbarFadingEnabled(true);
		mListRules.setAdapter(mRulesListAdapter);
		
		mListRules.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mLoadingView.setVisibility(View.VISIBLE);
				mListRules.setEnabled(false);
				// A refresh clears the list first and passes false as the second argument to
				// getFeaturedRules, where the first load passes true.
				loadRules(true);
				mListRules.onRefreshComplete();
				mListRules.setEnabled(true);
			}
		});
		
		// mRules is a field that outlives the view, so it is emptied before the first load to
		// avoid duplicates if this runs again.
		mRules.clear();
		mLoadingView.setVisibility(View.VISIBLE);
		mListRules.setEnabled(false);
		loadRules(false);
		mListRules.setEnabled(true);

        getActivity().setTitle(getTitle());
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null)
			return null;
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(
				R.layout.ui_featured_section, container, false);
		return layout;
	}
	
	/**
	 * Appends to mRules from the callback; only a refresh clears the list before the request is
	 * sent.
	 */
	final synchronized void loadRules(final boolean refresh) {
		if (refresh) {
			mRules.clear();
			mRulesListAdapter.notifyDataSetChanged();
		}
		
		RestClient.getFeaturedRules(getActivity(), !refresh, category, new RestCallback() {
			
			@Override
			public void onSuccess(JSONObject json) {
				JSONArray rulesJson;
				try {
					rulesJson = json.getJSONArray("rules");
					// An empty "rules" array swaps the list for the no-rules text.
					if (rulesJson.length() == 0) {
						mListRules.setVisibility(View.GONE);
						mTextNoRules.setVisibility(View.VISIBLE);
					} else {
						for (int i = 0; i < rulesJson.length(); i++) {
							// Rules are parsed in array order; if element i fails, the rules
							// before it stay listed and the exception is caught below.
							mRules.add(RuleJsonParser.parse(rulesJson.getJSONObject(i)));
						}
						mRulesListAdapter.notifyDataSetChanged();
						mLoadingView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuleSerializationException e) {
					e.printStackTrace();
				} finally {
					// Runs on every outcome, so the footer is hidden and the list redrawn even
					// after a parse failure.
					mRulesListAdapter.notifyDataSetChanged();
					mLoadingView.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onError(Throwable e, JSONObject response) {
				// On error the loading footer is hidden and the no-rules text shown if nothing is listed.
				e.printStackTrace();
				mLoadingView.setVisibility(View.GONE);
				if (mRules.isEmpty()) {
					mListRules.setVisibility(View.GONE);
					mTextNoRules.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public String getTitle() {
		// Built from the featured label string, a space, and the title taken from the arguments.
		return getString(R.string.wall_featured) + " " + title;
	}

}
