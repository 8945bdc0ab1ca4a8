/*
 * Part of the replacement of the app's own server (SolbeniaServer): the weather service under
 * /engine/weather that the WEATHER module calls through WeatherRESTClient (the temperature now and
 * the forecast for a place, asked for by a rule's trigger, "tr", or condition, "cc"). The weather
 * itself is not rebuilt: setForecast stores the forecast of a place, and a request gets that of the
 * nearest stored place within RADIUS degrees, else an answer with valid false. Temperatures are
 * whole degrees Celsius, as strings.
 */
package com.solbenia.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherApi {

	private static final double RADIUS = 0.5;

	private final List<JsonObject> places = new ArrayList<JsonObject>();
	private final SolbeniaServer server;

	private WeatherApi(SolbeniaServer server) {
		this.server = server;
	}

	static WeatherApi register(SolbeniaServer server) {
		WeatherApi api = new WeatherApi(server);
		server.route("GET", "/engine/weather/{kind}/temperature/{ruleId}/{lat}/{lon}", r -> {
			JsonObject place = api.nearest(r);
			if (place == null)
				return SolbeniaServer.obj("valid", false);
			return SolbeniaServer.obj("valid", true, "place", place.get("place"),
					"temperature", place.getAsJsonObject("forecast").get("temp"));
		});
		server.route("GET", "/engine/weather/{kind}/forecast/{ruleId}/{lat}/{lon}", r -> {
			JsonObject place = api.nearest(r);
			if (place == null)
				return SolbeniaServer.obj("valid", false);
			return SolbeniaServer.obj("valid", true, "place", place.get("place"), "forecast", place.get("forecast"));
		});
		return api;
	}

	/**
	 * Stores today's forecast of a place: condition is one of sunny, partially cloudy, cloudy,
	 * rainy, thunderstorms, snow, foggy.
	 */
	public void setForecast(String place, double latitude, double longitude, String condition, int temp, int low, int high) {
		synchronized (server) {
			String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
			JsonObject forecast = SolbeniaServer.obj("condition", condition, "date", today, "temp", String.valueOf(temp),
					"low", String.valueOf(low), "high", String.valueOf(high));
			places.removeIf(p -> p.get("place").getAsString().equals(place));
			places.add(SolbeniaServer.obj("place", place, "lat", latitude, "lon", longitude, "forecast", forecast));
		}
	}

	private JsonObject nearest(SolbeniaServer.Request r) {
		double lat;
		double lon;
		try {
			lat = Double.parseDouble(r.param("lat"));
			lon = Double.parseDouble(r.param("lon"));
		} catch (NumberFormatException e) {
			throw new SolbeniaServer.Failure(400, "not a position: " + r.param("lat") + "/" + r.param("lon"));
		}
		JsonObject nearest = null;
		double best = RADIUS;
		for (JsonObject place : places) {
			double distance = Math.hypot(place.get("lat").getAsDouble() - lat, place.get("lon").getAsDouble() - lon);
			if (distance <= best) {
				best = distance;
				nearest = place;
			}
		}
		return nearest;
	}
}
