/*
 * Binds AdminActivity's events list to rows from view_admin_event_item, reading activity.events on
 * each call. It recycles rows by keeping an EventViewHolder in each view's tag. Each bound row
 * shows the title, the description and the timestamp as day/month/year hours:minutes.
 */
package com.solbenia.ui.admin;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.R;

import java.text.SimpleDateFormat;

class EventListAdapter extends BaseAdapter {
	
	final AdminActivity activity;
	
	private ActionBarActivity host;
	
	private LayoutInflater inflater;
	
	public EventListAdapter(AdminActivity activity, ActionBarActivity host) {
		this.activity = activity;
		this.host = host;
		inflater = this.host.getLayoutInflater();
	}
	
    @Override
    public int getCount() {
        return activity.events.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * "HH" is the 24-hour field (00-23), so 14:05 prints as 14:05.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
    	EventViewHolder holder;
        View view;

        // If the view is not recycled perform initialization
        if (convertView == null) {
            // Inflates with attachToRoot false because the ListView adds the row itself.
            view = inflater.inflate(R.layout.view_admin_event_item, parent, false);

            holder = new EventViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.txt_event_title);
            holder.descriptionView = (TextView) view.findViewById(R.id.txt_event_description);
            holder.timestampView = (TextView) view.findViewById(R.id.txt_event_timestamp);

            // Associate holder to view
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EventViewHolder) view.getTag();
        }

        EventEntry event = (EventEntry) getItem(position);
        if (event != null) {
        	holder.titleView.setText(event.title);
        	holder.descriptionView.setText(event.description);
        	// Builds a new formatter on every bind. SimpleDateFormat made from a pattern alone
        	// uses the default locale and time zone, so the same stored instant can print
        	// differently under other device settings.
        	String formatted = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(event.timestamp);
        	holder.timestampView.setText(formatted);
        }
        return view;
    }
}
