package com.solbenia.sdk.module.weather.rest.model;

/**
 * The forecast for a place as the server sends it; valid is false when it has none.
 */
public class WeatherForecastWrapper {

	private boolean valid;

	private String place;

	private WeatherForecast forecast;

	public boolean isValid() {
		return valid;
	}

	public String getPlace() {
		return place;
	}

	public WeatherForecast getForecast() {
		return forecast;
	}

}
