/*
 * Adapts the events list owned by CellUpdatesActivity to two-line platform rows. It reads
 * activity.events on every call, so it always reflects the list's current contents; host only
 * supplies the layout inflater. Rows are recycled with a CellUpdatesViewHolder stored in each
 * view's tag.
 */
package com.solbenia.ui.admin;

import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.sdk.module.location.utils.logging.CellUpdateDataHandler.CellUpdateEvent;

class CellUpdatesAdapter extends BaseAdapter {
	
	final CellUpdatesActivity activity;
	
	private ActionBarActivity host;
	
	private LayoutInflater inflater;
	
	public CellUpdatesAdapter(CellUpdatesActivity activity, ActionBarActivity host) {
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
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
    	CellUpdatesViewHolder holder;
        View view;

        // If the view is not recycled perform initialization
        if (convertView == null) {
            // simple_list_item_2 provides text1 and text2, used here as title and subtitle.
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);

            holder = new CellUpdatesViewHolder(this);
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);

            // Associate holder to view
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CellUpdatesViewHolder) view.getTag();
        }

        CellUpdateEvent event = (CellUpdateEvent) getItem(position);
        // The title shows the event's history text and the subtitle its timestamp in Date.toString
        // form.
        if (event != null) {
        	holder.titleView.setText(event.history);
        	holder.subtitleView.setText(event.timestamp.toString());
        }
        return view;
    }
}
