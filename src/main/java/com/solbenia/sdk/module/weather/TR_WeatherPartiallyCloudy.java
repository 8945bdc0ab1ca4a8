/*
 * Forecast trigger that fires on the partially cloudy label, with the weather1 title and icon
 * resources, and otherwise uses the base class's fetch and match logic.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;

/**
 * Trigger for partially cloudy weather conditions forecast
 */
public class TR_WeatherPartiallyCloudy extends TR_WeatherAbstract {

	@Override
    protected int getWeatherCode() {
	    // Resolves to 1, the position of "partially cloudy" in the conditions array.
	    return WeatherCondition.codeFromLabel(WeatherCondition.PARTIALLY_CLOUDY);
    }

	@Override
	protected int getWeatherIcon() {
		return com.solbenia.sdk.DrawableResourceIds.mod_weather1_com_c_weatherfore_normal;
	}

	@Override
	protected int getWeatherDescription() {
		return ResourceIds.mod_weather_com_c_weather1;
	}
}
