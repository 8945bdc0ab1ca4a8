/*
 * Shows a map centered on a given location, with blue pins for a list of locations and one red pin
 * for the selected one. The arguments "Location", "Marker" and "Markers" are read in onCreateView,
 * which obtains the map from the MapView and calls buildMap; setCenterLocation later clears the
 * map and rebuilds it from the same fields. Only the marker held in mMarkerItem is replaced by
 * long clicks or replaceCurrentMarker, while the blue pins stay. MapView lifecycle steps are
 * forwarded from the fragment's callbacks, and map events reach a MapEventListener through the two
 * listener classes.
 */
package com.solbenia.commons.location;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.ViewIds;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;

public class MapFragment extends Fragment {

    private GoogleMap mMap;
    private MapView mMapView;

    /**
     * Drawn as the red pin; null when no "Marker" argument was given.
     */
    private LocationWrapper mMarkerLocation;
    private Location mCenterLocation;
    private ArrayList<LocationWrapper> mMarkerLocations;
    /**
     * Must be set before onCreateView for the first build to use it; it only takes effect when
     * there is no marker location.
     */
    private boolean mAddMarkerInCenter;

    /**
     * The single replaceable red pin; blue pins are not tracked and leave only when the map is
     * cleared.
     */
    private Marker mMarkerItem;

    /**
     * -1 means not yet computed; buildMap derives it once, and centerInLatLng raises it on each
     * call.
     */
    private int mZoomLevel;

    /**
     * Package-visible so MyLocationClickListener can reach it.
     */
    MapEventListener mOnMapEventListener;

    /**
     * With no selected marker, a red pin appears at the center only when
     * setAddMarkerInCenter(true) was called.
     */
    public static MapFragment newInstance(Location place, ArrayList<LocationWrapper> markers) {
        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Location", place);
        bundle.putParcelableArrayList("Markers", markers);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    public static MapFragment newInstance(Location place, LocationWrapper marker,
            ArrayList<LocationWrapper> markers) {
        MapFragment mapFragment = new MapFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Location", place);
        bundle.putParcelable("Marker", marker);
        bundle.putParcelableArrayList("Markers", markers);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    /**
     * Rebuilds the map, so it must only be called after onCreateView has set mMap. Everything
     * already on the map is cleared first.
     */
    protected void setCenterLocation(Location centerLocation) {
        mCenterLocation = centerLocation;
        mMap.clear();
        // clear already removed the old red pin, so the reference is dropped to keep
        // replaceCurrentMarker from removing it again.
        mMarkerItem = null;
        buildMap();
    }

    public void setOnMapEventListener(MapEventListener listener) {
        mOnMapEventListener = listener;
    }

    public void setAddMarkerInCenter(boolean addMarkerInCenter) {
        this.mAddMarkerInCenter = addMarkerInCenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset only here, so a recreated view keeps the zoom reached earlier by this fragment.
        mZoomLevel = -1;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflating the layout
        View view = inflater.inflate(LayoutIds.fragment_maps, null);

        // getting all the data from the arguments
        mCenterLocation = getArguments().getParcelable("Location");
        mMarkerLocation = getArguments().getParcelable("Marker");
        mMarkerLocations = getArguments().getParcelableArrayList("Markers");
        // A missing list becomes empty so buildMap can iterate it without a null check.
        if (mMarkerLocations == null) {
            mMarkerLocations = new ArrayList<LocationWrapper>();
        }

        mMapView = (MapView) view.findViewById(ViewIds.map);
        // The saved state must reach the MapView before getMap is used.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();

        buildMap();
        return view;
    }

    private void buildMap() {
        // Initializes the maps library so BitmapDescriptorFactory can create pin icons.
        MapsInitializer.initialize(this.getActivity());
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.setMyLocationEnabled(true);
        mMap.setOnMyLocationButtonClickListener(new MyLocationClickListener(this));
        if (mCenterLocation != null) {
            if (mZoomLevel == -1) {
                // The camera zoom must be stored first because getIntermediateZoomLevel works from
                // mZoomLevel; from zoom 2 with maximum 21 the result is 2 + 19 * 3 / 4 = 16.25,
                // truncated to 16.
                mZoomLevel = (int) mMap.getCameraPosition().zoom;
                mZoomLevel = getIntermediateZoomLevel(mMap);
            }
            LatLng centerLatLng = new LatLng(mCenterLocation.getLatitude(),
                    mCenterLocation.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, mZoomLevel));
            // Skipped when a marker location exists, because that location gets the red pin below.
            if (mAddMarkerInCenter && (mMarkerLocation == null)) {
                mMarkerItem = addMarker(centerLatLng, BitmapDescriptorFactory.HUE_RED);
            }
        }
        // Every saved location gets a blue pin, and each addMarker call also notifies the
        // listener.
        for (LocationWrapper markerLocation : mMarkerLocations) {
            LatLng point = new LatLng(markerLocation.getLatitude(), markerLocation.getLongitude());
            addMarker(point, BitmapDescriptorFactory.HUE_BLUE);
        }
        if (mMarkerLocation != null) {
            LatLng point = new LatLng(mMarkerLocation.getLatitude(), mMarkerLocation.getLongitude());
            mMarkerItem = addMarker(point, BitmapDescriptorFactory.HUE_RED);
        }
        // Long clicks move the red pin through MapLongClickListener.
        mMap.setOnMapLongClickListener(new MapLongClickListener(this));
    }

    // moves three quarters of the way from the current zoom level to the maximum one
    private int getIntermediateZoomLevel(GoogleMap map) {
        float maxZoomLevel = map.getMaxZoomLevel();
        // Float arithmetic then truncation: at zoom 16 with maximum 21, 16 + 5 * 3 / 4 = 19.75
        // gives 19.
        return (int) (mZoomLevel + ((maxZoomLevel - mZoomLevel) * 3 / 4));
    }

    public void centerInLatLng(LatLng clickedPoint) {
        if (clickedPoint != null) {
            // Each call zooms further in from the stored level: with maximum 21 the sequence is
            // 16, 19, 20, then 20 again.
            mZoomLevel = getIntermediateZoomLevel(mMap);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(clickedPoint, mZoomLevel));
        }
    }

    /**
     * Plain default pin with no color change and no listener notification, and it is not tracked
     * as the current marker.
     */
    public Marker addMarker(float annotationLatitude, float annotationLongitude) {
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(annotationLatitude,
                annotationLongitude));
        Marker marker = mMap.addMarker(markerOptions);
        // to avoid that the last added marker automatically shows the info
        marker.hideInfoWindow();
        return marker;
    }

    public Marker addMarker(LatLng annotationPosition, float pinColor) {
        MarkerOptions markerOptions = new MarkerOptions().position(annotationPosition);
        Marker marker = mMap.addMarker(markerOptions);
        // to avoid that the last added marker automatically shows the info
        marker.hideInfoWindow();
        marker.setIcon(BitmapDescriptorFactory.defaultMarker(pinColor));
        if (mOnMapEventListener != null) {
            mOnMapEventListener.onMarkerAdded(annotationPosition);
        }
        return marker;
    }

    public void replaceCurrentMarker(LatLng annotationPosition) {
        replaceCurrentMarker(annotationPosition, BitmapDescriptorFactory.HUE_RED);
    }

    public void replaceCurrentMarker(LatLng annotationPosition, float pinColor) {
        // check to keep one annotation at a time
        if (mMarkerItem != null) {
            mMarkerItem.remove();
        }
        // The new pin becomes the tracked one, so the next call removes it.
        mMarkerItem = addMarker(annotationPosition, pinColor);
    }

    /**
     * What is currently on screen; the type fits the bounds parameter of
     * AddressGeocoder.getLatLngFromAddress.
     */
    public LatLngBounds getBounds() {
        VisibleRegion region = mMap.getProjection().getVisibleRegion();
        return region.latLngBounds;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs each lifecycle step forwarded by hand, here and in the methods below.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is destroyed with the fragment's view, the counterpart of its creation in
        // onCreateView.
        mMapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
