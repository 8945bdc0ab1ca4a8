/*
 * Base handler that turns an asynchronous HTTP JSON response into callback calls, with a
 * pre-process hook for subclasses. On success the full body goes to the callback first. When an
 * entity class is set, the named member is taken out, passed to the hook, mapped with JsonMapper
 * and sent on as a typed result. Every failure overload comes down to handleFailure, which logs
 * and forwards a message and a wrapped cause.
 */
package com.solbenia.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.b.JsonMapper;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs each response and passes the raw JSON to the callback. If an entity class is set, it then
 * takes the member named by mJsonObjParam and maps it to T.
 */
public abstract class RestResponseHandler<T> extends JsonHttpResponseHandler {

	private static final String LOG_TAG = "Rest";
	
	private static final String JSON_OBJ_PARAM = "obj";
	
	private Class<T> mClass;
	
	private Context mContext;
	private String mMethod;
	private String mUrl;
	
	private ResponseCallback<T> mCallback;
	
	/**
	 * Name of the member that holds the entity. It starts as "obj", and setting it to null makes
	 * the whole body map to T.
	 */
	private String mJsonObjParam;	

	public RestResponseHandler(Context context, String method, String url, Class<T> entityClass, ResponseCallback<T> callback) {
		super();
		mContext = context;
		mMethod = method;
		mUrl = url;
		mJsonObjParam = JSON_OBJ_PARAM;
		mClass = entityClass;
		mCallback = callback;
	}
	
	public void setJsonObjParam(String jsonObjParameter) {
		mJsonObjParam = jsonObjParameter;
	}
	
	public String getMethod() {
		return mMethod;
	}
	
	public String getUrl() {
		return mUrl;
	}
	
	public Context getContext() {
		return mContext;
	}
	
	public ResponseCallback<T> getCallback() {
		return mCallback;
	}
	
	/**
	 * Example: for {"obj":{"id":1}} the callback first gets the full object, then the hook and the
	 * mapper get {"id":1}. A mapping RuntimeException turns into onFailure and returns before the
	 * typed success. A caller can therefore see both a raw success and a failure for one response.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
		SolbeniaLog.info(LOG_TAG, "RES " + mMethod + " " + mUrl + " - " + json.toString());
		if (mCallback != null) {
			mCallback.onSuccess(json);
			if (mClass != null) {
				try {
					if (mJsonObjParam != null) {
						json = json.getJSONObject(mJsonObjParam);
					}
					doSuccessPreProcess(json.toString());
					JsonMapper<T> mapper = new JsonMapper<T>();
					T entity;
					try {
						entity = mapper.deserialize(json.toString(), mClass);
					} catch (RuntimeException e) {
						mCallback.onFailure(e.getMessage(), e);
						return;
					}
					mCallback.onSuccess(entity);
				} catch (JSONException e) {
					// A missing or non-object member named by mJsonObjParam ends here, after the raw-JSON
					// callback has already fired.
					mCallback.onFailure(e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Uses the server's error body as the message, and falls back to the exception message when no
	 * body came back.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
		if (errorResponse != null) {
			handleFailure(errorResponse.toString(), new Exception(e));
		} else {
			handleFailure(e.getMessage(), new Exception(e));
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
		if (errorResponse != null) {
			handleFailure(errorResponse.toString(), new Exception(e));
		} else {
			handleFailure(e.getMessage(), new Exception(e));
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
		if (errorResponse != null) {
			handleFailure(errorResponse, new Exception(e));
		} else {
			handleFailure(e.getMessage(), new Exception(e));
		}
	}
	
	/**
	 * Logs even when no callback is set.
	 */
	protected void handleFailure(String errorResponse, Exception e) {
		SolbeniaLog.error(LOG_TAG, "RES " + mMethod + " " + mUrl, e);
		if (mCallback != null) {
			mCallback.onFailure(errorResponse, e);
		}
	}
	
	protected abstract void doSuccessPreProcess(String json);

}
