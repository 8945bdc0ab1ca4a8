/*
 * Sends one-shot HTTP GET, POST and DELETE requests with Apache HttpClient and turns response
 * bodies into org.json values. Each method builds a fresh DefaultHttpClient, runs one request,
 * reads the entity through convertStreamToString, and shuts the connection manager down in
 * finally, so calls share no connection state. A body starting with "[" becomes a JSONArray and
 * anything else a JSONObject; parse failures are logged and yield null. Transport errors become
 * RESTAccessException, and the methods with BadParam in their name, plus postwUploadBox, turn a
 * 401 status into BadParameterException.
 */
package com.solbenia.sdk.module.gdrive.rest;

import android.util.Log;

import com.solbenia.commons.SolbeniaLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RESTClient {

	/**
	 * Tag for SolbeniaLog errors; the Log.v calls that print raw bodies use a separate SOLBENIA
	 * tag.
	 */
	private static final String LOG_TAG = "Drive.REST";
	
	
	/**
	 * Created on the first getInstance call; the class holds no other state, so any instance
	 * behaves the same.
	 */
	private static RESTClient instance = null;
	
	/**
	 * Protected, so code outside the package and outside subclasses has to obtain the object
	 * through getInstance.
	 */
	protected RESTClient() {
	}
	
	public static RESTClient getInstance(){
		if(instance == null){
			instance = new RESTClient();
		}
		return instance;
	}
	
	/**
	 * Runs a GET with the caller's headers and returns a JSONArray or a JSONObject. The HTTP
	 * status is not checked, so an error reply with a JSON body is returned like a success.
	 */
	public Object get(String path, Header[] headers) throws RESTAccessException{
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(path);
		Object json = null;
		try {
			get.setHeaders(headers);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream inputStream = entity.getContent();
				String result = convertStreamToString(inputStream);
				// Only the first character picks the type: "[{...}]" parses as an array, while
				// "{...}" or any other text goes to JSONObject, which throws JSONException on
				// non-object text such as an empty body.
				if(result.startsWith("[")){
					json = new JSONArray(result);
				}else{
					json = new JSONObject(result);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			// ClientProtocolException extends IOException, so its catch has to come first; both
			// are wrapped the same way with the original as cause.
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			// The parse error is only logged; json stays null and null is returned.
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			// Runs on every exit, including the JSONException path and a thrown
			// BadParameterException in the variants, releasing this call's connections; the client
			// is never reused.
			client.getConnectionManager().shutdown();
		}
		
		// Also null when the response carried no entity.
		return json;
	}
	
	/**
	 * Same as get, except that a 401 status stops the call and surfaces as BadParameterException
	 * carrying the status reason phrase.
	 */
	public Object getWBadParam(String pathString, Header[] headers) throws RESTAccessException, BadParameterException {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(pathString);
		Object json = null;
		try{
			get.setHeaders(headers);
			HttpResponse response = client.execute(get);
			// Checked before the entity is read, so a 401 body is never parsed; any other error
			// code still falls through to JSON parsing.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				throw new BadParameterException(response.getStatusLine().getReasonPhrase());
			}
			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream inputStream = entity.getContent();
				String result = convertStreamToString(inputStream);
				if(result.startsWith("[")){
					json = new JSONArray(result);
				}else{
					json = new JSONObject(result);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
		return json;
	}
	
	/**
	 * Sends params as a URL-encoded form body and parses the reply like get, without checking the
	 * status.
	 */
	public Object post(String path, List<NameValuePair> params, Header[] headers) throws RESTAccessException{
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(path);
		Object json = null;
		try{
			post.setHeaders(headers);
			// The UrlEncodedFormEntity constructor can throw UnsupportedEncodingException, an
			// IOException, which ends up as RESTAccessException.
			post.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = client.execute(post);
			
			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream inputStream = entity.getContent();
				String result = convertStreamToString(inputStream);
				Log.v("SOLBENIA", "result=" + result);
				if(result.startsWith("[")){
					json = new JSONArray(result);
				}else{
					json = new JSONObject(result);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
		return json;
	}
	
	/**
	 * POSTs a JSON body that names a new item and its parent and returns the parsed reply. For
	 * example, name Docs and parentId 42 give {"name":"Docs", "parent":{"id": "42"}}. A 401 reply
	 * becomes BadParameterException.
	 */
	public Object postInsertDirWBadParameter(String path, String parentId, String name, Header[] headers) throws RESTAccessException, BadParameterException{
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(path);
		Object json = null;
		try{

			post.setHeaders(headers);
			
			StringEntity stringEntity=null;
			try{
				// values are quoted so that they cannot break the JSON body
				stringEntity = new StringEntity("{\"name\":"+JSONObject.quote(name)+", \"parent\":{\"id\": "+JSONObject.quote(parentId)+"}}", "UTF-8");
			} catch (UnsupportedCharsetException e){
				// If construction fails here, stringEntity stays null and the POST goes out with
				// no body.
				e.printStackTrace();
			}
			post.setEntity(stringEntity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				Log.v("SOLBENIA", "badparam");
				throw new BadParameterException(response.getStatusLine().getReasonPhrase());
			}
			
			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream inputStream = entity.getContent();
				String result = convertStreamToString(inputStream);
				Log.v("SOLBENIA", "result=" + result);
				if(result.startsWith("[")){
					json = new JSONArray(result);
				}else{
					json = new JSONObject(result);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
		return json;
	}
	
	/**
	 * Builds a multipart/related upload: a JSON metadata part, then the file content typed as
	 * mimeType when file is non-null. It takes no caller headers and sets only the Content-type
	 * below. It checks no status.
	 */
	public Object postwUploadDrive(String path, JSONObject obj, String mimeType, File file) throws RESTAccessException{
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(path);
		Object result = null;
		InputStream inputStream = null;
		try{
			/* headers build */
			Header[] headers = new Header[]{
				new BasicHeader("Content-type", "multipart/related; boundary=\"foo_bar\"")
			};
			// The boundary named in this header has to match the "foo_bar" boundary given to
			// MultipartEntity, or the receiver cannot split the parts.
			post.setHeaders(headers);
			
			/* entity build */
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.STRICT, "foo_bar", Charset.defaultCharset());
			
			// Metadata is added first, so it precedes the file part; it is encoded in the platform
			// default charset.
			mpEntity.addPart("json", new StringBody(obj.toString(),"application/json", Charset.defaultCharset()));
			// With a null file only the metadata part is sent.
			if(file != null){
				mpEntity.addPart("file", new FileBody(file, mimeType));
			}
			post.setEntity(mpEntity);
			
			/* execute */
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				inputStream = entity.getContent();
				String resultString = convertStreamToString(inputStream);
				if(resultString.startsWith("[")){
					result = new JSONArray(resultString);
				}else{
					result = new JSONObject(resultString);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * Uploads a file as the multipart form parts filename, parent_id and file under the caller's
	 * headers; a 401 reply becomes BadParameterException.
	 */
	public Object postwUploadBox(String path, Header[] headers, String parentId, File file) throws RESTAccessException, BadParameterException {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(path);
		Object result = null;
		InputStream inputStream = null;
		try{
			post.setHeaders(headers);
			
			/* entity build */
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.STRICT, "foo_bar", Charset.defaultCharset()); 
			
			// The file name part is UTF-8, while parent_id below uses StringBody's default
			// charset.
			mpEntity.addPart("filename", new StringBody(file.getName(), Charset.forName("UTF-8")));
			mpEntity.addPart("parent_id", new StringBody(parentId));
			
			if(file != null){
				mpEntity.addPart("file", new FileBody(file));
			}

			post.setEntity(mpEntity);
			
			/* execute */
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				throw new BadParameterException(response.getStatusLine().getReasonPhrase());
			}
			HttpEntity entity = response.getEntity();
			if(entity != null){
				inputStream = entity.getContent();
				String resultString = convertStreamToString(inputStream);
				if(resultString.startsWith("[")){
					result = new JSONArray(resultString);
				}else{
					result = new JSONObject(resultString);
				}
				inputStream.close();
			}
		}catch (ClientProtocolException e){
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (JSONException jsone) {	
			SolbeniaLog.error(LOG_TAG,jsone.getMessage(), jsone);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
		return result;
		
	}

	
	/**
	 * Sends a DELETE and ignores the response status and body; only transport failures are
	 * reported.
	 */
	public void delete(String path, Header[] headers) throws RESTAccessException{
		HttpClient client = new DefaultHttpClient();
		HttpDelete delete =new HttpDelete(path);
		try {
			delete.setHeaders(headers);
			client.execute(delete);
		}catch (ClientProtocolException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}finally {
			client.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Like delete, but a 401 status becomes BadParameterException; every other status is ignored.
	 */
	public void deleteWBadParam(String path, Header[] headers) throws RESTAccessException, BadParameterException{
		HttpClient client = new DefaultHttpClient();
		HttpDelete delete =new HttpDelete(path);
		try {
			delete.setHeaders(headers);
			HttpResponse response = client.execute(delete);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
				throw new BadParameterException(response.getStatusLine().getReasonPhrase());
			}
		}catch (ClientProtocolException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}finally {
			client.getConnectionManager().shutdown();
		}
		
	}
	
	/**
	 * Returns the raw reply text with no JSON parsing, or null when the response has no entity; an
	 * empty body gives an empty string.
	 */
	public String deleteDrive(String path, Header[] headers) throws RESTAccessException{
		HttpClient client = new DefaultHttpClient();
		HttpDelete delete =new HttpDelete(path);
		String result = null;
		try {
			delete.setHeaders(headers);
			HttpResponse response = client.execute(delete);
			HttpEntity entity = response.getEntity();
			if(entity != null){
				InputStream inputStream = entity.getContent();
				result = convertStreamToString(inputStream);
			}
		}catch (ClientProtocolException e) {
			throw new RESTAccessException(e.getMessage(), e);
		}catch (IOException e){
			throw new RESTAccessException(e.getMessage(), e);
		}finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}
	
	/**
	 * Decodes with the platform default charset and turns every line ending into "\n", so "a\r\nb"
	 * becomes "a\nb\n". It closes the stream itself in finally.
	 */
	private String convertStreamToString(InputStream is) {
		/*
		* To convert the InputStream to String we use the BufferedReader.readLine() 
		* method. We iterate until the BufferedReader return null which means there's no more 
		* data to read. Each line will appended to a StringBuilder and returned as String. 
		*/ 
		BufferedReader reader = new BufferedReader(new InputStreamReader(is)); 
		StringBuilder sb = new StringBuilder(); 
		 
		String line = null; try { 
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			} 
		} catch (IOException e) { 
			// A read error is only printed; the text collected up to that point is still returned.
			e.printStackTrace(); 
		} finally { 
			try { 
				is.close(); 
			} catch (IOException e) { 
				SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
			} 
		} 
		return sb.toString();
	}

}
