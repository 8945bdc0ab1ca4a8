/*
 * Builds a reusable card from XML attributes or setters. init reads the card_scan_area attributes
 * first, then inflates the layout and applies only the resource ids that are nonzero, so unset
 * ones keep the layout's own text. The button color is always applied and defaults to
 * btn_color_blue. A tap on the button goes to ScanAreaClick, which is given the card.
 */
package com.solbenia.ui.location.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;

/**
 * Generic card whose title, text, button label and color come from XML attributes or setters. Its
 * listener is a ScanAreaCallback.
 */
public class LocationScanAreaCard extends FrameLayout {
    private Context context;
    private TextView titleText;
    private TextView contentText;
    private Button scanButton;
    private int titleResId;
    private int contentResId;
    private int buttonLabelResId;
    /**
     * Default kept when no attrs are given, as with the one-argument constructor.
     */
    private int buttonColorResId = R.color.btn_color_blue;
    ScanAreaCallback listener;

    public LocationScanAreaCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationScanAreaCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationScanAreaCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array;
        // The one-argument constructor passes null attrs, so every text resource id stays 0 and
        // the layout text stays.
        if (attrs != null) {
            array = this.getContext().obtainStyledAttributes(attrs, StyleableAttributes.card_scan_area);
            // Indexes 3, 2, 1 and 0 fill title, content, label and color in that order. A missing
            // attribute yields the second argument.
            this.titleResId = array.getResourceId(3, 0);
            this.contentResId = array.getResourceId(2, 0);
            this.buttonLabelResId = array.getResourceId(1, 0);
            this.buttonColorResId = array.getResourceId(0, R.color.btn_color_blue);
            // A TypedArray must be recycled after use; its values are already copied into fields.
            array.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_scan_area, null);
        this.titleText = (TextView) view.findViewById(R.id.txt_title);
        this.contentText = (TextView) view.findViewById(R.id.txt_content);
        this.scanButton = (Button) view.findViewById(R.id.btn_scan_area);
        if (this.titleResId != 0) {
            this.titleText.setText(this.titleResId);
        }

        if (this.contentResId != 0) {
            this.contentText.setText(this.contentResId);
        }

        if (this.buttonLabelResId != 0) {
            this.scanButton.setText(this.buttonLabelResId);
        }

        // Resolves the color resource to a color value here. setButtonColor later takes a color
        // value directly and leaves buttonColorResId unchanged.
        this.scanButton.setTextColor(this.context.getResources().getColor(this.buttonColorResId));
        this.scanButton.setOnClickListener(new ScanAreaClick(this));
        this.addView(view);
    }

    public void setTitle(int resId) {
        this.titleResId = resId;
        // Unlike init, the setters apply the id without a zero check.
        this.titleText.setText(this.titleResId);
    }

    public void setContent(int resId) {
        this.contentResId = resId;
        this.contentText.setText(this.contentResId);
    }

    public void setButtonLabel(int resId) {
        this.buttonLabelResId = resId;
        this.scanButton.setText(this.buttonLabelResId);
    }

    public void setButtonColor(int color) {
        this.scanButton.setTextColor(color);
    }

    public void setOnScanRequestedListener(ScanAreaCallback listener) {
        this.listener = listener;
    }
}
