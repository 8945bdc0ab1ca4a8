/*
 * Periodically fetches the temperature at a configured position and fires the rule when the value
 * passes a TemperatureFilter. The scheduler calls onTimeout about every five hours. onTimeout asks
 * WeatherRESTClient for the temperature and handles the answer in a callback instead of waiting.
 * On a match, the callback builds a TEMPERATURE variable naming the filter and a place, then calls
 * trigger. Invalid responses, failures and non-matching values fire nothing.
 */
package com.solbenia.sdk.module.weather;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.module.weather.editors.VT_Position_Editor;
import com.solbenia.sdk.module.weather.model.TemperatureFilter;
import com.solbenia.sdk.module.weather.rest.WeatherRESTClient;
import com.solbenia.sdk.module.weather.rest.model.WeatherTemperature;
import com.solbenia.sdk.module.weather.types.VT_TemperatureFilter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fires when the selected temperature threshold is reached.<br>
 * <br>
 * Information provided: temperature value.
 */
public class TR_Temperature extends AbstractAlarmTrigger {
	
	/**
	 * The default repetition interval, in msec
	 */
	private static final long REPEAT_INTERVAL = 5 * 3600 * 1000L;
	
	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> params) {
		// The interval is the same for every rule: 5 * 3600 * 1000 = 18,000,000 ms, which is five
		// hours.
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void declareParameters() {
		declareParameter("POSITION", "LOCATION", "POSITION", true);
		declareParameter("TEMPERATURE", "WEATHER", "TEMPERATURE-FILTER", true);
	}

	@Override
	protected void declareVariables() {
	    // The variable's value is the formatted sentence built in onTimeout's callback, not the
	    // raw number.
	    declareVariable("TEMPERATURE", "CORE", "STRING");
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_weather_com_c_temperature);
		ui_setIconResource_Normal(com.solbenia.sdk.DrawableResourceIds.mod_weather_com_c_tempfore_normal);
		ui_setParameterTitleResource("POSITION", ResourceIds.mod_location_com_c_out_par_area_title);
		ui_setParameterTitleResource("TEMPERATURE", ResourceIds.mod_weather_com_c_temperature_title);
		ui_setVariableTitleResource("TEMPERATURE", ResourceIds.mod_weather_com_c_temperature_title);
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		if (parameterId.equals("POSITION")) {
			return new VT_Position_Editor();
		}
		return super.ui_createEditorForParameter(parameterId);
	}
	
	@Override
	@SuppressLint("DefaultLocale")
    protected void onTimeout(final String ruleId, Map<String, Object> params) {
		// These values are held in final locals so the anonymous callback, which may run after
		// onTimeout returns, can use them.
		final Context context = TR_Temperature.this.getContext();
		final Position position = (Position) params.get("POSITION");
		final TemperatureFilter filter = (TemperatureFilter) params.get("TEMPERATURE");
		final float latitude = (float) position.getLatitude();
		final float longitude = (float) position.getLongitude();
	    try {
			WeatherRESTClient.getInstance().getWeatherTemperature(context, latitude, longitude, ruleId, new ResponseCallback<WeatherTemperature>() {
				
				@Override
				public void onSuccess(WeatherTemperature t) {
					// An invalid response is dropped without logging or firing.
					if (!t.isValid()) {
						/** no needed feedback */
						return;
					}
					double temperature = t.getTempCelsius();
				    int type = filter.getType();
			    	// Filter type 0 switches to the Fahrenheit reading; every other type keeps
			    	// Celsius.
			    	if (type == 0) {
			    		temperature = t.getTempFahrenheit();
			    	}
				    SolbeniaLog.info(WeatherParams.LOG_TAG, "current temperature = " + temperature);
				    // Truncation toward zero comes before the test, so 29.9 is compared as 29.
				    if (filter.filter((int)temperature)) {
				    	Map<String, Object> vars = new HashMap<String, Object>();
				    	// The place is chosen in this order: the position's address, then the
				    	// place from the response, then the coordinates to one decimal. For
				    	// example, 45.07 and 7.68 give ( 45.1 , 7.7 ), with the decimal separator
				    	// set by the default locale.
				    	String place = position.getAddress();
				    	if (!StringUtils.validString(place)) {
				    		/** try to get place from the REST response */
				    		place = t.getPlace();
				    	}
				    	if (!StringUtils.validString(place)) {
				    		/** else fall back to coordinates */
				            place = String.format("( %.1f , %.1f )", position.getLatitude(), position.getLongitude());
				    	}
				    	// The resource string is a format that receives the filter's text first
				    	// and the place second.
				    	vars.put("TEMPERATURE", String.format(context.getString(ResourceIds.mod_weather_com_temperature_var),VT_TemperatureFilter.getStringRepresentation(filter, getContext()),place));
				    	TR_Temperature.this.trigger(ruleId, vars);
				    }
				}
				
				@Override
				public void onSuccess(JSONObject response) {
				}
				
				@Override
				public void onFailure(String description, Exception e) {
					SolbeniaLog.error(WeatherParams.LOG_TAG, description, e);
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while issuing the request are logged here; failures reported later
			// go to onFailure.
			SolbeniaLog.error(WeatherParams.LOG_TAG, e.getMessage(), e);
		}
	}
}
