/*
 * Looks up addresses matching a place name off the UI thread. The platform Geocoder is tried
 * first, limited to a box when bounds are given; if it throws an IOException, the name is
 * URL-encoded and sent through AddressGeocoder.getFromUrl, and the JSON places array is turned
 * into Address objects. The listener gets onPrepare on the UI thread before the work, then
 * onSuccess with the list, or onFailure when the result is null.
 */
package com.solbenia.commons.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForwardGeocodeTask extends AsyncTask<Object, Void, List<Address>> {

    final AddressGeocoder geocoder;

    private AddressListCallback mOnGetLatLngListener;

    public ForwardGeocodeTask(final AddressGeocoder geocoder, AddressListCallback listener) {
        super();
        this.geocoder = geocoder;
        mOnGetLatLngListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mOnGetLatLngListener != null) {
            mOnGetLatLngListener.onPrepare();
        }
    }

    @Override
    protected List<Address> doInBackground(Object... params) {
        // Positions must match AddressGeocoder.getLatLngFromAddress: name, boxed Integer
        // maxResults, then optional bounds.
        String address = (String) params[0];
        int maxResults = (Integer) params[1];
        LatLngBounds bounds = null;
        // A third element may itself be null, which keeps bounds null and selects the unbounded
        // search.
        if (params.length == 3) {
            bounds = (LatLngBounds) params[2];
        }

        // Results are requested in the device's configured locale.
        Locale locale = geocoder.mContext.getResources().getConfiguration().locale;

        List<Address> addressList = null;
        Geocoder geocoderLatLng = new Geocoder(geocoder.mContext, locale);
        try {
            // The bounded call takes lower-left latitude and longitude, then upper-right latitude
            // and longitude, taken here from the southwest and northeast corners.
            if (bounds != null) {
                addressList = geocoderLatLng.getFromLocationName(address, maxResults,
                        bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude);
            } else {
                addressList = geocoderLatLng.getFromLocationName(address, maxResults);
            }
        } catch (IOException e) {
            SolbeniaLog.error("Geocoder", e.getMessage(), e);
            // fall back to the remote geocoder service
            try {
                // Encoding keeps spaces and slashes in the name from breaking the path; "Main St"
                // becomes "Main+St".
                address = URLEncoder.encode(address, "UTF-8");
                String url = String.format("/geocoder/%s", address);
                JSONObject jsonObject = geocoder.getFromUrl(url);
                if (jsonObject != null) {
                    // If getFromUrl returned null, addressList stays null and the listener later
                    // gets onFailure.
                    addressList = getAddresses(jsonObject);
                }
            } catch (UnsupportedEncodingException e1) {
                SolbeniaLog.error("Geocoder", e.getMessage(), e1);
            }
        }

        return addressList;
    }

    /**
     * Expects a places array whose items have lat, lng and address; any missing or mistyped key
     * drops the partial list and returns null.
     */
    private List<Address> getAddresses(JSONObject jsonObject) {
        List<Address> addressList = null;
        try {
            addressList = new ArrayList<Address>();
            JSONArray jsonArray = jsonObject.getJSONArray("places");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                Address address = new Address(Locale.getDefault());
                address.setLatitude(jsonObject.getDouble("lat"));
                address.setLongitude(jsonObject.getDouble("lng"));
                String addressString = jsonObject.get("address").toString();
                address.setAddressLine(0, geocoder.getFirstAddressLine(addressString));
                address.setAddressLine(1, geocoder.getSecondAddressLine(addressString));
                addressList.add(address);
            }
        } catch (JSONException e) {
            SolbeniaLog.error("Geocoder", e.getMessage(), e);
            addressList = null;
        }
        return addressList;
    }

    @Override
    protected void onPostExecute(List<Address> result) {
        super.onPostExecute(result);
        if (mOnGetLatLngListener != null) {
            // Only null counts as failure; an empty list is still passed to onSuccess.
            if (result != null) {
                mOnGetLatLngListener.onSuccess(result);
            } else {
                mOnGetLatLngListener.onFailure();
            }
        }
    }

}
