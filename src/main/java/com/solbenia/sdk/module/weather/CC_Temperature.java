/*
 * Checks a rule condition by fetching the current temperature at a configured position and testing
 * it against a TemperatureFilter. invoke starts a TemperatureThread that calls WeatherRESTClient
 * and stores the callback's result in mCurrent. It then joins the thread and reads that field. The
 * check is false when nothing was stored, when the wait is interrupted, or when the filter rejects
 * the value.
 */
package com.solbenia.sdk.module.weather;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.location.model.Position;
import com.solbenia.sdk.module.weather.editors.VT_Position_Editor;
import com.solbenia.sdk.module.weather.model.TemperatureFilter;
import com.solbenia.sdk.module.weather.rest.WeatherRESTClient;
import com.solbenia.sdk.module.weather.rest.model.WeatherTemperature;

import java.util.Map;

import org.json.JSONObject;

/**
 * Checks for a particular temperature value.
 */
public class CC_Temperature extends ConditionChecker{
	
	@Override
    protected void declareParameters() {
	    declareParameter("POSITION", "LOCATION", "POSITION", true);
	    declareParameter("TEMPERATURE", "WEATHER", "TEMPERATURE-FILTER", true);
    }
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_weather_com_c_temperature_cc);
		ui_setIconResource_Normal(com.solbenia.sdk.DrawableResourceIds.mod_weather_com_c_tempfore_normal);
		ui_setParameterTitleResource("TEMPERATURE", ResourceIds.mod_weather_com_c_temperature_title);
	}

	@Override
	protected boolean invoke(String ruleId, Map<String, Object> params) {
		boolean result = false;
		Position position = (Position) params.get("POSITION");
		TemperatureFilter filter = (TemperatureFilter) params.get("TEMPERATURE");
		// Coordinates are narrowed to float to match the client's parameters.
		float latitude = (float) position.getLatitude();
		float longitude = (float) position.getLongitude();
		TemperatureThread thread = new TemperatureThread(ruleId, latitude, longitude);
		thread.start();
		
		try {
	        // join waits only for run to return, and the result is read right after it. Only a
	        // value that the callback stored before run ended is seen here.
	        thread.join();
	        WeatherTemperature t = thread.getCurrentTemperature();
	        if (t == null) {
	        	return result;
	        }
		    double temperature = t.getTempCelsius();
		    int type = filter.getType();
	    	// A filter type of 0 switches to the Fahrenheit reading; every other type keeps
	    	// Celsius.
	    	if (type == 0) {
	    		temperature = t.getTempFahrenheit();
	    	}
		    SolbeniaLog.info(WeatherParams.LOG_TAG, "current temperature = " + temperature);
		    // The cast truncates toward zero before filtering, so 21.7 becomes 21 and -3.9 becomes
		    // -3.
		    result = filter.filter((int)temperature);
        } catch (InterruptedException e) {
	        SolbeniaLog.error("WEATHERCC", e.getMessage(), e);
        }
		return result;
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		if (parameterId.equals("POSITION")) {
			return new VT_Position_Editor();
		}
		return super.ui_createEditorForParameter(parameterId);
	}

	class TemperatureThread extends Thread {
		
		/**
		 * Written by the success callback and read by invoke after join; it stays null if no
		 * successful response was delivered.
		 */
		WeatherTemperature mCurrent;
		
		private String mRuleId;
		
		private float mLat, mLon;
		
		public TemperatureThread(String ruleId, float lat, float lon) {
			super();
			mRuleId = ruleId;
			mLat = lat;
			mLon = lon;
		}
		
		public WeatherTemperature getCurrentTemperature() {
			return mCurrent; 
		}

		@Override
		public void run() {
			super.run();
			try {
				// The false flag and the "cc" tag are passed through to the client unchanged.
				WeatherRESTClient.getInstance().getWeatherTemperature(CC_Temperature.this.getContext(), mLat, mLon, false, mRuleId, "cc", new ResponseCallback<WeatherTemperature>() {
					
					@Override
					public void onSuccess(WeatherTemperature t) {
						SolbeniaLog.info(WeatherParams.LOG_TAG, t.toString());
						mCurrent = t;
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
				// An exception thrown while making the request is logged and leaves mCurrent null,
				// so the check returns false.
				SolbeniaLog.error(WeatherParams.LOG_TAG, e.getMessage(), e);
			}
		}
	}
}
