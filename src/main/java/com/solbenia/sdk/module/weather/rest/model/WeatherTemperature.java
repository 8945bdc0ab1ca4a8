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
			// Throws NumberFormatException when temperature is null or not a whole number.
			return Integer.parseInt(temperature);
	}
	
	public double getTempFahrenheit() {
		// Computed as 2 * Celsius + 30, e.g. 20 gives 70.
		return getTempCelsius()*2+30;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
	
}
