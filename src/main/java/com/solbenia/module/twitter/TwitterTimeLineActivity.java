/*
 * Shows a list of Twitter statuses. onCreate binds the list view, attaches the click and scroll
 * listeners, shows a loading dialog that cannot be cancelled, and starts TimelineLoadTask. The
 * task and the listeners are built with this activity, which gives them the package-visible
 * statuses, adapter and dialog.
 */
package com.solbenia.module.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solbenia.R;

import twitter4j.ResponseList;
import twitter4j.Status;

public class TwitterTimeLineActivity extends Activity
{
	ListView														timelineList;
	ResponseList<Status>								statuses;
	StatusAdapter														adapter;
	ProgressDialog	loadingDialog;
	private AdapterView.OnItemClickListener		itemClickListener	= new StatusItemClickListener(this);
	/**
	 * Both listeners are created with the instance, before onCreate, and attached there.
	 */
	AbsListView.OnScrollListener									scrollListener		= new StatusScrollListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_twitter_vt_status_list_editor);
		timelineList = (ListView) findViewById(R.id.mod_twitter_vt_status_editor_listview);
		timelineList.setOnItemClickListener(itemClickListener);
		timelineList.setOnScrollListener(scrollListener);
		// The four-argument ProgressDialog.show makes the dialog not cancellable, so some other
		// code must dismiss it.
		loadingDialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
		TimelineLoadTask task = new TimelineLoadTask(this);
		task.execute();
	}

}
