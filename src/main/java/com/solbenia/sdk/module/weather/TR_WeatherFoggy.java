/*
 * Forecast trigger that fires on the foggy label, with the weather6 title and icon resources, and
 * otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for foggy weather conditions forecast
 */
public class TR_WeatherFoggy extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 6, the position of "foggy" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.FOGGY);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather6_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather6;
	}
}
