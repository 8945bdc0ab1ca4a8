/*
 * Shows fetched events as selectable list rows and keeps the selection in a list owned by the
 * caller, which it changes in place. Row clicks toggle an event by id, selectAll and deselectAll
 * rewrite the same list, and getView paints selected rows yellow. A lowercase filter hides rows
 * that do not contain it, and callers call notifyDataSetChanged after each change so rows are
 * redrawn.
 */
package com.solbenia.sdk.module.calendar.editor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class EventListAdapter extends ArrayAdapter<Event> {
	private Context context;
	private List<Event> events;
	/**
	 * Shared with the caller rather than copied, so each add or remove here is what the caller
	 * sees; matching against it is by event id, not by object identity.
	 */
	private List<Event> selectedEvents;
	private String filter;
	public EventListAdapter(Context context, List<Event> events, List<Event> selectedEvents) {
		super(context, LayoutIds.mod_calendar_vt_listeventel, events);
		this.context = context;
		this.events = events;
		this.selectedEvents = selectedEvents;
	}

	public void setFilter(String filter) {
		// Lowercased once here so filterEvent can compare against lowercased event text; a null
		// argument throws.
		this.filter = filter.toLowerCase();
	}

	/**
	 * If an event with the row's id is already selected it is removed, otherwise the row's event
	 * is added.
	 */
	public void setSelectedEvent(int position) {
		Event selectedEvent = null;
		for (Event event : selectedEvents) {
			if (events.get(position).getId().equals(event.getId()))
				selectedEvent = event;
		}

		if (selectedEvent != null)
			selectedEvents.remove(selectedEvent);
		else
			selectedEvents.add(events.get(position));

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is not reused, so colors and
		// visibility from an earlier row never carry over.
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
		date.setText(date.getText() + " - "
				+ events.get(position).getLocation());

		// The small date view gets the first five characters of the combined date and location
		// text.
		dateSmall.setText(date.getText().subSequence(0, 5));
		if (selectedEvents != null){
			for (Event event : selectedEvents) {
				if (event != null&&events.get(position).getId().equals(event.getId())) {
					rowView.findViewById(ViewIds.mod_calendar_vt_event_el_layout)
							.setBackgroundColor(Color.YELLOW);
					rowView.setBackgroundColor(Color.YELLOW);

					summary.setTextColor(Color.BLACK);
					description.setTextColor(Color.BLACK);
					date.setTextColor(Color.BLACK);
				}
			}
		}

		// Rows that fail the filter stay in the adapter but are hidden and shrunk to a height of
		// one, since the list still gives every position a row.
		if (!filterEvent(events.get(position))) {
			rowView.setVisibility(View.GONE);
			rowView.getLayoutParams().height = 1;
			rowView.findViewById(ViewIds.mod_calendar_vt_event_el_layout)
					.setVisibility(View.GONE);
			rowView.findViewById(ViewIds.mod_calendar_vt_event_el_layout)
					.getLayoutParams().height = 1;
		} else {
			rowView.findViewById(ViewIds.mod_calendar_vt_event_el_layout)
					.setVisibility(View.VISIBLE);
		}
		return rowView;

	}
	
	
	/**
	 * Selects only events passing the current filter, so hidden rows stay unselected.
	 */
	public void selectAll(){
		selectedEvents.clear();
		for (Event event : events) {
			if(filterEvent(event))
			selectedEvents.add(event);
		}
		
	}
	public void deselectAll(){
		selectedEvents.clear();
	}
	/**
	 * True when the filter is null or empty, or is a substring of the lowercased summary,
	 * description or location.
	 */
	private boolean filterEvent(Event event) {
		if (TextUtils.isEmpty(filter)
				|| event.getSummary().toLowerCase().contains(filter)
				|| event.getDescription().toLowerCase().contains(filter)
				|| event.getLocation().toLowerCase().contains(filter))
			return true;
		else
			return false;
	}
}
