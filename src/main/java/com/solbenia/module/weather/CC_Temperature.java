/*
 * Condition that checks the stored forecast temperature for a position against a temperature
 * filter. invoke looks up the WeatherUnit that has the rounded latitude and longitude. When no row
 * exists, it stores one built from the position and returns false, so the first check for a new
 * position is false. Otherwise it reads the temperature in Fahrenheit or Celsius and passes it to
 * the filter.
 */
package com.solbenia.module.weather;

import com.solbenia.R;
import com.solbenia.engine.ConditionChecker;
import com.solbenia.engine.ParameterEditor;
import com.solbenia.module.location.Position;

import java.sql.SQLException;
import java.util.Map;

public class CC_Temperature extends ConditionChecker {

	@Override
	protected void declareParameters()
	{
		declareParameter("POSITION", "LOCATION",
				"POSITION", true);
		declareParameter("TEMPERATURE", 
				"WEATHER",
				"TEMPERATURE-FILTER", true);
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(R.string.mod_weather_com_c_temperature_cc);
		ui_setIconResource_Normal(R.drawable.mod_weather_com_c_tempfore_normal);
		ui_setParameterTitleResource("TEMPERATURE", 
				R.string.mod_weather_com_c_temperature_title);
	}
	
	@Override
	protected boolean invoke(String ruleId, Map<String, Object> params) {
		Position position =(Position) params.get("POSITION") ;
		WeatherUnit weatherUnit = null;
		try {
			// Coordinates are rounded with WeatherUnit.roundDouble before matching, so positions
			// that round the same share one row; get(0) takes the first match and throws
			// IndexOutOfBoundsException on an empty result, which is handled below.
			weatherUnit = WeatherUnitHelper.getInstance().getDao().queryBuilder().where()
				.eq("latitude", WeatherUnit.roundDouble(position.getLatitude()))
					.and().eq("longitude", WeatherUnit.roundDouble(position.getLongitude())).query().get(0);
		} catch (SQLException e) {
			e.printStackTrace();
			// A database error makes the condition false and is only printed.
			return false;
		} catch (IndexOutOfBoundsException e) {
			// The new row is saved with createOrUpdate, and the check still returns false.
			weatherUnit = WeatherUnit.positionToWeatherUnit(position);
			WeatherUnitHelper.getInstance().getDao().createOrUpdate(weatherUnit);
			return false;
		}
		TemperatureFilter temperatureFilter = (TemperatureFilter) params.get("TEMPERATURE");
		int temperature;
		if(temperatureFilter.getType() == TemperatureFilter.FAHRENHEIT)
			temperature = weatherUnit.getTemperatureF();
		else
			temperature = weatherUnit.getTemperatureC();
		String info = "T: "+temperatureFilter.getMatch();
		String msg = "T: "+temperature;
		Integer time = (Integer) params.get("TIME");
		info = "H: "+time;
		// A temperature of -3000 is treated as no reading and never satisfies the condition.
		boolean trigg = temperature!=-3000 && temperatureFilter.filter(new Integer(temperature));
		return trigg;
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parID)
	{
		// POSITION gets VT_Position_Editor, and every other parameter falls back to the base class
		// editor.
		if(parID.equals("POSITION"))
			return new VT_Position_Editor();
		return super.ui_createEditorForParameter(parID);
	}
}
