/*
 * Forecast trigger that fires on the sunny label, with the weather0 title and icon resources, and
 * otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for sunny weather conditions forecast
 */
public class TR_WeatherSunny extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 0, the position of "sunny" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.SUNNY);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather0_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather0;
	}
}
