/*
 * Base class for forecast triggers. A trigger fires when the forecast condition at a configured
 * position equals the condition its subclass names. Every five hours, onTimeout requests a
 * forecast from WeatherRESTClient. The callback turns the forecast's label into a code with
 * WeatherCondition.codeFromLabel and compares it with getWeatherCode. On a match it builds a
 * WEATHERSTATUS string from the subclass description and a place, then calls trigger. Subclasses
 * supply only the code, the title and the icon.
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
import com.solbenia.sdk.module.weather.WeatherParams.WeatherCondition;
import com.solbenia.sdk.module.weather.editors.VT_Position_Editor;
import com.solbenia.sdk.module.weather.rest.WeatherRESTClient;
import com.solbenia.sdk.module.weather.rest.model.WeatherForecastWrapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fires when the weather changes to some selected condition.<br>
 * <br>
 * Information provided: weather description.
 */
public abstract class TR_WeatherAbstract extends AbstractAlarmTrigger {
	
	/**
	 * The default repetition interval, in msec
	 */
	private static final long REPEAT_INTERVAL = 5 * 3600 * 1000L;
	
	/**
	 * The condition code this trigger fires on, compared with the code of the forecast's label.
	 */
	abstract protected int getWeatherCode();
	
	/**
	 * A string resource id, used as the trigger title, as the variable title and as the condition
	 * text inside the variable.
	 */
	abstract protected int getWeatherDescription();
	
	/**
	 * A drawable resource id for the trigger's icon.
	 */
	abstract protected int getWeatherIcon();
	
	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> params) {
		// Five hours (18,000,000 ms) for every rule and every subclass.
		return ScheduleInfo.inexactRepeatEvery(REPEAT_INTERVAL);
	}

	@Override
	protected void declareParameters() {
		declareParameter("POSITION", "LOCATION", "POSITION", true);
	}

	@Override
	protected void declareVariables() {
	    declareVariable("WEATHERSTATUS", "CORE", "STRING");
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(getWeatherDescription());
		ui_setIconResource_Normal(getWeatherIcon());
		ui_setParameterTitleResource("POSITION", ResourceIds.mod_location_com_c_out_par_area_title);
		ui_setVariableTitleResource("WEATHERSTATUS", getWeatherDescription());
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
		final Context context = TR_WeatherAbstract.this.getContext();
		final Position position = (Position) params.get("POSITION");
		final float latitude = (float) position.getLatitude();
		final float longitude = (float) position.getLongitude();
	    try {
			WeatherRESTClient.getInstance().getWeatherForecast(context, latitude, longitude, ruleId, new ResponseCallback<WeatherForecastWrapper>() {
				
				@Override
				public void onSuccess(WeatherForecastWrapper forecast) {
					// An invalid forecast is dropped without logging or firing.
					if (!forecast.isValid()) {
						/** no needed feedback */
						return;
					}
					String condition = forecast.getForecast().getCondition();
				    SolbeniaLog.info(WeatherParams.LOG_TAG, "forecast = " + condition);
				    // codeFromLabel ignores case and returns -1 for an unknown label. Each
				    // subclass passes a label from the list, so an unrecognised forecast never
				    // matches. For example, "Rainy" gives 3, which fires only the rainy trigger.
				    if (WeatherCondition.codeFromLabel(condition) == getWeatherCode()) {
				    	Map<String, Object> vars = new HashMap<String, Object>();
				    	// Place fallback order: the position's address, then the place from the
				    	// response, then the coordinates to one decimal, formatted with the
				    	// default locale.
				    	String place = position.getAddress();
				    	if (!StringUtils.validString(place)) {
				    		/** try to get place from the REST response */
				    		place = forecast.getPlace();
				    	}
				    	if (!StringUtils.validString(place)) {
				    		/** else fall back to coordinates */
				            place = String.format("( %.1f , %.1f )", position.getLatitude(), position.getLongitude());
				    	}
				    	// The format receives the subclass's condition text first and the place
				    	// second.
				    	vars.put("WEATHERSTATUS", String.format(context.getString(ResourceIds.mod_weather_com_weather_var), TR_WeatherAbstract.this.getContext().getString(getWeatherDescription()),place));
				    	TR_WeatherAbstract.this.trigger(ruleId, vars);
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
