/*
 * Forecast trigger that fires on the rainy label, with the weather3 title and icon resources, and
 * otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for rainy weather conditions forecast
 */
public class TR_WeatherRainy extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 3, the position of "rainy" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.RAINY);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather3_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather3;
	}
}
