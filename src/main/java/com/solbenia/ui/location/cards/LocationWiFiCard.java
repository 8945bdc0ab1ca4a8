/*
 * Card showing the Wi-Fi network tied to a location. Clicks on its edit and cancel buttons go to a
 * WiFiCardListener through WiFiCardClick and WiFiCancelClickListener. setWiFiNetwork shows the
 * name, or hides the text when there is none.
 */
package com.solbenia.ui.location.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.util.StringUtils;

public class LocationWiFiCard extends FrameLayout {
    private Context context;
    private TextView networkText;
    private Button editButton;
    private Button cancelButton;
    /**
     * Package-visible so both click classes can reach it. It may be null.
     */
    WiFiCardListener listener;

    public LocationWiFiCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationWiFiCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationWiFiCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_wifi, null);
        this.networkText = (TextView) view.findViewById(R.id.txt_wifi);
        this.editButton = (Button) view.findViewById(R.id.btn_wifi_edit);
        this.cancelButton = (Button) view.findViewById(R.id.btn_wifi_cancel);
        this.bindClicks();
        this.addView(view);
    }

    public void setWiFiCardListener(WiFiCardListener listener) {
        this.listener = listener;
    }

    public void setWiFiNetwork(String network) {
        // An invalid name hides the view without clearing its text. Showing it again needs a new
        // valid name, which also rewrites the text.
        if (StringUtils.validString(network)) {
            this.networkText.setVisibility(VISIBLE);
            this.networkText.setText(network);
        } else {
            this.networkText.setVisibility(GONE);
        }

    }

    private void bindClicks() {
        this.editButton.setOnClickListener(new WiFiCardClick(this));
        // WiFiCancelClickListener forwards to onCancel only when a listener is set.
        this.cancelButton.setOnClickListener(new WiFiCancelClickListener(this));
    }
}
