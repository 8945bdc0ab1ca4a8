/*
 * Binds a list of TwitterStatus objects to rows that show the tweet text, the author's screen name
 * and a profile image loaded with Picasso. The adapter keeps the caller's list by reference, so
 * items added through add or directly to that list appear after notifyDataSetChanged.
 */
package com.solbenia.sdk.module.twitter.editors;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.twitter.model.TwitterStatus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TwitterCustomTimelineAdapter extends BaseAdapter {

	ArrayList<TwitterStatus> itemList;
	private LayoutInflater inflater;

	public TwitterCustomTimelineAdapter(Context c, ArrayList<TwitterStatus> list) {
		this.itemList = list;
		this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return itemList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		     
		ViewHolder holder = null;
	
	    // The three child views are inflated and cached in a ViewHolder only for new rows.
	    // Recycled rows reuse the holder stored in their tag.
	    if (convertView == null)
	    {
		    holder = new ViewHolder();
		    convertView = inflater.inflate(LayoutIds.mod_twitter_custom_listview, null);
		     	
		    holder.imgViewLogo = (ImageView) convertView.findViewById(ViewIds.imgF);
		    holder.txtViewNick = (TextView) convertView.findViewById(ViewIds.personName);
		    holder.txtViewtweet = (TextView) convertView.findViewById(ViewIds.tweet);
		 
		    convertView.setTag(holder);
	    }
	
	    else
	    {
	        holder = (ViewHolder) convertView.getTag();
	    }
		     	
	    String text = itemList.get(position).getText();
	    String screenName = itemList.get(position).getScreenName();
	    	
	    holder.txtViewtweet.setText(text);
	    holder.txtViewNick.setText(screenName);
	    	
	    String url = itemList.get(position).getProfileImageURL();
	    // Each bind starts a new Picasso load into the holder's ImageView, so a recycled row shows
	    // the current status's profile image once it has loaded.
	    Picasso.with(convertView.getContext()).load(Uri.parse(url)).into(holder.imgViewLogo);
		
	    return convertView;
	}

	public static class ViewHolder
	{
	    ImageView 	imgViewLogo;
	    TextView 	txtViewNick;
	    TextView 	txtViewtweet;
	}
	
	/**
	 * Appends to the shared list without notifying, so the caller must call notifyDataSetChanged
	 * for the list view to refresh.
	 */
	public void add(TwitterStatus t){
		itemList.add(t);
	}
}
