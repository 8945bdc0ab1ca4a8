/*
 * Shows how many rules use a location as three text pieces: the count, a singular or plural
 * suffix, and a matching usage phrase. init inflates the layout and wires the usage view's click
 * to RulesCardClick. setRulesCount rewrites all three texts on every call.
 */
package com.solbenia.ui.location.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbenia.R;

/**
 * Card counting the rules that use a location. Taps on the usage view go to the RulesCardCallback,
 * which may be unset.
 */
public class LocationRulesCard extends FrameLayout {
    private Context context;
    private View usageView;
    private TextView rulesCountText;
    private TextView suffixText;
    private TextView useText;
    /**
     * Package-visible so RulesCardClick, built in init, can reach it.
     */
    RulesCardCallback listener;

    public LocationRulesCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationRulesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationRulesCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_rules, null);
        this.usageView = view.findViewById(R.id.card_location_usage);
        // RulesCardClick receives the card itself, not the listener, so setRulesCardListener can
        // run after init.
        this.usageView.setOnClickListener(new RulesCardClick(this));
        this.rulesCountText = (TextView) view.findViewById(R.id.txt_location_rules);
        this.suffixText = (TextView) view.findViewById(R.id.txt_location_rules_suffix);
        this.useText = (TextView) view.findViewById(R.id.txt_location_rules_use);
        this.addView(view);
    }

    public void setRulesCardListener(RulesCardCallback listener) {
        this.listener = listener;
    }

    public void setRulesCount(int count) {
        String textSuffix;
        String textUse;
        // Only a count of exactly 1 picks the singular pair. 0 and all larger counts use the
        // plural pair.
        if (count == 1) {
            textSuffix = this.getContext().getString(R.string.card_rules_count_one);
            textUse = this.getContext().getString(R.string.card_rules_count_suffix);
        } else {
            textSuffix = this.getContext().getString(R.string.card_rules_count_many);
            textUse = this.getContext().getString(R.string.card_rules_count_suffix_many);
        }

        // The trailing space separates the number from the suffix shown in its own view, e.g. 2
        // gives "2 " followed by the many suffix.
        this.rulesCountText.setText(count + " ");
        this.suffixText.setText(textSuffix);
        this.useText.setText(textUse);
    }
}
