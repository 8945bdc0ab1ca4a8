/*
 * Fetches the weather for every stored WeatherUnit, one request at a time. onStartCommand reloads
 * all units through the helper's DAO and asks for the first one. Each gotWeatherInfo callback
 * writes that forecast into the current unit and saves it, then moves to the next unit and asks
 * for it, so the requests form a chain rather than running in parallel. currentUnit and
 * weatherUnits are shared by the start path and the callback path, and both are synchronized on
 * the service instance.
 */
package com.solbenia.module.weather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

public class WeatherService extends Service implements YahooWeatherInfoListener {

	private int currentUnit = 0;
	public static final long TIME_REPEAT = 4 * 60 * 60 * 1000; // 4 hours
	private List<WeatherUnit> weatherUnits;

	private WeatherUnitHelper weatherUnitsHelper;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startFetchingWeather();
		// The system is not asked to restart the service after it is killed, so the next fetch
		// waits for a new start command.
		return START_NOT_STICKY;
	}

	private synchronized void startFetchingWeather() {
		// Each start restarts the chain at the first unit against a freshly queried list.
		currentUnit = 0;
		weatherUnitsHelper = WeatherUnitHelper.getInstance();

		weatherUnits = weatherUnitsHelper.getDao().queryForAll();
		// If the list is empty, no request is made and the chain never begins.
		if (weatherUnits != null && currentUnit < weatherUnits.size())
			getWeather(weatherUnits.get(currentUnit));
	}

	public synchronized void getWeather(WeatherUnit weatherUnit) {
		YahooWeatherUtils.getInstance().queryYahooWeather(getApplicationContext(), weatherUnit.getLatitude(), weatherUnit.getLongitude(), this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public synchronized void gotWeatherInfo(WeatherInfo weatherInfo) {
		// The else branch is reached when a callback arrives after the index has passed the last
		// unit, or when no list is loaded.
		if (weatherUnits != null && currentUnit < weatherUnits.size()) {

			if (weatherInfo != null) {
				String latitude = "" + weatherUnits.get(currentUnit).getLatitude();
				String longitude = "" + weatherUnits.get(currentUnit).getLongitude();

				String temperatureC = "" + weatherInfo.getForecast1TempHighC();
				String temperatureF = "" + weatherInfo.getForecast1TempHighF();
				String forecastText = "" + weatherInfo.getForecast1Text();
				String forecastCode = "" + weatherInfo.getForecast1Code();

				weatherUnits.get(currentUnit).setTemperatureC(weatherInfo.getForecast1TempHighC());
				weatherUnits.get(currentUnit).setTemperatureF(weatherInfo.getForecast1TempHighF());
				weatherUnits.get(currentUnit).setWeather(weatherInfo.getForecast1Code());
				// Only the high temperatures and the forecast code are persisted for the unit.
				weatherUnitsHelper.getDao().update(weatherUnits.get(currentUnit));
			}
			// A null result skips the unit until the next start, so a failing lookup is not repeated.
			currentUnit++;
			if (weatherUnits != null && currentUnit < weatherUnits.size())
				getWeather(weatherUnits.get(currentUnit));
		} else {
			// Weather fetched
			currentUnit = 0;
		}
	}
}
