/*
 * Edits one saved or new location through a set of cards; all except the summary card are wired to
 * listener objects that call back into this activity. The location, the cells gathered in this
 * session and the icon id survive re-creation through the instance-state Bundle. refreshViews
 * recomputes every card from location plus cells, while onActivityResult and the clear methods
 * change the data, set locationEdited when something actually changed and then refresh. The home
 * button saves and closes; back asks for confirmation only when locationEdited is set.
 */
package com.solbenia.ui.location;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.commons.location.LocationCell;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.LocationUtils;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.sdk.Solbenia;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.location.cards.LocationCellsCard;
import com.solbenia.ui.location.cards.LocationGpsCard;
import com.solbenia.ui.location.cards.LocationResolver;
import com.solbenia.ui.location.cards.LocationRulesCard;
import com.solbenia.ui.location.cards.LocationScanAreaCard;
import com.solbenia.ui.location.cards.LocationSummaryCard;
import com.solbenia.ui.location.cards.LocationWiFiCard;

import java.util.ArrayList;
import java.util.HashSet;

public class LocationDetailsActivity extends AnalyticsActivity {
	
	private LocationSummaryCard summaryCard;
	private LocationScanAreaCard scanAreaCard;
	private LocationRulesCard rulesCard;
	LocationCellsCard cellsCard;
	private LocationGpsCard gpsCard;
	private LocationWiFiCard wifiCard;
	private ProgressDialog progressDialog;
		
	// Data
	LocationWrapper location;
	/**
	 * Cells gathered in this session, kept apart from location.getCells() until saveLocation
	 * merges them; reads and writes synchronize on this list.
	 */
	ArrayList<LocationCell> cells;
	/**
	 * Used only to locate a brand-new empty location; its results go to LocationChangeCallback.
	 */
	LocationResolver locationScanner;
	/**
	 * 0 means no icon was passed, and the summary card then keeps its current reliability icon.
	 */
	private int iconResId;
	/**
	 * Flag to store whether the location has been changed during the editing session
	 */
	boolean locationEdited;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_details);
		getActionBarCompat().setDisplayHomeAsUpEnabled(true);
		getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_map_address_confirm);
		
		// Saved state takes precedence over the intent; a fresh launch starts with an empty
		// session cell list.
		if(savedInstanceState != null) {
			location = savedInstanceState.getParcelable("location");
			cells = savedInstanceState.getParcelableArrayList("cells");
			iconResId = savedInstanceState.getInt("icon");
		}
		else {
			location = getIntent().getParcelableExtra("location");
			cells = new ArrayList<LocationCell>();
			iconResId = getIntent().getIntExtra("icon", 0);
		}
		
		// A new location with no coordinates and no cells is replaced by a fresh wrapper, dropping
		// any other fields the extra carried.
		if(location == null || (isNewLocation() && isLocationEmpty())) {
			location = new LocationWrapper();
		}
		
		// Card elements
		summaryCard = (LocationSummaryCard) findViewById(R.id.card_summary);
		rulesCard = (LocationRulesCard) findViewById(R.id.card_rules);
		rulesCard.setRulesCardListener(new LocationRulesListener(this, this));
		cellsCard = (LocationCellsCard) findViewById(R.id.card_location_cells);
		cellsCard.setOnCellsUpdateListener(new LocationCellsListener(this, this));
		cellsCard.setLocation(location);
		gpsCard = (LocationGpsCard) findViewById(R.id.card_location_gps);
		gpsCard.setOnPositionUpdateListener(new LocationGpsListener(this, this));
		wifiCard = (LocationWiFiCard) findViewById(R.id.card_location_wifi);
		wifiCard.setWiFiCardListener(new LocationWifiListener(this, this));
		scanAreaCard = (LocationScanAreaCard) findViewById(R.id.card_scan_area_edit);
		scanAreaCard.setOnScanRequestedListener(new DeleteAllDataCallback(this, this));
		
		// Services
		locationScanner = new LocationResolver(this);
		locationScanner.setResultListener(new LocationChangeCallback(this));
		
		// Starts unset, so only changes made after this point make back ask for confirmation.
		locationEdited = false;
		
		showScanArea();
		
		refreshViews();
		
		// Only a brand-new, empty location triggers an automatic scan, shown with the progress
		// dialog; with location services off, a yes/no dialog is shown instead.
		if(isNewLocation() && isLocationEmpty()) {
			if(LocationUtils.locationServicesEnabled(this)) {
				showProgress();
				locationScanner.start();
			}
			else {
				showLocationServicesDisabled();
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("location", location);
		outState.putParcelableArrayList("cells", cells);
		outState.putInt("icon", iconResId);
	}
	
	@Override
	protected void onDestroy() {
		// Resolves the scanner without a location and drops the progress dialog before the window
		// goes away.
		locationScanner.resolveWithoutLocation();
		dismissProgress();
		super.onDestroy();
	}

	private void showScanArea(){
		scanAreaCard.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected String getScreenName() {
		return getString(R.string.activity_location_details);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Home acts as the confirm action (onCreate gives it a confirm icon), so it saves
			// instead of only navigating up.
			case android.R.id.home :
				saveLocation();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	final boolean isNewLocation() {
		// An id of 0 marks a location that has not been stored yet.
		return location == null || location.getId() == 0;
	}
	
	private boolean isLocationEmpty() {
		synchronized(cells) {
			// Empty means both coordinates are 0, no stored cells and no session cells; a location
			// at (0, 12.5) is not empty.
			return (location.getLatitude() == 0d && location.getLongitude() == 0d && location.getCells().size() == 0 && cells.size() == 0);
		}
	}
	
	final void refreshViews() {
		if(StringUtils.validString(location.getLabel())) {
			setTitle(location.getLabel());
		}
		
		// GPS card update
		gpsCard.setLocation(location);
		
		// Cells card update
		synchronized(cells) {
			// The count shown is stored cells plus session cells.
			int cellCount = location.getCells().size() + cells.size();
			cellsCard.setCellsCount(cellCount);
		}
		
		if(iconResId != 0){
			summaryCard.setReliabilityIcon(iconResId);
		}
		// Summary card update
		synchronized(cells) {
			// A throwaway wrapper merges stored and session cells so reliability and battery
			// reflect what a save would store, without changing location itself.
			final LocationWrapper tempConstructLocationWrapper = new LocationWrapper(location.getLabel());
			tempConstructLocationWrapper.setLatitude(location.getLatitude());
			tempConstructLocationWrapper.setLongitude(location.getLongitude());
			tempConstructLocationWrapper.setCells(new HashSet<LocationCell>(location.getCells()));
			for(LocationCell cell : cells) {
				tempConstructLocationWrapper.addCell(cell);
			}
			
			summaryCard.setReliabilityValue(tempConstructLocationWrapper.getReliability());
			
			// Battery level: 1 when any cell exists, else 2 when both coordinates are non-zero,
			// else 0; for example, no cells and (45.1, 7.6) gives 2, while (0, 7.6) gives 0.
			if(tempConstructLocationWrapper.getCells().size() > 0){
				summaryCard.setBatteryValue(1);
			}
			else if((tempConstructLocationWrapper.getLatitude() != 0d && tempConstructLocationWrapper.getLongitude() != 0d)){
				summaryCard.setBatteryValue(2);
			}
			else{
				summaryCard.setBatteryValue(0);
			}
		}
		
		// Unsaved locations cannot have rules yet, so the rule lookup is skipped and 0 is shown.
		if(!isNewLocation()) {
			int size = Solbenia.loadAllRulesUsingLocation(this, location).size();
			rulesCard.setRulesCount(size);
		}
		else {
			rulesCard.setRulesCount(0);
		}
		
		// WiFi card update
		if(location != null && StringUtils.validString(location.getWifi())) {
			wifiCard.setWiFiNetwork(location.getWifi());
		}
		else {
			// A dash is shown when no network is chosen.
			wifiCard.setWiFiNetwork("-");
		}
	}
	
	/**
	 * Session cells are merged into the location before any save; cells it already contains are
	 * skipped.
	 */
	private void saveLocation() {
		synchronized(cells) {
			for(LocationCell cell : cells) {
				if(!location.getCells().contains(cell)) {
					location.addCell(cell);
				}
			}
		}
		
		// A new location goes to the label dialog instead of being stored here; that dialog's OK
		// and Cancel listeners decide what happens next.
		if(isNewLocation()) {
			showLabelDialog();
		}
		else {
			AccountManager2.getInstance().saveLocation(this, location);
			// The rules using the place get its new data
			sendBroadcast(new Intent(this, LocationUpdatedReceiver.class).putExtra("location", location));
			Toast.makeText(this, R.string.success_saved, Toast.LENGTH_SHORT).show();
			closeActivity();
		}
	}
	
	private void showLabelDialog() {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	final View view = getLayoutInflater().inflate(R.layout.dialog_location_label, null);
    	final EditText editText = (EditText) view.findViewById(R.id.edit_label);
    	builder.setView(view);
    	builder.setPositiveButton(android.R.string.ok, new LocationNameSaveListener(this, editText, this));
    	builder.setNegativeButton(android.R.string.cancel, new DetailsCancelListener(this));
    	builder.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request codes 4321 and 1234 are both treated as results carrying a picked position, like
		// the one PickLocationMapsActivity returns; any other successful result is read as a Wi-Fi
		// pick.
		boolean gpsRequest = requestCode == 4321 || requestCode == 1234;
		if(gpsRequest && resultCode == RESULT_OK) {
			LocationWrapper updatedLocation = data.getParcelableExtra("location");
			// A true "cells" extra means the collected cells are dropped along with the old
			// position.
			boolean locationChanged = data.getBooleanExtra("cells", false);
			if(updatedLocation != null) {
				location.setAddress(updatedLocation.getAddress());
				location.setLatitude(updatedLocation.getLatitude());
				location.setLongitude(updatedLocation.getLongitude());
				
				// Remember that location has been edited
				locationEdited = true;
				
				if(locationChanged) {
					clearCells();
				}
				refreshViews();
			}
		}
		else if(resultCode == RESULT_OK) {
			// The name arrives in the "wifi" extra set by WifiListActivity; an invalid string
			// leaves everything unchanged.
			String selectedWiFi = data.getStringExtra("wifi");
			if(StringUtils.validString(selectedWiFi)) {
				location.setWifi(selectedWiFi);
				
				// Remember that location has been edited
				locationEdited = true;
				
				refreshViews();
			}
		}
	}
	
	final void showProgress() {
		// The dialog is created once and then only re-shown, so the cancel listener is attached
		// just on creation.
		if(progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		else if(progressDialog == null) {
			progressDialog = ProgressDialog.show(this, "", getString(R.string.scanning), true);
			progressDialog.setCancelable(true);
			// Cancelling the dialog with back goes to DetailsCancelCallback.
			progressDialog.setOnCancelListener(new DetailsCancelCallback(this));
		}
	}
	
	final void dismissProgress() {
		try {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		catch (IllegalArgumentException e) {
			// NOTE: catch the exception but do nothing (the alert is currently not shown)
		}
	}
	
	/**
	 * Same message as showConfirmClearDialog; only the yes and no listeners differ.
	 */
	final void showConfirmDeleteCellsDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.dialog_confirm_delete_section_data);
		builder.setPositiveButton(android.R.string.yes, new DetailsRefreshListener(this));
		builder.setNegativeButton(android.R.string.no, new DetailsDismissListener(this));
		builder.create().show();
	}
	
	final void clearLocation() {
		// The flag is raised only when something was actually set, so clearing an already empty
		// position does not make back prompt.
		if(location.getLatitude() != 0d || location.getLongitude() != 0d || StringUtils.validString(location.getAddress())) {
			locationEdited = true;
		}
		location.setLatitude(0d);
		location.setLongitude(0d);
		location.setAddress("");
		refreshViews();
	}
	
	final void showConfirmClearDialog(Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.dialog_confirm_delete_section_data);
		builder.setPositiveButton(android.R.string.yes, new DetailsRescanListener(this));
		builder.setNegativeButton(android.R.string.no, new DetailsDialogCloseListener(this));
		builder.create().show();
	}
	
	/**
	 * As with clearLocation, the flag is set only when a network was set.
	 */
	final void clearWifi() {
		if(StringUtils.validString(location.getWifi())) {
			locationEdited = true;
		}
		location.setWifi("");
		refreshViews();
	}
	
	/**
	 * refreshViews runs while still holding the lock on cells and locks it again; Java monitors
	 * are reentrant, so the nested lock does not block.
	 */
	final void clearCells() {
		synchronized(cells) {
			if(cells.size() > 0 || location.getCells().size() > 0) {
				locationEdited = true;
			}
			cells.clear();
			location.getCells().clear();
			refreshViews();
		}
	}
	
	final void showLocationServicesDisabled() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.location_services_disabled));
		builder.setPositiveButton(android.R.string.yes, new LocationSettingsIntentListener(this));
		builder.setNegativeButton(android.R.string.no, new DetailsCloseListener(this));
		builder.show();
	}
	
	@Override
	public void onBackPressed() {
		// Unsaved changes lead to a yes/no dialog instead of closing at once.
		if(locationEdited) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(R.string.dialog_location_edited_message);
			dialogBuilder.setPositiveButton(android.R.string.yes, new DetailsResetListener(this));
			dialogBuilder.setNegativeButton(android.R.string.no, new DetailsNeutralListener(this));
			dialogBuilder.create().show();
		}
		else {
			closeActivity();
		}
	}
	
	/**
	 * Stops the cells card scan and resolves the scanner without a location before finishing, then
	 * plays the slide-out-to-the-right transition.
	 */
	final void closeActivity() {
		cellsCard.stopScanning();
		locationScanner.resolveWithoutLocation();
		finish();
		overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
	}
	
}
