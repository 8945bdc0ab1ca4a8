/*
 * Forecast trigger that fires on the thunderstorms label, with the weather4 title and icon
 * resources, and otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for thunder storm weather conditions forecast
 */
public class TR_WeatherThunderstorms extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 4, the position of "thunderstorms" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.THUNDERSTORMS);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather4_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather4;
	}
}
