/*
 * Part of the replacement servers (SolbeniaServer): the fallback geocoder that AddressGeocoder calls
 * when Android's Geocoder fails (GET /api/geocoder/{address} and /api/geocoder/{lat}/{lng}), and the
 * static map images of LocationWrapper.getMap (the map renderer is not rebuilt: the server's
 * placeholder image under /static/). The geocoder answers from a gazetteer of places given through
 * addPlace: a search returns the places whose address holds every word of the query, a reverse
 * lookup the nearest place within MAX_DISTANCE metres. register sets the client settings
 * solbenia.geocoder.url and solbenia.staticmaps.url to this server.
 */
package com.solbenia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solbenia.commons.location.AddressGeocoder;
import com.solbenia.commons.location.LocationWrapper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class GeoServiceApi {

	public static final String GEOCODER_PROPERTY = AddressGeocoder.GEOCODER_URL_PROPERTY;
	public static final String STATIC_MAPS_PROPERTY = LocationWrapper.STATIC_MAPS_URL_PROPERTY;
	static final double MAX_DISTANCE = 1000;

	private final SolbeniaServer server;
	/** Address to {lat, lng}, in the order given. */
	private final Map<String, double[]> places = new LinkedHashMap<String, double[]>();

	private GeoServiceApi(SolbeniaServer server) {
		this.server = server;
	}

	/** Adds the routes to the server and points the geocoder and the static maps at it. */
	public static GeoServiceApi register(SolbeniaServer server) {
		GeoServiceApi api = new GeoServiceApi(server);
		server.route("GET", "/geocoder/{address}", r -> {
			String[] words = r.param("address").replace('+', ' ').toLowerCase(Locale.ROOT).split("[\\s,]+");
			JsonArray found = new JsonArray();
			for (Map.Entry<String, double[]> place : api.places.entrySet()) {
				String address = place.getKey().toLowerCase(Locale.ROOT);
				boolean all = true;
				for (String word : words)
					all &= address.contains(word);
				if (all)
					found.add(place(place.getKey(), place.getValue()));
			}
			return SolbeniaServer.obj("places", found);
		});
		server.route("GET", "/geocoder/{lat}/{lng}", r -> {
			double lat;
			double lng;
			try {
				lat = Double.parseDouble(r.param("lat"));
				lng = Double.parseDouble(r.param("lng"));
			} catch (NumberFormatException e) {
				throw new SolbeniaServer.Failure(400, "bad coordinates");
			}
			Map.Entry<String, double[]> nearest = null;
			double best = MAX_DISTANCE;
			for (Map.Entry<String, double[]> place : api.places.entrySet()) {
				double distance = distance(lat, lng, place.getValue()[0], place.getValue()[1]);
				if (distance <= best) {
					best = distance;
					nearest = place;
				}
			}
			if (nearest == null)
				throw new SolbeniaServer.Failure(404, "no address near " + lat + "," + lng);
			return place(nearest.getKey(), nearest.getValue());
		});
		System.setProperty(GEOCODER_PROPERTY, server.getBaseUrl());
		System.setProperty(STATIC_MAPS_PROPERTY, server.getRootUrl() + "/static/maps/api/staticmap");
		return api;
	}

	/** A place of the gazetteer, e.g. "Main Street 1, Springfield". */
	public GeoServiceApi addPlace(String address, double lat, double lng) {
		synchronized (server) {
			places.put(address, new double[] { lat, lng });
		}
		return this;
	}

	private static JsonObject place(String address, double[] latLng) {
		return SolbeniaServer.obj("lat", latLng[0], "lng", latLng[1], "address", address);
	}

	/** Great-circle distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
