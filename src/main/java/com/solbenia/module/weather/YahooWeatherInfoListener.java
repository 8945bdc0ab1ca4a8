package com.solbenia.module.weather;

/**
 * Yahoo weather info listener
 * 
 */
public interface YahooWeatherInfoListener {
	/**
	 * Receives a query result. WeatherService treats null as a failed lookup and asks again.
	 */
	public void gotWeatherInfo(WeatherInfo weatherInfo);
}
