/*
 * Card showing a location's address and a map image, with buttons that report start and stop
 * requests to a GpsCardCallback. setLocation redraws everything from a LocationWrapper. It picks
 * between the map view and an empty find view by whether the coordinates are set.
 */
package com.solbenia.ui.location.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.squareup.picasso.Picasso;

public class LocationGpsCard extends FrameLayout {
    private Context context;
    private TextView addressText;
    private ImageView mapImage;
    private Button editButton;
    private Button cancelButton;
    /**
     * Package-visible so the click classes built in bindClicks can reach it.
     */
    GpsCardCallback listener;

    public LocationGpsCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationGpsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationGpsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_gps, null);
        this.addressText = (TextView) view.findViewById(R.id.txt_gps_address);
        this.mapImage = (ImageView) view.findViewById(R.id.img_map);
        this.editButton = (Button) view.findViewById(R.id.btn_gps_edit);
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel_gps);
        this.bindClicks();
        this.addView(view);
    }

    public void setOnPositionUpdateListener(GpsCardCallback listener) {
        this.listener = listener;
    }

    private void bindClicks() {
        // Edit goes to GpsCardStartClick and cancel to GpsCardStopClick, matching the callback's
        // start and stop.
        this.editButton.setOnClickListener(new GpsCardStartClick(this));
        this.cancelButton.setOnClickListener(new GpsCardStopClick(this));
    }

    public void setLocation(LocationWrapper location) {
        // An invalid address writes an empty string, so text from an earlier location does not
        // remain.
        if (StringUtils.validString(location.getAddress())) {
            this.addressText.setText(location.getAddress());
        } else {
            this.addressText.setText("");
        }

        // Either coordinate at exactly 0.0 counts as no position. Picasso loads the URL returned
        // by getMap into the image asynchronously.
        if (location.getLatitude() != 0.0D && location.getLongitude() != 0.0D) {
            this.mapImage.setVisibility(VISIBLE);
            Picasso.with(this.context).load(Uri.parse(location.getMap())).into(this.mapImage);
            this.editButton.setText(R.string.card_gps_btn_edit);
        } else {
            this.mapImage.setVisibility(GONE);
            // Clearing the bitmap drops the earlier map, so it is not shown if the image becomes
            // visible again before a new load.
            this.mapImage.setImageBitmap(null);
            this.editButton.setText(R.string.card_gps_btn_find);
        }

    }
}
