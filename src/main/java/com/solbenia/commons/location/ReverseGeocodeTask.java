/*
 * Finds the address at one map point off the UI thread. The platform Geocoder is asked for a
 * single result; if it throws an IOException, the coordinates go to the remote service through
 * AddressGeocoder.getFromUrl and its JSON becomes an Address. On the UI thread the listener then
 * gets onSuccess twice, first with the Address and then with its first two lines joined as text,
 * or onFailure when nothing was found.
 */
package com.solbenia.commons.location;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

class ReverseGeocodeTask extends AsyncTask<LatLng, Void, Address> {

    final AddressGeocoder geocoder;

    private AddressCallback mOnGetAddressListener;

    public ReverseGeocodeTask(final AddressGeocoder geocoder, AddressCallback listener) {
        super();
        this.geocoder = geocoder;
        mOnGetAddressListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mOnGetAddressListener != null) {
            mOnGetAddressListener.onPrepare();
        }
    }

    @Override
    protected Address doInBackground(LatLng... params) {
        // Only the first point is used; AddressGeocoder passes exactly one.
        LatLng point = params[0];
        double lat = point.latitude;
        double lng = point.longitude;

        Locale locale = geocoder.mContext.getResources().getConfiguration().locale;

        Address address = null;
        Geocoder geocoderAddress = new Geocoder(geocoder.mContext, locale);
        try {
            // Asks for at most one match; a null or empty list leaves address null, which becomes
            // onFailure.
            List<Address> addresses = geocoderAddress.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0);
            }
        } catch (IOException e) {
            SolbeniaLog.error("Geocoder", e.getMessage(), e);
            // fall back to the remote geocoder service
            String url = String.format("/geocoder/%f/%f", lat, lng);
            // %f follows the default locale, which may use a decimal comma; the replace turns
            // "/geocoder/40,416775/-3,703790" into "/geocoder/40.416775/-3.703790".
            url = url.replace(",", ".");
            JSONObject jsonObject = geocoder.getFromUrl(url);
            if (jsonObject != null) {
                address = getAddress(jsonObject);
            }
        }

        return address;
    }

    /**
     * Needs lat, lng and address keys; a missing key or wrong type returns null instead of a
     * half-filled Address.
     */
    private Address getAddress(JSONObject jsonObject) {
        Address address = null;
        try {
            address = new Address(Locale.getDefault());
            address.setLatitude(jsonObject.getDouble("lat"));
            address.setLongitude(jsonObject.getDouble("lng"));
            String addressString = jsonObject.get("address").toString();
            address.setAddressLine(0, geocoder.getFirstAddressLine(addressString));
            address.setAddressLine(1, geocoder.getSecondAddressLine(addressString));
        } catch (JSONException e) {
            SolbeniaLog.error("Geocoder", e.getMessage(), e);
            address = null;
        }
        return address;
    }

    /**
     * Joins the lines with ", ", skipping any that StringUtils.validString rejects; "12 Main St"
     * and "Springfield" give "12 Main St, Springfield".
     */
    private String getAddress(String addressLine1, String addressLine2) {
        StringBuffer addressText = new StringBuffer();
        if (StringUtils.validString(addressLine1)) {
            addressText.append(addressLine1);
        }
        if (StringUtils.validString(addressLine2)) {
            if (addressText.length() > 0) {
                addressText.append(", ");
            }
            addressText.append(addressLine2);
        }
        return addressText.toString();
    }

    @Override
    protected void onPostExecute(Address result) {
        super.onPostExecute(result);
        if (mOnGetAddressListener != null) {
            if (result != null) {
                mOnGetAddressListener.onSuccess(result);
                // The text form follows the object form straight away, so listeners receive both
                // for every result.
                mOnGetAddressListener.onSuccess(getAddress(result.getAddressLine(0),
                        result.getAddressLine(1)));
            } else {
                mOnGetAddressListener.onFailure();
            }
        }
    }

}
