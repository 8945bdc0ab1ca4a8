/*
 * Forecast trigger that fires on the cloudy label, with the weather2 title and icon resources, and
 * otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for cloudy weather conditions forecast
 */
public class TR_WeatherCloudy extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 2, the position of "cloudy" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.CLOUDY);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather2_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather2;
	}
}
