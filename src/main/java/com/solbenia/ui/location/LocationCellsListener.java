package com.solbenia.ui.location;

import android.content.Context;

import com.solbenia.commons.location.LocationCell;
import com.solbenia.ui.location.cards.CellsCardCallback;

import java.util.ArrayList;

/**
 * Bridges the cells card to LocationDetailsActivity. It reads and writes the activity's cells,
 * location and locationEdited fields directly.
 */
class LocationCellsListener implements CellsCardCallback {
    final LocationDetailsActivity activity;
    private Context context;

    public LocationCellsListener(LocationDetailsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onCellFound(LocationCell cell) {
        // Integer.MAX_VALUE marks a cell without a known id
        if (cell.getCid() != Integer.MAX_VALUE) {
            // Locks cells so the duplicate check and the add happen as one step against other
            // code holding the same lock.
            synchronized (activity.cells) {
                // A cell is added only if it is in neither the pending list nor the saved
                // location. A repeated report never duplicates it and leaves locationEdited untouched.
                if (!activity.cells.contains(cell)
                        && !activity.location.getCells().contains(cell)) {
                    activity.cells.add(cell);
                    activity.locationEdited = true;
                }

                activity.refreshViews();
            }
        }
    }

    @Override
    public void onRescanRequested() {
        activity.showConfirmDeleteCellsDialog(context);
    }

    @Override
    public void onScanStarted() {
        activity.showProgress();
    }

    @Override
    public void onScanFinished() {
        activity.dismissProgress();
    }

    @Override
    public void onScanStartRequested() {
        // The dialog gets a fresh list with saved cells first, then pending ones. When both are
        // empty, no dialog is shown.
        synchronized (activity.cells) {
            ArrayList cells = new ArrayList();
            cells.addAll(activity.location.getCells());
            cells.addAll(activity.cells);
            if (cells.size() > 0) {
                CellsDialogFragment.newInstance(cells).show(activity.getFragmentManager(), null);
            }

        }
    }
}
