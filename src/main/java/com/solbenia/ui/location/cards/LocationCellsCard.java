/*
 * Card showing how many phone cells a location holds, with a segmented progress bar and buttons to
 * scan or edit. It owns a TelephonyManager and a CellScanner: startScan registers that scanner for
 * cell-location changes and stopScanning unregisters it. Found cells pass through
 * CellsCardCellRelay, and the CellsCardCallback set by setOnCellsUpdateListener is told when a
 * timed scan starts. Clicks on the bar, the count text and both buttons go to separate click
 * classes that hold this card.
 */
package com.solbenia.ui.location.cards;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.ui.DiscreteProgressBar;

public class LocationCellsCard extends FrameLayout {
    /**
     * Four scan periods. Read as milliseconds, as startScan reads its argument, they are 5 s, 20
     * s, 1 min and 5 min.
     */
    static final int[] SCAN_PERIODS = new int[]{5000, 20000, 60000, 300000};
    Context context;
    /**
     * May stay null; startScan checks it before calling onScanStarted.
     */
    CellsCardCallback listener;
    LocationWrapper location;
    TelephonyManager telephony;
    /**
     * One scanner per card, so startScan and stopScanning register and unregister the same
     * listener object with telephony.
     */
    CellScanner cellMonitor;
    private DiscreteProgressBar progressBar;
    private TextView countText;
    private Button editButton;
    private Button cancelButton;

    public LocationCellsCard(Context context) {
        super(context);
        this.init(context, null);
    }

    public LocationCellsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public LocationCellsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    @SuppressLint({"InflateParams"})
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_location_card_cells, null);
        this.progressBar = (DiscreteProgressBar) view.findViewById(R.id.view_cells);
        this.countText = (TextView) view.findViewById(R.id.txt_cells_count);
        this.editButton = (Button) view.findViewById(R.id.btn_cells_edit);
        this.cancelButton = (Button) view.findViewById(R.id.btn_cancel_cells);
        this.progressBar.setFillColor(this.getResources().getColor(R.color.green));
        this.progressBar.setSeparatorsColor(Color.WHITE);
        this.bindClicks();
        this.initCellMonitor();
        this.addView(view);
    }

    public void setLocation(LocationWrapper location) {
        this.location = location;
    }

    public void setOnCellsUpdateListener(CellsCardCallback listener) {
        this.listener = listener;
    }

    public void setCellsCount(int count) {
        // Only a count of exactly 1 takes the singular string. 0 and every other count use the
        // plural, e.g. 3 shows "3 " plus the many text.
        int resId = count == 1 ? R.string.card_cells_count_one : R.string.card_cells_count_many;
        this.countText.setText(count + " " + this.context.getString(resId));
        this.progressBar.setCount(count);
        // With no cells the button reads as a find action, otherwise as an edit action.
        if (count > 0) {
            this.editButton.setText(R.string.card_cells_btn_edit);
        } else {
            this.editButton.setText(R.string.card_cells_btn_find);
        }
    }

    /**
     * Listening with LISTEN_NONE stops all phone-state callbacks to the cell scanner.
     */
    public void stopScanning() {
        this.telephony.listen(this.cellMonitor, PhoneStateListener.LISTEN_NONE);
    }

    private void bindClicks() {
        this.progressBar.setOnClickListener(new CellsCardPrimaryClick(this));
        this.countText.setOnClickListener(new CellsCardSecondaryClick(this));
        this.editButton.setOnClickListener(new CellsScanClick(this));
        this.cancelButton.setOnClickListener(new CellsCardActionClick(this));
    }

    final void showScanPeriodDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.context);
        // The choices come from the scanning_periods array, and a tap on one is handled by
        // CellsCardItemClick.
        builder.setTitle(R.string.dialog_scanning_period).setItems(R.array.scanning_periods, new CellsCardItemClick(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void initCellMonitor() {
        this.telephony = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.cellMonitor = new CellScanner(this.context);
        // Cells the scanner reports go through CellsCardCellRelay, which holds this card.
        this.cellMonitor.setCallback(new CellsCardCellRelay(this));
    }

    /**
     * Listening starts at once. A nonzero periodMillis also calls onScanStarted and posts
     * CellsScanFinisher after that many milliseconds; 0 posts nothing. new Handler binds to the
     * calling thread's Looper, so call this from a thread that has one, such as the UI thread.
     */
    final void startScan(int periodMillis) {
        this.telephony.listen(this.cellMonitor, PhoneStateListener.LISTEN_CELL_LOCATION);
        if (periodMillis != 0) {
            if (this.listener != null) {
                this.listener.onScanStarted();
            }

            (new Handler()).postDelayed(new CellsScanFinisher(this), periodMillis);
        }

    }

    /**
     * Skipped when either coordinate is exactly 0.0. Otherwise a fresh resolver reports through
     * DistanceChecker, and start() starts it.
     */
    final void lookupAddress(Context context, LocationWrapper location, DistanceCallback callback) {
        if (location.getLatitude() != 0.0D && location.getLongitude() != 0.0D) {
            LocationResolver resolver = new LocationResolver(context);
            resolver.setResultListener(new DistanceChecker(this, resolver, location, callback));
            resolver.start();
        }

    }
}
