/*
 * Holds one forecast entry: a condition, a date, and the current, low and high temperatures stored
 * as strings. The temperatures are exposed as Celsius or Fahrenheit numbers.
 */
package com.solbenia.sdk.module.weather.rest.model;

public class WeatherForecast {

	private String condition;
	
	private String date;
	
	private String temp;
	
	private String low;
	
	private String high;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * The stored string is read as whole degrees, so a value such as "21.5", or null, makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public double getTempCelsius() {
		return Integer.parseInt(temp);
	}
	
	public double getTempFahrenheit() {
		// Fahrenheit is 1.8 * Celsius + 32, e.g. 10 gives 50.
		return 1.8 * getTempCelsius() + 32;
	}
	
	public double getHighCelsius() {
		return Integer.parseInt(high);
	}
	
	public double getHighFahrenheit() {
		return 1.8 * getHighCelsius() + 32;
	}
	
	public double getLowCelsius() {
		return Integer.parseInt(low);
	}

	public double getLowFahrenheit() {
		return 1.8 * getLowCelsius() + 32;
	}
	
	
}
