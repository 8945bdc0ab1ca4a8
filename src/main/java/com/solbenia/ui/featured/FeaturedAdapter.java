/*
 * Builds the rows of the featured tab's list from a shared list of ListItem objects, picking one
 * of four layouts by each item's ItemType. getView inflates a layout only when no recycled view is
 * given, caches its child views in a ViewHolder stored as the view tag, then binds text, loads
 * images through Picasso and attaches the click listeners that open the month rule, a pack's
 * category, or the hot and latest walls. The fragment owns the list and its callback refills it,
 * then calls notifyDataSetChanged; the adapter only reads it.
 */
package com.solbenia.ui.featured;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.ui.adapters.AnimatedBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturedAdapter extends AnimatedBaseAdapter {

	/**
	 * Name of the system property that may replace the banner for packs whose banner URL fails
	 * StringUtils.validString.
	 */
	public static final String BANNER_DEFAULT_PROPERTY = "solbenia.banner.default";

	private Context context;
	private List<ListItem> items;
	private LayoutInflater inflater;
	
	/**
	 * Read by the click listeners to reach the hosting activity and its network and sign-in
	 * checks.
	 */
	final FeaturedFragment fragment;

	public FeaturedAdapter(FeaturedFragment fragment, Activity activity, List<ListItem> items) {
		super();
		this.fragment = fragment;
		this.context = activity;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getItemViewType(int position) {
		// The enum ordinal is the view type, so it lies in 0..3 and stays below getViewTypeCount.
		// The framework needs this so that it only hands back a recycled view for a row of the
		// same type.
		ListItem item = (ListItem) getItem(position);
		return item.getType().ordinal();
	}

	@Override
	public int getViewTypeCount() {
		return ItemType.values().length;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each type gets its own layout here. When convertView is given, the framework has already
		// matched its type to this row, so the tagged holder fits the layout.
		if (convertView == null) {
			holder = new ViewHolder(this);
			if (getItemViewType(position) == ItemType.HEADER.ordinal()) {
				convertView = inflater.inflate(R.layout.view_header_item, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.txt_header_title);
				// Headers have no description, so the binding below never touches one for them.
				holder.descriptionView = null;
			}
			if (getItemViewType(position) == ItemType.MONTH_RULE.ordinal()) {
				convertView = inflater.inflate(R.layout.view_month_item, parent, false);
				holder.bannerLayout = convertView.findViewById(R.id.month_solbenia_banner);
				holder.bannerImage = (ImageView) convertView.findViewById(R.id.img_solbenia_month);
				holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.txt_rule_description);
				holder.downloadsView = (TextView) convertView.findViewById(R.id.txt_rule_downloads);
			}
			if (getItemViewType(position) == ItemType.FEATURED_PACK.ordinal()) {
				convertView = inflater.inflate(R.layout.view_pack_item, parent, false);
				holder.bannerImage = (ImageView) convertView.findViewById(R.id.img_pack_image);
				holder.titleView = (TextView) convertView.findViewById(R.id.txt_pack_title);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.txt_pack_description);
			}
			if (getItemViewType(position) == ItemType.HOT_LATEST.ordinal()) {
				convertView = inflater.inflate(R.layout.view_hot_latest_item, parent, false);
				// The hot/latest row has neither title nor description, so the title binding below
				// skips it.
				holder.titleView = null;
				holder.descriptionView = null;
				holder.hotView = convertView.findViewById(R.id.hot);
				holder.latestView = convertView.findViewById(R.id.latest);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ListItem rowItem = (ListItem) getItem(position);

		if (rowItem != null) {
			// drop the click listener left over from a recycled row
			convertView.setOnClickListener(null);

			// displays title
			if (rowItem.getTitle() != null && holder.titleView != null) {
				holder.titleView.setText(rowItem.getTitle());
			}
			// Month rule rows are cast to MonthRuleItem. descriptionView and downloadsView are
			// filled only for this layout, so this branch must stay tied to the MONTH_RULE
			// inflation above.
			if (rowItem.getType() == ItemType.MONTH_RULE) {
				final MonthRuleItem monthRuleItem = (MonthRuleItem) rowItem;
				holder.descriptionView.setText(monthRuleItem.getDescription());
				// Appending an empty string turns the download count into a String before it is
				// passed to setText.
				holder.downloadsView.setText(monthRuleItem.getRule().getDownloads() + "");

				final String imageUrl = monthRuleItem.getImageUrl();

				Picasso.with(context).load(imageUrl).into(holder.bannerImage);

				// The listener goes on the banner area only, not on the whole row, whose listener
				// was cleared above.
				holder.bannerLayout.setOnClickListener(new MonthRuleClickListener(this, monthRuleItem));
			}
			if (rowItem.getType() == ItemType.FEATURED_PACK) {
				final PackItem packItem = (PackItem) rowItem;
				holder.descriptionView.setText(packItem.getDescription());

				String bannerUrl = packItem.getBannerUrl();
				// A banner URL that fails validString falls back to the system property, or to the
				// built-in default when the property is unset. The chosen URL is also passed to
				// PackClickListener, so the category screen gets the same image.
				if(!StringUtils.validString(bannerUrl))
					bannerUrl = System.getProperty(BANNER_DEFAULT_PROPERTY, "http://www.appmaker.example/static/android/default_banner.png");

				Picasso.with(context).load(bannerUrl).into(holder.bannerImage);

				// The holder is passed on so the listener can use bannerImage as the shared
				// element of the screen transition.
				convertView.setOnClickListener(new PackClickListener(this, rowItem, bannerUrl, holder));
			}
			if (rowItem.getType() == ItemType.HOT_LATEST) {
				holder.hotView.setOnClickListener(new HotClickListener(this));
				holder.latestView.setOnClickListener(new LatestClickListener(this));
			}
		}

		// Only pack rows are passed to animateItem.
		if (rowItem.getType() == ItemType.FEATURED_PACK) {
			animateItem(fragment.getActivity(), position, convertView);
		}
		return convertView;
	}

}
