/*
 * Shows users in a list, one row each with a name and a picture, reusing row views through a
 * CreatorViewHolder kept in the view's tag. getView inflates a row only when it is given no
 * recycled view, then binds the user at that position. A user with a valid name shows the name
 * layout and hides the progress bar; otherwise the progress bar shows instead. The picture is
 * loaded with Picasso from the user's image URL, or set to a bundled drawable when that URL fails
 * the check.
 */
package com.solbenia.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.model.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CreatorListAdapter extends ArrayAdapter<User> {

    /**
     * getView reads users from this list by position rather than through getItem.
     */
    private ArrayList<User> creators;
    
    public CreatorListAdapter(Context context, int resource, ArrayList<User> objects) {
        super(context, resource, objects);
        creators = objects;
    }
    
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        CreatorViewHolder holder;
        
        if (v == null) {
            holder = new CreatorViewHolder();
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.view_creator_list_item, parent, false);
            holder.progress = (ProgressBar) v.findViewById(R.id.progress_download);
            holder.name = (TextView) v.findViewById(R.id.list_item_creator_name);
            holder.picture = (ImageView) v.findViewById(R.id.list_item_creator_picture);
            holder.layout = (RelativeLayout) v.findViewById(R.id.list_item_creator_layout);
            
            v.setTag(holder); 
        } else {
            // A recycled view always carries a holder, because every view inflated above is tagged
            // with one before it is returned.
            holder = (CreatorViewHolder) v.getTag();              
        }
        
        User user = creators.get(position);
        
        // A null entry binds nothing, so a recycled row keeps whatever it showed before.
        if (user != null) {
            // With no valid name yet the row shows only the spinner, and the name text is not
            // cleared.
            if (StringUtils.validString(user.getName())) {
                holder.progress.setVisibility(View.GONE);
                holder.layout.setVisibility(View.VISIBLE);

                holder.name.setText(user.getName());
            } else {
                holder.progress.setVisibility(View.VISIBLE);
                holder.layout.setVisibility(View.GONE);
            }
            
            // A URL starting with the text "null" is treated like a missing one, and both branches
            // assign the picture, so a recycled row does not keep the previous user's image.
            if (!StringUtils.validString(user.getImageurl()) || user.getImageurl().startsWith("null")) {
                holder.picture.setImageResource(R.drawable.notification_large_icon);
            } else {                                            
                Picasso.with(getContext())
                    .load(Uri.parse(user.getImageurl()))
                    .into(holder.picture);
            }
        }
        
        return v;
    }   

}
