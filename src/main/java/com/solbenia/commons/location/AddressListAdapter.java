/*
 * Shows the activity's shared mAddresses list as single-line rows, one per Address, and gives each
 * row an AddressItemClickListener. The adapter keeps no copy of the data: getCount and getItem
 * read the activity's list on every call. Whoever changes that list must call notifyDataSetChanged
 * afterwards, as the search listeners and callbacks do.
 */
package com.solbenia.commons.location;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class AddressListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    final SolbeniaMapsActivity activity;

    public AddressListAdapter(SolbeniaMapsActivity activity, Context context) {
        super();
        this.activity = activity;
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return activity.mAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.mAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder;

        // A new row inflates the platform's one-text layout and caches its TextView in a holder
        // stored on the view's tag. A recycled row takes the holder back from the tag, which
        // avoids another findViewById.
        if (convertView == null) {
            viewHolder = new AddressViewHolder(this);
            convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        Address address = (Address) getItem(position);

        if (address != null) {
            viewHolder.label.setText(activity.getAddress(address));
            // The listener is replaced on every bind, so a recycled row acts on the address it now
            // shows.
            viewHolder.label.setOnClickListener(new AddressItemClickListener(this, address));
        }

        return convertView;
    }
}
