package com.solbenia.ui.myatooma;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.swipe.AbstractSwipeView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the user's rules. A row shows the rule's icon and title, is swiped to the right option
 * (on) or the left one (off), and is tinted while selected. The recently saved rule's row, or the
 * first row, is handed to the item select listener.
 */
public class RuleListAdapter extends RecyclerView.Adapter<RuleRowHolder> {

    final Activity activity;
    final List<StoredRule> rules;
    private Collection<StoredRule> selectedRules = Collections.emptyList();
    private boolean activationEnabled = true;
    private String recentRuleId;
    RuleToggleListener toggleListener;
    ItemSelectListener itemSelectListener;
    RuleClickListener clickListener;

    public RuleListAdapter(Activity activity, List<StoredRule> rules) {
        this.activity = activity;
        this.rules = rules;
    }

    public void setSelectedRules(Collection<StoredRule> selectedRules) {
        this.selectedRules = selectedRules;
    }

    public void setActivationEnabled(boolean activationEnabled) {
        this.activationEnabled = activationEnabled;
    }

    public void setRuleToggleListener(RuleToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setRuleClickListener(RuleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setRecentRuleId(String recentRuleId) {
        this.recentRuleId = recentRuleId;
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    @Override
    public RuleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RuleRowHolder holder = new RuleRowHolder(activity.getLayoutInflater().inflate(R.layout.view_my_rule_item, parent, false));
        holder.item.setOnOptionSelectedListener(new RuleRowListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RuleRowHolder holder, int position) {
        StoredRule rule = rules.get(position);
        holder.title.setText(rule.getTitle());
        if (StringUtils.validString(rule.getIcon())) {
            IconIds ids = RuleUtils.parseIconIds(activity, rule.getIcon());
            holder.icon.setImageResource(ids.drawable);
            holder.icon.setFilterColor(activity.getResources().getColor(ids.color));
        } else {
            holder.icon.setImageResource(R.drawable.notification_large_icon);
            holder.icon.setColorFilter(null);
        }
        holder.item.selectOption(rule.isEnabled() ? AbstractSwipeView.Status.RIGHT : AbstractSwipeView.Status.LEFT);
        if (selectedRules.contains(rule)) {
            holder.content.setBackgroundResource(R.color.rule_item_selected);
        }
        // A new swipe listener drops the content's click listener, so the click listeners follow it.
        holder.item.setSwipeEnabled(activationEnabled);
        RuleRowListener listener = (RuleRowListener) holder.item.getOnOptionSelectedListener();
        holder.content.setOnClickListener(listener);
        holder.content.setOnLongClickListener(listener);
        boolean recent = recentRuleId != null ? recentRuleId.equals(rule.getRuleId()) : position == 0;
        if (recent && itemSelectListener != null) {
            itemSelectListener.onItemSelected(holder.item);
        }
    }
}
