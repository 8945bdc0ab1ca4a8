package com.solbenia.commons.location;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.StringResources;
import com.solbenia.commons.ViewIds;
import com.solbenia.commons.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Map screen to pick a place: a long press, an address search (with suggestions) or the "my
 * location" button places the red marker, the card at the bottom shows its address and confirms it.
 * Started with the extras "Marker" (LocationWrapper, the place being edited) and "Location" (android
 * Location, the map centre); both may be absent.
 */
public class SolbeniaMapsActivity extends LocationActivity {

    List<Address> mAddresses = new ArrayList<Address>();
    AddressListAdapter mListAdapter;
    MapAddressView mAddressView;
    LocationWrapper mMarkerLocation;
    MapFragment mMapsFragment;
    ProgressDialog mProgressDialog;

    private SearchView mSearchView;
    private MenuItem mSearchItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_maps);

        if (savedInstanceState != null) {
            mMarkerLocation = savedInstanceState.getParcelable("Marker");
        } else {
            mMarkerLocation = getIntent().getParcelableExtra("Marker");
        }

        mAddressView = (MapAddressView) findViewById(ViewIds.layout_address);
        mAddressView.setAddressViewEventsListener(new ConfirmLocationHandler(this));

        mListAdapter = new AddressListAdapter(this, this);
        ((ListView) findViewById(ViewIds.lst_addresses)).setAdapter(mListAdapter);

        mMapsFragment = (MapFragment) getFragmentManager().findFragmentById(ViewIds.main_content_frame);
        if (mMapsFragment == null) {
            mMapsFragment = MapFragment.newInstance(getCurrentLocation(), mMarkerLocation, new ArrayList<LocationWrapper>());
            getFragmentManager().beginTransaction().add(ViewIds.main_content_frame, mMapsFragment).commit();
        }
        mMapsFragment.setAddMarkerInCenter(true);
        mMapsFragment.setOnMapEventListener(new MapEventsHandler(this, this));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putParcelable("Marker", mMarkerLocation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mSearchView = new SearchView(this);
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this, this));
        mSearchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        mSearchItem = menu.add(Menu.NONE, ViewIds.ab_ic_action_search, Menu.NONE, android.R.string.search_go);
        mSearchItem.setIcon(android.R.drawable.ic_menu_search);
        mSearchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        mSearchItem.setActionView(mSearchView);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        cancelActivity();
    }

    public LocationWrapper getMarkerLocation() {
        return mMarkerLocation;
    }

    /**
     * Returns the confirmed place to the caller under "location".
     */
    public void confirmLocation(LocationWrapper location) {
        Intent data = new Intent();
        data.putExtra("location", location);
        setResult(RESULT_OK, data);
        cancelActivity();
    }

    protected void cancelActivity() {
        finish();
    }

    void closeSearchView() {
        if (mSearchView != null)
            mSearchView.clearFocus();
        if (mSearchItem != null)
            mSearchItem.collapseActionView();
    }

    void showLocationServicesEnableDialog() {
        new AlertDialog.Builder(this)
                .setMessage(StringResources.location_services_disabled)
                .setPositiveButton(StringResources.yes, new LocationSettingsClickListener(this))
                .setNegativeButton(StringResources.no, new DismissDialogListener(this))
                .show();
    }

    String getAddress(Address address) {
        return getAddress(address.getAddressLine(0), address.getAddressLine(1));
    }

    /**
     * Joins the two lines with ", ", skipping the ones StringUtils.validString rejects.
     */
    String getAddress(String addressLineOne, String addressLineTwo) {
        StringBuilder address = new StringBuilder();
        if (StringUtils.validString(addressLineOne))
            address.append(addressLineOne);
        if (StringUtils.validString(addressLineTwo)) {
            if (address.length() > 0)
                address.append(", ");
            address.append(addressLineTwo);
        }
        return address.toString();
    }

}
