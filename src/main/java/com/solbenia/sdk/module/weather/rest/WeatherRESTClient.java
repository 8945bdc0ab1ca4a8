/*
 * Sends GET requests for a location's current temperature or forecast to the engine's weather
 * endpoints. The JSON reply is parsed into WeatherTemperature or WeatherForecastWrapper and handed
 * to the caller's callback. A lazily created singleton takes its host and email from the base
 * RestClient singleton. Each request builds its URL, signs it into auth headers, logs it and sends
 * it through the async or the sync client, and the short overloads send asynchronously.
 */
package com.solbenia.sdk.module.weather.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonRequest;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.module.weather.rest.model.WeatherForecastWrapper;
import com.solbenia.sdk.module.weather.rest.model.WeatherTemperature;

import org.apache.http.Header;

public class WeatherRESTClient extends RestClient {

	private static WeatherRESTClient instance;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized WeatherRESTClient getInstance() {
		if(instance==null)
			instance = new WeatherRESTClient();
		
		return instance;
	}
	
	/**
	 * Host and email are taken from the base RestClient singleton at the moment this instance is
	 * first created.
	 */
	protected WeatherRESTClient() {
		super();
		init(RestClient.getInstance().getHost(), RestClient.getInstance().getEmail());
	}

	public synchronized void getWeatherTemperature(Context context, float latitude, float longitude, String ruleId,
			ResponseCallback<WeatherTemperature> callback) {
		// Shorthand that sends asynchronously with kind "tr" (trigger).
		getWeatherTemperature(context,latitude,longitude,true,ruleId, "tr", callback);
	}
	
	public synchronized void getWeatherTemperature(Context context, float latitude, float longitude, boolean async, String ruleId, String kind,
			ResponseCallback<WeatherTemperature> callback) {
		
		// Path segments are joined in this order: kind, temperature, ruleId, latitude, longitude.
		// Floats print in Java form, e.g. 45.07/7.68.
		String url = buildUrl("/engine/weather/"+kind+"/temperature"+"/"+ruleId+"/"+latitude+"/"+longitude);
		// The headers are computed from the method, the full URL and the default content, so the
		// URL has to be built first and must be the same one that is sent.
		Header[] headers = getAuthHeaders(context,"GET",url,getDefaultContent());
		SolbeniaLog.info(getLogTag(),"REQ GET "+url);
		final JsonRequest request = new JsonRequest<WeatherTemperature>(context,url,WeatherTemperature.class,callback);
		// The request carries no JSON object parameter.
		request.setJsonObjParam(null);
		
		// When async is true the async client is picked; otherwise the same request, URL and
		// headers go through the sync client.
		if(async)
			getAsyncClient().get(context,url,headers,null,request);
		else
			getSyncClient().get(context,url,headers,null,request);
	}
	
	public synchronized void getWeatherForecast(Context context, float latitude, float longitude, String ruleId,
			ResponseCallback<WeatherForecastWrapper> callback) {
		getWeatherForecast(context,latitude,longitude,true,ruleId,callback);
	}
	
	public synchronized void getWeatherForecast(Context context, float latitude, float longitude, boolean async, String ruleId,
			ResponseCallback<WeatherForecastWrapper> callback) {
		
		// The kind segment is always "tr" (trigger) here, since there is no kind argument.
		String url = buildUrl("/engine/weather/"+"tr"+"/forecast"+"/"+ruleId+"/"+latitude+"/"+longitude);
		Header[] headers = getAuthHeaders(context,"GET",url,getDefaultContent());
		SolbeniaLog.info(getLogTag(),"REQ GET "+url);
		final JsonRequest request = new JsonRequest<WeatherForecastWrapper>(context,url,WeatherForecastWrapper.class,callback);
		request.setJsonObjParam(null);
		if(async)
			getAsyncClient().get(context,url,headers,null,request);
		else
			getSyncClient().get(context,url,headers,null,request);
	}
}
