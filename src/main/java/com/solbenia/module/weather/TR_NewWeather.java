/*
 * Trigger for a single weather status, configured through the constructor with the status number,
 * the icon and the description resource. On an inexact four-hour schedule, it looks up the stored
 * WeatherUnit for the rule's position by rounded coordinates; when none exists, it creates the row
 * and skips that run. It fires when the stored weather code maps through ConditionDefinition to
 * this status. WEATHERSTATUS then holds the description and the address, or the coordinates when
 * the address is empty.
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

public class TR_NewWeather extends SignInDialogs {
	
	/**
	 * Compared with the zero-based category from ConditionDefinition.getConditionByCode, which
	 * runs from 0 to 6.
	 */
	private int weatherStatus;
	private int weatherIcon;
	/**
	 * A string resource id, used as the trigger title, as the variable title and inside the
	 * variable text.
	 */
	private int weatherDescription;
	
	public TR_NewWeather(int weatherStatus, int weatherIcon, int weatherDescription) {
		super();
		this.weatherStatus = weatherStatus;
		this.weatherIcon = weatherIcon;
		this.weatherDescription = weatherDescription;
	}
	
	@Override
	protected ScheduleInfo getScheduleInfo(String ruleID, Map<String, Object> ruleParameterMap) {
		// Runs every four hours (AlarmManager.INTERVAL_HOUR*4); the inexact schedule lets the
		// system shift each run.
		return ScheduleInfo.inexactRepeatEvery(AlarmManager.INTERVAL_HOUR*4);
	}

	@Override
	protected void declareParameters()
	{
		declareParameter("POSITION", "LOCATION", 
				"POSITION", true);
	}

	@Override
	protected void declareVariables()
	{
		declareVariable("WEATHERSTATUS", "CORE", "STRING");
	}

	@Override
	protected void declareUISettings()
	{
		ui_setVisible(true);
		ui_setTitleResource(weatherDescription);
		ui_setIconResource_Normal(weatherIcon);
		ui_setParameterTitleResource("POSITION", R.string.mod_location_com_c_out_par_area_title);
		ui_setVariableTitleResource("WEATHERSTATUS", weatherDescription);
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
			// Coordinates are rounded before matching, so nearby positions share one row; an empty
			// result throws IndexOutOfBoundsException, which is handled below.
			weatherUnit = WeatherUnitHelper.getInstance().getDao().queryBuilder().where()
				.eq("latitude", WeatherUnit.roundDouble(position.getLatitude()))
					.and().eq("longitude", WeatherUnit.roundDouble(position.getLongitude())).query().get(0);

		} catch (SQLException e) {
			e.printStackTrace();
			return;
		} catch (IndexOutOfBoundsException e) {
			// A missing row is created for later runs, and this run does not fire.
			weatherUnit = WeatherUnit.positionToWeatherUnit(position);
			WeatherUnitHelper.getInstance().getDao().createOrUpdate(weatherUnit);
			return;
		}
		int weatherCC = weatherUnit.getWeather();
		// A stored code of -1 is skipped. Otherwise, code 19 reads table entry 1 and gives 0, so
		// only the instance built with status 0 fires. Codes past the table give -1 and match no
		// status from 0 to 6.
		if(weatherCC!=-1 && ConditionDefinition.getConditionByCode(weatherCC)==weatherStatus) {
			Map<String, Object> vars = new HashMap<String, Object>();
			String address = position.getAddress();
			// With no address, the coordinates are used with one decimal each, formatted in the
			// default locale.
			if(TextUtils.isEmpty(address))
				address = String.format("( %.1f , %.1f )", position.getLatitude(), position.getLongitude());
			vars.put("WEATHERSTATUS", String.format(getContext().getString(R.string.mod_weather_com_weather_var),
				getContext().getString(weatherDescription), address));
			trigger(ruleID, vars);
		}
		
	}

}
