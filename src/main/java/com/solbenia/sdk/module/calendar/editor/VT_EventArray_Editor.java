/*
 * Edits an array of Event values belonging to the calendar held in
 * VT_Calendar_Editor.mSelectedCalendar, which must be set before init or onActivityResult runs.
 * init keeps the incoming events only if all of them share that calendar's id. It also builds a
 * list view tinted with the calendar's back color and wires a button that opens
 * EventSelectionActivity with the current events. The activity returns picked events under the
 * same "EVENTS" key; onActivityResult stamps them with the selected calendar id, notifies the new
 * value and redraws through showEvents.
 */
package com.solbenia.sdk.module.calendar.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.calendar.Event;

import java.util.ArrayList;

public class VT_EventArray_Editor extends ParameterEditor{

    private Button refreshButton;
    private ListView eventListView;
    private SimpleEventListAdapter eventListAdapter;
    /**
     * Null means no events; otherwise every element carries the selected calendar's id.
     */
    Event[] currentValues;

    public VT_EventArray_Editor(){};

    @Override
    public View init(Object currentValue) {

        // Example: with three events where the second has a different calendar id, the whole array
        // is dropped and currentValues becomes null.
        if (currentValue != null){
            currentValues = new Event[((Object[])currentValue).length];
            int i = 0;
            for (Object event :((Object[])currentValue)){
                if (!((Event)event).getCalendarId().equals(VT_Calendar_Editor.mSelectedCalendar.getId())){
                    currentValues = null;
                    break;
                }
                currentValues[i] = (Event)event;
                i++;
            }
        }

        View view;

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(LayoutIds.mod_calendar_vt_event_editor, null);

        this.eventListView = (ListView) view.findViewById(ViewIds.mod_calendar_vt_event_listview);
        this.eventListView.setBackgroundColor(Color.parseColor(VT_Calendar_Editor.mSelectedCalendar.getBackColor()));
        this.eventListView.setOnTouchListener(new ListView.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept on down, and releasing on up, lets the list
                // scroll inside a scrolling container; after the event is passed to the list
                // itself, returning true marks it handled.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        this.refreshButton = (Button) view.findViewById(ViewIds.mod_calendar_vt_refresh);
        this.refreshButton.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), EventSelectionActivity.class);
                // The extra is left out when there are no events, so the activity starts without
                // an "EVENTS" array.
                if( currentValues != null  )
                    intent.putExtra("EVENTS",currentValues);
                startActivityForResult(intent);
            }
        });

        showEvents();

        return view;
    }

    @Override public void destroy() {
    }

    @Override public void setEnabled(boolean arg0) {
    }

    // Called when the event selection activity finishes.
    @Override public void onActivityResult(int requestCode, int resultCode, Object data) {
        if (resultCode == Activity.RESULT_OK) {
            Parcelable[] pickedEvents = ((Intent)data).getParcelableArrayExtra("EVENTS");

            // An empty pick clears the value, and the loop below then does not run.
            if (pickedEvents.length == 0)
                this.currentValues = null;
            else
                this.currentValues= new Event[pickedEvents.length];


            int k= 0;
            for(Parcelable event :pickedEvents){
                ((Event)event).setCalendarId(VT_Calendar_Editor.mSelectedCalendar.getId());
                this.currentValues[k++]= (Event)event;
            }
        }

        // Runs for every result code, so a cancelled selection re-sends the unchanged value.
        notifyValueChanged(currentValues);
        this.showEvents();

    }


    private void showEvents(){
        // The list is hidden by default and made visible only when at least one event exists; each
        // call builds a new adapter.
        this.eventListView.setVisibility(View.GONE);
        ArrayList listToShow = new ArrayList<Event>();

        if (currentValues != null){
            for (Event e : currentValues){
                eventListView.setVisibility(View.VISIBLE);
                listToShow.add(e);
            }
            this.eventListAdapter = new SimpleEventListAdapter(getContext(),listToShow);
            this.eventListView.setAdapter(eventListAdapter);
            eventListAdapter.notifyDataSetChanged();
        }
    }

}
