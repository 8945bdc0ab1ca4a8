/*
 * Forecast trigger that fires on the snow label, with the weather5 title and icon resources, and
 * otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for snowy weather conditions forecast
 */
public class TR_WeatherSnow extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 5, the position of "snow" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.SNOW);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather5_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather5;
	}
}
