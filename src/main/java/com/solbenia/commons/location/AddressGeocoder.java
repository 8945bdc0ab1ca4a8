/*
 * Starts forward and reverse geocoding lookups on background tasks and gives those tasks the
 * helpers they share: the Context for the platform Geocoder, an HTTP fallback that fetches JSON,
 * and the splitting of a comma-separated address into two lines. Each lookup creates a new task
 * and executes it, so results reach the callback that was passed in and are never returned. The
 * tasks read mContext directly and call getFromUrl only after the platform geocoder throws an
 * IOException.
 */
package com.solbenia.commons.location;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressGeocoder {

    private static final String LOG_TAG = "Geocoder";

    /** Setting (system property) that points the fallback geocoder at another server. */
    public static final String GEOCODER_URL_PROPERTY = "solbenia.geocoder.url";

    /**
     * Package-visible so the task classes can build a Geocoder from it and read the configured
     * locale.
     */
    Context mContext;

    public AddressGeocoder(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; a new task is needed per call because an AsyncTask can execute only once.
     */
    public void getAddressFromLatLng(LatLng point, AddressCallback listener) {
        ReverseGeocodeTask task = new ReverseGeocodeTask(this, listener);
        task.execute(new LatLng[] {
            point
        });
    }

    /**
     * Null bounds leave the search unrestricted by region.
     */
    public void getLatLngFromAddress(String address, int maxResults, AddressListCallback listener) {
        getLatLngFromAddress(address, maxResults, null, listener);
    }

    /**
     * The task receives an untyped Object array and casts its elements back by position, so the
     * order address, maxResults, bounds must stay in step with ForwardGeocodeTask; maxResults is
     * autoboxed to Integer.
     */
    public void getLatLngFromAddress(String address, int maxResults, LatLngBounds bounds,
            AddressListCallback listener) {
        ForwardGeocodeTask task = new ForwardGeocodeTask(this, listener);
        task.execute(address, maxResults, bounds);
    }

    // queries the remote geocoder service and parses its answer as JSON
    final JSONObject getFromUrl(String url) {
        // Stays null after any protocol, I/O or JSON failure, so callers must check for null.
        JSONObject jsonResult = null;
        DefaultHttpClient client = new DefaultHttpClient();
        InputStream input = null;
        try {
            // The base comes from the GEOCODER_URL_PROPERTY system property or the built-in
            // default, and url is appended unchanged, so callers pass an already-encoded path that
            // starts with a slash.
            HttpGet request = new HttpGet(System.getProperty(GEOCODER_URL_PROPERTY, "https://geoservice.example/api") + url);
            HttpResponse httpResponse = client.execute(request);
            input = httpResponse.getEntity().getContent();
            InputStreamReader reader = new InputStreamReader(input, "UTF-8");
            StringBuilder builder = new StringBuilder();
            int b;
            // Reads one char at a time until end of stream; the whole body must be a single JSON
            // object.
            while ((b = reader.read()) != -1) {
                builder.append((char) b);
            }
            jsonResult = new JSONObject(builder.toString());
        } catch (ClientProtocolException e) {
            SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
        } catch (IOException e) {
            SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
        } catch (JSONException e) {
            SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
                }
            }
            // Runs whether or not the request succeeded, releasing the connections of the client
            // created for this call.
            client.getConnectionManager().shutdown();
        }
        return jsonResult;
    }

    /**
     * Text before the first comma, or the whole string when there is none; "12 Main St,
     * Springfield" gives "12 Main St".
     */
    final String getFirstAddressLine(String address) {
        int pos = address.indexOf(',');
        return (pos != -1 ? address.substring(0, pos) : address);
    }

    /**
     * Text after the first comma, leading space included, or empty when there is no comma or it is
     * the last character; "12 Main St, Springfield" gives " Springfield", "Main St," gives "".
     */
    final String getSecondAddressLine(String address) {
        int pos = address.indexOf(',');
        if (pos != -1 && pos + 1 < address.length()) {
            return address.substring(pos + 1);
        } else {
            return "";
        }
    }

}
