/*
 * Lets the user pick events from the next 90 days of the calendar held in
 * VT_Calendar_Editor.mSelectedCalendar and returns the picks to the caller. Events passed in the
 * EVENTS extra start out selected in currentValue, which the list adapter edits in place; the OK
 * button sends that list back as an EVENTS array with RESULT_OK. refreshEventList runs at creation
 * and from the refresh button, fetches asynchronously and builds a fresh adapter on each success,
 * while the select-all, deselect-all and search handlers act only once an adapter exists.
 */
package com.solbenia.sdk.module.calendar.editor;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.calendar.Event;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;

public class EventSelectionActivity extends Activity {
	private TextView selectAllButton;
	private TextView deselectAllButton;
	private TextView okButton;
	private EditText searchEdit;
	Button refreshButton;
	ProgressBar progressBar;
	ListView eventListView;
	EventListAdapter eventListAdapter;

	/**
	 * The selection list handed to every adapter built here, so picks survive a refresh and are
	 * exactly what OK returns.
	 */
	ArrayList<Event> currentValue = new ArrayList<Event>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mod_calendar_vt_event_editor_activity);
		// Each parcel is cast to Event, so the extra must hold only Event values.
		if (getIntent().hasExtra("EVENTS")) {
			Parcelable[] events = getIntent().getParcelableArrayExtra("EVENTS");
			for (Parcelable event : events)
				this.currentValue.add((Event) event);
		}

		refreshButton = (Button) findViewById(ViewIds.mod_calendar_vt_refresh);
		progressBar = (ProgressBar) findViewById(ViewIds.mod_calendar_vt_progress);
		this.searchEdit = (EditText) findViewById(ViewIds.mod_calendar_vt_search);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshEventList();
			}
		});

		okButton = (TextView) findViewById(ViewIds.mod_calendar_vt_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Event[] newValue = currentValue.toArray(new Event[currentValue
						.size()]);
				Intent data = new Intent();
				data.putExtra("EVENTS", newValue);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		selectAllButton = (TextView) findViewById(ViewIds.mod_calendar_vt_select_all);
		selectAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListAdapter != null) {
					eventListAdapter.selectAll();
					eventListAdapter.notifyDataSetChanged();
				}
			}
		});
		deselectAllButton = (TextView) findViewById(ViewIds.mod_calendar_vt_deselect_all);
		deselectAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (eventListAdapter != null) {
					eventListAdapter.deselectAll();
					eventListAdapter.notifyDataSetChanged();
				}
			}
		});

		eventListView = (ListView) findViewById(ViewIds.mod_calendar_vt_event_listview);
		// The selected calendar must already be set before this activity starts, since its back
		// color string is parsed here with Color.parseColor.
		eventListView.setBackgroundColor(Color
				.parseColor(VT_Calendar_Editor.mSelectedCalendar.getBackColor()));
		eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (currentValue != null) {
					eventListAdapter.setSelectedEvent(position);
					eventListAdapter.notifyDataSetChanged();
				}

			}
		});
		this.searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The adapter only exists after the first successful fetch, so text typed before
				// that is applied when the adapter is built.
				if (eventListAdapter != null) {
					eventListAdapter.setFilter(s.toString());
					eventListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		refreshEventList();
	}

	final void refreshEventList() {

		// Hides the list and refresh button and shows progress until the callback decides what to
		// show.
		eventListView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		final GoogleCalendarClient calendarClient = new GoogleCalendarClient(
				this, false);
		GregorianCalendar currentTime = (GregorianCalendar) GregorianCalendar
				.getInstance();
		// Only hour and minute are cleared, so startTime keeps the current seconds and
		// milliseconds of today.
		currentTime.set(GregorianCalendar.HOUR_OF_DAY, 0);
		currentTime.set(GregorianCalendar.MINUTE, 0);
		// Declared as long, so 90 * day is computed in long arithmetic and gives 7,776,000,000
		// milliseconds without int overflow.
		final long day = 24 * 60 * 60 * 1000; // hours, minutes, seconds, millis
		final long startTime = currentTime.getTimeInMillis(); // startTime today
																// at 00:00;
		final long endTime = currentTime.getTimeInMillis() + 90 * day; // endTime
																		// 90 days
																		// later

		final GoogleCalendarClient.GetEventsCallback events_callback = new GoogleCalendarClient.GetEventsCallback() {
			@Override
			public void onSuccess(List<Event> events) {
				progressBar.setVisibility(View.GONE);
				eventListView.setVisibility(View.VISIBLE);
				refreshButton.setVisibility(View.GONE);
				// A fresh adapter over the fetched events but the same currentValue, so earlier
				// selections stay highlighted.
				eventListAdapter = new EventListAdapter(
						EventSelectionActivity.this, events, currentValue);
				// Applies any text typed into the search box while the fetch was running.
				eventListAdapter.setFilter(searchEdit.getText().toString());
				eventListView.setAdapter(eventListAdapter);
				eventListAdapter.notifyDataSetChanged();

			}

			@Override
			public void onError(Throwable t) {
				// An unauthorized status returns at once, leaving the progress bar shown and no
				// message; not found hides progress and the list and shows the message but keeps
				// the refresh button hidden; any other status also shows the refresh button.
				if (((HttpResponseException) t).getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
					return;
				else if (((HttpResponseException) t).getStatusCode() == HttpStatus.SC_NOT_FOUND) {

				} else {
					refreshButton.setVisibility(View.VISIBLE);
				}
				progressBar.setVisibility(View.GONE);
				eventListView.setVisibility(View.GONE);
				Toast.makeText(
						EventSelectionActivity.this,
						getString(ResourceIds.mod_calendar_com_refresh_error),
						Toast.LENGTH_SHORT).show();
			}
		};
		// Requests events from startTime to 90 days later; one of the two callback methods runs
		// when the fetch ends.
		calendarClient.getEventsAsync(VT_Calendar_Editor.mSelectedCalendar,
				startTime, endTime, events_callback);
	}

}
