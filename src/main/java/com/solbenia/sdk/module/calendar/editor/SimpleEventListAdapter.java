/*
 * Shows events as read-only list rows in the same row layout as the selectable list, without
 * selection, highlighting or filtering.
 */
package com.solbenia.sdk.module.calendar.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.calendar.Event;
import com.solbenia.sdk.module.calendar.GoogleCalendarClient;

import java.util.List;

public class SimpleEventListAdapter extends ArrayAdapter<Event> {
	private Context context;
	private List<Event> events;
	public SimpleEventListAdapter(Context context, List<Event> events) {
		super(context, LayoutIds.mod_calendar_vt_listeventel, events);
		this.context = context;
		this.events = events;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, ignoring convertView.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View rowView = inflater.inflate(LayoutIds.mod_calendar_vt_listeventel,
					parent, false);
			TextView summary = (TextView) rowView
					.findViewById(ViewIds.mod_calendar_vt_eventsummary_text);
			TextView description = (TextView) rowView
					.findViewById(ViewIds.mod_calendar_vt_eventdescription_text);
			TextView date = (TextView) rowView
					.findViewById(ViewIds.mod_calendar_vt_eventdate_text);
			TextView dateSmall = (TextView) rowView
					.findViewById(ViewIds.mod_calendar_vt_eventdate_text_small);

			summary.setText(events.get(position).getSummary());
			description.setText(events.get(position).getDescription());
			date.setText(GoogleCalendarClient.formatTimeForHumans(events
					.get(position).getStartDateTime()));
			// The date line is the formatted start time, a dash, then the location, so a null
			// location reads as the text null.
			date.setText(date.getText() + " - "
					+ events.get(position).getLocation());

			// The small date view gets the first five characters of that combined line, which
			// therefore needs at least five characters.
			dateSmall.setText(date.getText().subSequence(0, 5));
			
			return rowView;

		}
	}
