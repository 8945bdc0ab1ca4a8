/*
 * Drives a list of mixed rows (featured header, rule cards, loading and no-rules placeholders)
 * from a List of ListItem, using each item's ItemType ordinal as its view type so a recycled view
 * always has the layout for its row. getView inflates the layout for the row's type once, stores a
 * RuleViewHolder in the view's tag, then binds by type. Rule rows decode the rule content to pick
 * an icon and description, and wire creator and tap-area clicks to helper listeners that read
 * clickListener and actionListener when tapped. updateHeaderParallax shifts the header image by a
 * fraction of how far it is clipped.
 */
package com.solbenia.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleSync;
import com.solbenia.notification.RuleUtils;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.ui.controls.image.ColorFilteredImageView;

import java.util.List;

public class RuleListAdapter extends BaseAdapter {
    
    private Activity activity;
    /**
     * Stored as given and read live by count, getItem and view type, so callers that change it
     * must call notifyDataSetChanged.
     */
    private List<ListItem> items;
    
    /**
     * When true, rule rows show the stored title instead of a description generated from the
     * decoded rule; false until set.
     */
    private boolean useRuleTitle;
    /**
     * Adds 50 dp of top padding to position 0 only.
     */
    private boolean showTopPadding;
    private boolean showRatings;
    
    private LayoutInflater inflater;
    
    /**
     * Last visible-rect top applied to the header, so setY runs only when it changes.
     */
    private int headerOffset = 0;
    
    /**
     * Package-private so the click listener classes can read them at tap time, allowing listeners
     * to be set or replaced after rows are bound.
     */
    RuleClickListener clickListener;
    RuleActionListener actionListener;
    
    public RuleListAdapter(Activity activity, List<ListItem> items, boolean showTopPadding, boolean showRatings) {
        this.activity = activity;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.showTopPadding = showTopPadding;
        this.showRatings = showRatings;
    }
    
    public void setUseRuleTitle(boolean useRuleTitle) {
        this.useRuleTitle = useRuleTitle;
    }
    
    public void setClickListener(RuleClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public void setActionListener(RuleActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Requires a non-null ListItem at every position, since the type is read from it.
        ListItem item = (ListItem)getItem(position);
        return item.getType().ordinal();
    }
    
    @Override
    public int getViewTypeCount() {
        // One view type per enum constant, so every ordinal returned above is below this count.
        return ItemType.values().length;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RuleViewHolder holder;
               
        // The layout is chosen only on inflation; reuse works because the list recycles a view
        // only for a row of the same view type.
        if (v == null) {
            holder = new RuleViewHolder(this);
            
            if (getItemViewType(position) == ItemType.HEADER_ITEM.ordinal()) {
                v = inflater.inflate(R.layout.view_featured_header_item, parent, false);                
                holder.headerImage = (ImageView)v.findViewById(R.id.img_featured_header);
            }
            
            if (getItemViewType(position) == ItemType.NO_RULES_ITEM.ordinal()) {
                v = inflater.inflate(R.layout.view_featured_no_rules_item, parent, false);
                holder.noRulesText = (TextView)v.findViewById(R.id.txt_no_rules);
            }
            
            if (getItemViewType(position) == ItemType.WALL_RULE.ordinal()) {
                v = inflater.inflate(R.layout.view_wall_rule_item, parent, false);
                holder.tapArea = v.findViewById(R.id.public_rule_tap_area);
                holder.icon = (ColorFilteredImageView)v.findViewById(R.id.img_rule_icon);
                holder.description = (TextView)v.findViewById(R.id.txt_rule_description);
                holder.creator = (TextView)v.findViewById(R.id.txt_rule_creator);
                holder.downloads = (TextView)v.findViewById(R.id.txt_rule_downloads);
                holder.ratingBar = (RatingBar)v.findViewById(R.id.rating_bar);
            }
            
            if (getItemViewType(position) == ItemType.LOADING_ITEM.ordinal()) {
                v = inflater.inflate(R.layout.view_wall_loading_item, parent, false);
            }
            
            // Every row, loading rows included, gets a holder tag so the recycled branch can
            // always cast it.
            v.setTag(holder);
        } else {
            holder = (RuleViewHolder)v.getTag();
        } 
        
        ListItem item = (ListItem)getItem(position);
        
        if (item != null) {
            // cleaning view in case still bound to old data
            v.setOnClickListener(null);
            
            if (getItemViewType(position) == ItemType.HEADER_ITEM.ordinal()) {
                final HeaderItem headerItem = (HeaderItem)item;
            }
            
            if (getItemViewType(position) == ItemType.NO_RULES_ITEM.ordinal()) {
                final NoRulesItem noRulesItem = (NoRulesItem)item;
                holder.noRulesText.setText(noRulesItem.getMessage());
            }
            
            if (getItemViewType(position) == ItemType.WALL_RULE.ordinal()) {
                final RuleItem ruleItem = (RuleItem)item;
                
                // With 3 creators the format receives the first creator and 2, the number of other
                // creators.
                if (ruleItem.getCreators() > 1) {                    
                    String creatorText = String.format(activity.getString(R.string.wall_rule_created_by), ruleItem.getCreator(), ruleItem.getCreators() - 1);
                    holder.creator.setText(creatorText);
                    holder.creator.setOnClickListener(new MultiCreatorClickListener(this, ruleItem));
                } else if (ruleItem.getCreators() == 1) {
                    holder.creator.setText(ruleItem.getCreator());
                    holder.creator.setOnClickListener(new SingleCreatorClickListener(this, ruleItem));
                } else {
                    // A count below 1 shows the app name and removes any click handler left from a
                    // recycled row.
                    holder.creator.setText(R.string.app_name);
                    holder.creator.setOnClickListener(null);
                }
                
                holder.downloads.setText(ruleItem.getDownloads() + "");
                
                // A zero count is hidden rather than shown as 0.
                if (ruleItem.getDownloads() == 0) {
                    holder.downloads.setVisibility(View.GONE);
                } else {
                    holder.downloads.setVisibility(View.VISIBLE);
                }

                // If decoding returns null, icon and description are left untouched, so a recycled
                // row keeps its earlier ones, and iconName stays empty for the tap listener.
                RuleDefinition ruleDefinition = RuleSync.decodeRuleDefinition(ruleItem.getContent());

                String iconName = "";

                if (ruleDefinition != null) {
                    // The icon color comes from the row position, not from the rule.
                    int positionColor = RuleUtils.colorAt(position);
                    iconName = RuleUtils.getIconResourceName(activity, ruleDefinition, positionColor);
                    
                    // An invalid icon name falls back to the bundled icon and clears any color
                    // filter kept from a recycled row.
                    if (StringUtils.validString(iconName)) {
                        IconIds res = RuleUtils.parseIconIds(activity, iconName);

                        holder.icon.setImageResource(res.drawable);
                        // getColor turns the color resource id into the actual color value the
                        // filter needs.
                        holder.icon.setFilterColor(activity.getResources().getColor(res.color));
                    } else {
                        holder.icon.setImageResource(R.drawable.notification_large_icon);
                        holder.icon.setColorFilter(null);
                    }
                    
                    if (useRuleTitle) {
                        holder.description.setText(ruleItem.getTitle());
                    } else {
                        String description = RuleSync.describeRule(activity, ruleDefinition);
                        holder.description.setText(description);
                    }
                }
                
                // The rating is set even when the bar is hidden, so turning ratings on shows a
                // current value.
                holder.ratingBar.setRating(ruleItem.getRating());
                
                if (!showRatings) {
                    holder.ratingBar.setVisibility(View.GONE);
                } else {
                    holder.ratingBar.setVisibility(View.VISIBLE);
                }
                
                // The listener gets the icon resource name, not the text shown.
                holder.tapArea.setOnClickListener(new RuleActionClickListener(this, ruleItem, iconName));
            }
        }
        
        // Every other row resets padding to zero, since a recycled view may have been position 0
        // before.
        if (showTopPadding && position == 0) {
            int topPadding = (int) dpToPx(50);
            v.setPadding(0, topPadding, 0, 0);
        } else {
            v.setPadding(0, 0, 0, 0);
        }
        
        return v;
    }
    
    private float dpToPx(int dp) {
        // Scales by the display density; at density 2.0, 50 dp becomes 100 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    /**
     * Reads position 0 first, so the list must hold at least one item; view is searched for the
     * header image and nothing happens if it is absent.
     */
    public void updateHeaderParallax(View view) {
        if (getItem(0) == null || getItemViewType(0) != ItemType.HEADER_ITEM.ordinal()) {
            // no header
            return;
        }
        
        View headerView = view.findViewById(R.id.img_featured_header);
        
        if (headerView == null) {
            return;
        }
        
        Rect visibleRect = new Rect();
        // The rect's top is how many pixels of the header are clipped off at its top edge, 0 when
        // fully shown.
        headerView.getLocalVisibleRect(visibleRect);
        
        if (headerOffset != visibleRect.top) {
            headerOffset = visibleRect.top;
            // Moves the image down by two thirds of the clipped amount so it drifts slower than
            // the list; 30 px clipped gives setY(20.0).
            headerView.setY((float)(visibleRect.top / 1.5));
        }
    }
}
