/*
 * Lists the dialog's stored rules, one row per rule with its title and icon, reading the rules
 * from LocationRulesDialog on every call. The icon comes from parsing the rule's icon string
 * through RuleUtils into drawable and color ids. A rule with no usable icon falls back to the
 * notification icon with no tint. Each bound row gets a RuleClickListener that reports taps.
 */
package com.solbenia.ui.location;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.notification.IconIds;
import com.solbenia.notification.RuleUtils;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.ui.controls.image.ColorFilteredImageView;

class RulesAdapter extends BaseAdapter {

    final LocationRulesDialog dialog;

    RulesAdapter(LocationRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.rules.size();
    }

    @Override
    public Object getItem(int position) {
        return dialog.rules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RuleViewHolder holder;

        if (null == convertView) {
            holder = new RuleViewHolder(this);

            convertView = dialog.getActivity().getLayoutInflater().inflate(R.layout.view_location_dialog_rule_item,
                    parent, false);
            holder.icon = (ColorFilteredImageView) convertView.findViewById(R.id.img_rule_icon);
            holder.title = (TextView) convertView.findViewById(R.id.txt_rule_title);

            convertView.setTag(holder);
        } else {
            holder = (RuleViewHolder) convertView.getTag();
        }

        StoredRule rule = (StoredRule) getItem(position);
        if (null != rule) {
            holder.title.setText(rule.getTitle());

            IconIds iconIds = loadIcon(this.dialog.getActivity(), rule);

            /* Draw the icon */
            if ((null != iconIds) && (0 != iconIds.drawable)) {
                int color = iconIds.color;
                holder.icon.setImageResource(iconIds.drawable);
                // A zero color id falls back to the platform white, so the tint always uses a real
                // color resource.
                if (0 == color) {
                    color = android.R.color.white;
                }

                holder.icon.setFilterColor(dialog.getActivity().getResources().getColor(color));
                holder.icon.setTag(Integer.valueOf(iconIds.drawable));
            } else {
                // The filter is cleared so that a recycled row which showed a tinted rule icon
                // does not tint the fallback.
                holder.icon.setImageResource(R.drawable.notification_large_icon);
                holder.icon.setColorFilter(null);
            }

            // A new listener is attached on every bind and replaces the recycled row's old one, so
            // a tap reports this row's rule.
            convertView.setOnClickListener(new RuleClickListener(this, rule));
        }

        return convertView;
    }

    private IconIds loadIcon(Context context, StoredRule rule) {
        // A rule whose icon string fails validString is not parsed and returns null, which sends
        // the caller to the fallback icon.
        if (StringUtils.validString(rule.getIcon())) {
            return RuleUtils.parseIconIds(context, rule.getIcon());
        }

        return null;
    }
}
