/*
 * Summary card with a circular reliability gauge and a battery-drain level shown as text plus a
 * tinted icon. init starts the battery part in an unknown state: a dash with a light gray icon.
 * setBatteryValue falls back to that same look for values it does not recognize. The reliability
 * setters pass their values straight to ProgressCircleLayout.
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
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.solbenia.ui.controls.pcl.ProgressCircleLayout;

public class LocationSummaryCard extends FrameLayout {
    private Context context;
    private ProgressCircleLayout reliabilityView;
    private ColorFilteredImageView batteryIcon;
    private TextView batteryText;

    public LocationSummaryCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationSummaryCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationSummaryCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_summary, null);
        this.reliabilityView = (ProgressCircleLayout) view.findViewById(R.id.img_location_reliability);
        this.batteryIcon = (ColorFilteredImageView) view.findViewById(R.id.img_battery_drain);
        this.batteryText = (TextView) view.findViewById(R.id.txt_battery_level);
        // The dash marks that no level has been set yet.
        this.batteryText.setText("-");
        this.batteryIcon.setFilterColor(this.getContext().getResources().getColor(R.color.light_gray));
        this.addView(view);
    }

    public void setReliabilityIcon(int resId) {
        this.reliabilityView.setImageResource(resId);
    }

    public void setReliabilityValue(int value) {
        // No bounds are checked here.
        this.reliabilityView.setPercentageLevel(value);
    }

    public void setBatteryValue(int value) {
        // All three labels are loaded on every call, though only one is shown.
        String high = this.getContext().getString(R.string.card_summary_battery_high);
        String mid = this.getContext().getString(R.string.card_summary_battery_mid);
        String low = this.getContext().getString(R.string.card_summary_battery_low);
        // 3 maps to the high label in red, 2 to mid in yellow and 1 to low in green. A higher
        // value means more drain and a warmer color.
        if (value == 3) {
            this.batteryText.setText(high);
            this.batteryIcon.setFilterColor(this.getContext().getResources().getColor(R.color.red));
        } else if (value == 2) {
            this.batteryText.setText(mid);
            this.batteryIcon.setFilterColor(this.getContext().getResources().getColor(R.color.yellow));
        } else if (value == 1) {
            this.batteryText.setText(low);
            this.batteryIcon.setFilterColor(this.getContext().getResources().getColor(R.color.green));
        } else {
            this.batteryText.setText("-");
            this.batteryIcon.setFilterColor(this.getContext().getResources().getColor(R.color.light_gray));
        }

    }
}
