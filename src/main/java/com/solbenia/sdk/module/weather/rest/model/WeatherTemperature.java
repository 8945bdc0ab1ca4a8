/*
 * Holds the place, the temperature string and the validity flag of a temperature reply, and
 * exposes the temperature in Celsius or Fahrenheit.
 */
package com.solbenia.sdk.module.weather.rest.model;

public class WeatherTemperature {
	
	private String place;
	
	private String temperature;
	
	private boolean valid;

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
	
	public double getTempCelsius() {
			return Integer.parseInt(temperature);
	}
	
	public double getTempFahrenheit() {
		// Computed as 1.8 * Celsius + 32, e.g. 20 gives 68.
		return getTempCelsius()*1.8+32;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
}
