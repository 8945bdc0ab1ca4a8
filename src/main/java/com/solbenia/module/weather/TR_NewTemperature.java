/*
 * Trigger that reads the stored forecast temperature for a rule's position on an inexact four-hour
 * schedule, and fires when the reading passes the rule's temperature filter. Each timeout looks up
 * the WeatherUnit by rounded coordinates; when none exists, a row is created from the position and
 * that run ends without firing. On a match, the TEMPERATURE variable gets text made from the
 * filter and the position's address, or its coordinates when the address is empty.
 */
package com.solbenia.module.weather;

import android.app.AlarmManager;
import android.text.TextUtils;

import com.solbenia.R;
import com.solbenia.engine.ParameterEditor;
import com.solbenia.engine.ScheduleInfo;
import com.solbenia.engine.SignInDialogs;
import com.solbenia.module.location.Position;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TR_NewTemperature extends SignInDialogs {

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleID, Map<String, Object> ruleParameterMap) {
		// INTERVAL_HOUR*4 is four hours; the inexact schedule lets the system shift each run.
		return ScheduleInfo.inexactRepeatEvery(AlarmManager.INTERVAL_HOUR*4);
	}
	
	/**
	 * Overwritten on every timeout with the filter of the rule being handled, so it is shared by
	 * all rules this instance serves.
	 */
	private TemperatureFilter filter;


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
	protected void declareVariables()
	{
		declareVariable("TEMPERATURE", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(R.string.mod_weather_com_c_temperature);
		ui_setIconResource_Normal(R.drawable.mod_weather_com_c_tempfore_normal);
		ui_setParameterTitleResource("POSITION", R.string.mod_location_com_c_out_par_area_title);
		ui_setParameterTitleResource("TEMPERATURE", 
				R.string.mod_weather_com_c_temperature_title);
		ui_setVariableTitleResource("TEMPERATURE", R.string.mod_weather_com_c_temperature_title);
	}
	
	@Override
	public ParameterEditor ui_createEditorForParameter(String parID)
	{
		if(parID.equals("POSITION"))
			return new VT_Position_Editor();
		return super.ui_createEditorForParameter(parID);
	}
	@Override
	protected void onTimeout(String ruleID, Map<String, Object> ruleParameterMap) {
		Position position =(Position) ruleParameterMap.get("POSITION") ;
		WeatherUnit weatherUnit = null;
		try {
			// Same lookup as the condition checker: rounded coordinates, first match, and
			// IndexOutOfBoundsException when no row exists.
			weatherUnit = WeatherUnitHelper.getInstance().getDao().queryBuilder().where()
				.eq("latitude", WeatherUnit.roundDouble(position.getLatitude()))
					.and().eq("longitude", WeatherUnit.roundDouble(position.getLongitude())).query().get(0);

		} catch (SQLException e) {
			e.printStackTrace();
			// A database error skips this run without firing.
			return;
		} catch (IndexOutOfBoundsException e) {
			weatherUnit = WeatherUnit.positionToWeatherUnit(position);
			// A missing row is created so later runs can find it, but this run does not fire.
			WeatherUnitHelper.getInstance().getDao().createOrUpdate(weatherUnit);
			return;
		}
		filter = (TemperatureFilter) ruleParameterMap.get("TEMPERATURE");
		int temperature;
		if(filter.getType() == TemperatureFilter.FAHRENHEIT)
			temperature = weatherUnit.getTemperatureF();
		else
			temperature = weatherUnit.getTemperatureC();
		String info = "T: "+filter.getMatch();
		String msg = "T: "+temperature;
		// A temperature of -3000 is treated as no reading and never fires.
		if(temperature!=-3000 && filter.filter(new Integer(temperature))) {
			Map<String, Object> vars = new HashMap<String, Object>();
			String address = position.getAddress();
			if(TextUtils.isEmpty(address))
				address = String.format("( %.1f , %.1f )", position.getLatitude(), position.getLongitude());
			// The variable text is the localized template filled with the filter's string form and
			// the address.
			vars.put("TEMPERATURE", String.format(getContext().getString(R.string.mod_weather_com_temperature_var),
				VT_TemperatureFilter.getStringRepresentation(filter, getContext()), address));
			trigger(ruleID, vars);
		}
	}

}
