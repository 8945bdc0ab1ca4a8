/*
 * Shows calendar events in a list with search and selection controls and reloads them for a 90-day
 * window. onCreate takes any events passed in the "EVENTS" parcelable array extra and wires the
 * refresh, OK, select-all, deselect-all, item and search listeners to this activity. It then calls
 * loadEvents. loadEvents hides the list and refresh button behind a progress bar and asks
 * CalendarClient for events, handing the result to EventsLoadedCallback.
 */
package com.solbenia.module.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbenia.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class EventSelectionActivity extends Activity {
	
	Button refreshButton;
	private TextView okButton;
	private TextView selectAllButton;
	private TextView deselectAllButton;
	private EditText searchField;
	ListView listView;
	
	ArrayList<Event> events = new ArrayList<Event>();
	
	EventListAdapter adapter;
	
	ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.mod_calendar_vt_event_editor_activity);
		
		// Each element of the array must be an Event, or the cast throws ClassCastException.
		if(getIntent().hasExtra("EVENTS")) {
			Parcelable[] parcels = getIntent().getParcelableArrayExtra("EVENTS");
			for(Parcelable p : parcels) {
				events.add((Event)p);
			}
		}
		
		refreshButton = (Button) findViewById(R.id.mod_calendar_vt_refresh);
		
		progressBar = (ProgressBar) findViewById(R.id.mod_calendar_vt_progress);
		
		searchField = (EditText) findViewById(R.id.mod_calendar_vt_search);
		
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		okButton = (TextView) findViewById(R.id.mod_calendar_vt_ok);
		
		okButton.setOnClickListener(new OkClickListener(this));
		
		selectAllButton = (TextView) findViewById(R.id.mod_calendar_vt_select_all);
		
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		
		deselectAllButton = (TextView) findViewById(R.id.mod_calendar_vt_deselect_all);
		
		deselectAllButton.setOnClickListener(new DeselectAllClickListener(this));
		
		listView = (ListView) findViewById(R.id.mod_calendar_vt_event_listview);
		
		// The configured color string must be a format Color.parseColor accepts, such as
		// "#RRGGBB", or it throws IllegalArgumentException.
		listView.setBackgroundColor(Color.parseColor(CalendarConfig.instance.getBackgroundColor()));
		
		listView.setOnItemClickListener(new EventItemClickListener(this));
		
		searchField.addTextChangedListener(new SearchTextWatcher(this));
		
		loadEvents();
	}
	
	final void loadEvents() {
		
		listView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		
		GregorianCalendar gc = (GregorianCalendar)GregorianCalendar.getInstance();
		// Only hour and minute are zeroed, so min is today at 00:00 plus the current seconds and
		// milliseconds, for example 00:00:37.412.
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
				
		long min = gc.getTimeInMillis();		
		// 1000*60*60*24 is 86,400,000, which fits in an int. Multiplying by 90L makes the result a
		// long, 7,776,000,000 ms (90 days), a value that would overflow an int.
		long max = min + 1000 * 60 * 60 * 24 * 90L;
		
		new CalendarClient(this, false).fetchEvents(CalendarConfig.instance, min, max, new EventsLoadedCallback(this));
	}
}
