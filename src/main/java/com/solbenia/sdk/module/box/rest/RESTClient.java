/*
 * Wraps Apache HttpClient for GET, form and JSON POST, multipart uploads and DELETE, and each
 * public method builds a fresh DefaultHttpClient for its one request. Most methods read the reply
 * through convertStreamToString and parse it as a JSONArray when the text starts with "[", or as a
 * JSONObject otherwise, so callers cast the returned Object. Transport failures become
 * RESTAccessException through sneakyThrow. getWBadParam, postInsertDirWBadParameter,
 * deleteWBadParam and postwUploadBox also turn an HTTP 401 into BadParameterException before any
 * body is read. Callers share one object from getInstance, which has no instance fields.
 */
package com.solbenia.sdk.module.box.rest;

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

/**
 * Sends one HTTP request per call and parses the reply as JSON. Both exception types are
 * unchecked, so the methods throw them without declaring them and callers catch them by name.
 */
public class RESTClient
{
	/**
	 * Tag for the SolbeniaLog entries; the verbose Log.v calls use their own "SOLBENIA" tag
	 * instead.
	 */
	private static final String LOG_TAG = "RestClient"; 
	
	/**
	 * Created lazily by getInstance and never cleared by this class.
	 */
	private static RESTClient instance;
	
	/**
	 * Protected, so subclasses and classes in the same package can also construct it; other
	 * callers go through getInstance.
	 */
	protected RESTClient() 
	{
		
	}
	
	public static RESTClient getInstance()
	{
		// The first call creates the instance, and every later call returns that same object.
		if (null == instance)
			instance = new RESTClient();
		
		return instance;
	}
	
	/**
	 * Sends a GET with the given headers and returns the parsed body, or null when the reply has
	 * no entity or its text is not valid JSON. The status code is not checked, so an error reply
	 * with a JSON body is returned like a success.
	 */
	public Object get(String url, Header[] headers)
	{
		Object json = null;
				
		HttpClient httpclient = new DefaultHttpClient();
        
        HttpGet httpget = new HttpGet(url);
        
        try
        {
        	httpget.setHeaders(headers);
        	HttpResponse response = httpclient.execute(httpget);
        	HttpEntity entity = response.getEntity();
        	
        	if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		String body = convertStreamToString(instream);
        		
        		// Only the first character decides the type: "[1,2]" becomes a JSONArray, while an
        		// empty body, or one with whitespace before "[", goes to JSONObject, fails to
        		// parse and leaves json null.
        		if (body.startsWith("["))
        			json = new JSONArray(body);
        		else
        			json = new JSONObject(body);
        								
        		instream.close();
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	// ClientProtocolException extends IOException, so its catch must come before the
        	// IOException one; both keep the original message and cause in RESTAccessException.
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        catch (JSONException je)
        {
        	
        	// Parse failures are only logged, and the method then returns null instead of
        	// throwing, so callers have to check for null.
        	SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
        }
                
        return json;
	}
	
	/**
	 * Works like get, but a 401 reply throws BadParameterException with the reason phrase instead
	 * of being parsed.
	 */
	public Object getWBadParam(String url, Header[] headers)
	{
		Object json = null;
				
		HttpClient httpclient = new DefaultHttpClient();

        HttpGet httpget = new HttpGet(url);
        
        try
        {
        	httpget.setHeaders(headers);
        	HttpResponse response = httpclient.execute(httpget);
        	
        	// BadParameterException is unchecked and is none of the caught types, so it leaves the
        	// method as it is thrown and the body is never read.
        	if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
        		throw sneakyThrow(new BadParameterException(response.getStatusLine().getReasonPhrase()));
        	
	        HttpEntity entity = response.getEntity();
        	
        	if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		String body = convertStreamToString(instream);
        		
        		if (body.startsWith("["))
        			json = new JSONArray(body);
        		else
        			json = new JSONObject(body);
        								
        		instream.close();
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        catch (JSONException je)
        {
        	
        	SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
        }
                
        return json;
	}
	
	/**
	 * Sends params as an application/x-www-form-urlencoded body and parses the reply as get does;
	 * an empty list sends an empty body. The status code is not checked.
	 */
	public Object post(String url, List<NameValuePair> params, Header[] headers)
	{
		Object json = null;
				
		HttpClient httpclient = new DefaultHttpClient();
        
        HttpPost httppost = new HttpPost(url);
        
        try
        {
        	httppost.setHeaders(headers);
            httppost.setEntity(new UrlEncodedFormEntity(params));
            
        	HttpResponse response = httpclient.execute(httppost);
        	HttpEntity entity = response.getEntity();
        	
        	if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		
        		String body = convertStreamToString(instream);
        		Log.v("SOLBENIA", "result="+body);
        		
        		if (body.startsWith("["))
        			json = new JSONArray(body);
        		else
        			json = new JSONObject(body);
        								
        		instream.close();
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        catch (JSONException je)
        {
        	
        	SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
        }
                
        return json;
	}
	
	/**
	 * Creates a folder by POSTing a JSON body that names it and its parent. For example, name
	 * "Docs" and parentId "0" send {"name":"Docs", "parent":{"id": "0"}}. A 401 throws
	 * BadParameterException, and any other reply is parsed as in get.
	 */
	public Object postInsertDirWBadParameter(String url, String parentId, String name, Header[] headers)
	{
		Object json = null;
				
		HttpClient httpclient = new DefaultHttpClient();
        
        HttpPost httppost = new HttpPost(url);
        
        try
        {
        	httppost.setHeaders(headers);
        	String jsonParams = null;
        	try {
        		// quote() escapes the values so they cannot break the JSON body
        		jsonParams = "{\"name\":"+JSONObject.quote(name) + ", \"parent\":{\"id\": "+JSONObject.quote(parentId)+"}}";
				// The body is encoded as UTF-8, and a JSON Content-Type can only come from the
				// headers argument.
				StringEntity se = new StringEntity(jsonParams, "UTF-8");
				httppost.setEntity(se);
			} catch (UnsupportedCharsetException e1) {
				e1.printStackTrace();
			}
        	
        	HttpResponse response = httpclient.execute(httppost);
        	
        	if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
        	{
        		Log.v("SOLBENIA", "badparam");
        		throw sneakyThrow(new BadParameterException(response.getStatusLine().getReasonPhrase()));   		
        	}
        	
        	HttpEntity entity = response.getEntity();
        	
        	if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		
        		String body = convertStreamToString(instream);
        		Log.v("SOLBENIA", "result="+body);
        		
        		if (body.startsWith("["))
        			json = new JSONArray(body);
        		else
        			json = new JSONObject(body);
        								
        		instream.close();
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        catch (JSONException je)
        {
        	
        	SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
        }
                
        return json;
	}
	
	/**
	 * Uploads a JSON metadata part followed by the file, if any, as one multipart/related request
	 * and parses the reply. It takes no caller headers, so the request carries only the
	 * Content-type set below plus what HttpClient adds itself; the status code is not checked.
	 */
	public Object postwUploadDrive(String url, JSONObject jsonObject, String filename, File file)
	{
		Object json = null;
				
		HttpClient httpclient = new DefaultHttpClient();
        
        HttpPost httppost = new HttpPost(url);
        
        try
        {
        	// The header and the MultipartEntity must name the same boundary, because the body's
        	// parts are delimited by it; changing only one makes the declared boundary disagree
        	// with the body.
        	String boundary = "foo_bar";
        	httppost.setHeaders(new Header[]{
        			new BasicHeader("Content-type", "multipart/related; boundary=\""+boundary+"\"")
        	});

        	
        	// Text parts here use the device's default charset, unlike the filename part in
        	// postwUploadBox, which forces UTF-8.
        	MultipartEntity requestContent = new MultipartEntity(HttpMultipartMode.STRICT, boundary, Charset.defaultCharset());

        	//add json
        	requestContent.addPart("json", new StringBody(jsonObject.toString(), "application/json", Charset.defaultCharset()));
        	
        	//add file part
        	if (file != null)
        		requestContent.addPart("file", new FileBody(file,filename));
        	// With a null file, the entity holds only the json part.
        	httppost.setEntity(requestContent);
            
        	HttpResponse response = httpclient.execute(httppost);
        	HttpEntity entity = response.getEntity();
        	
        	if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		
        		String body = convertStreamToString(instream);
        		        		
        		if (body.startsWith("["))
        			json = new JSONArray(body);
        		else
        			json = new JSONObject(body);
        								
        		instream.close();
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        catch (JSONException je)
        {
        	
        	SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
        }
                
        return json;
	}

	/**
	 * Uploads file into the folder folderId as a multipart body with filename, parent_id and file
	 * parts, in that order. A 401 throws BadParameterException, and any other reply is parsed as
	 * in get.
	 */
	public Object postwUploadBox(String url, Header[] headers, String folderId, File file)
	{
		Object json = null;

		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httppost = new HttpPost(url);

		try
		{
			httppost.setHeaders(headers);
			MultipartEntity requestContent = new MultipartEntity(HttpMultipartMode.STRICT, "foo_bar", Charset.defaultCharset());
			// Both file-dependent parts are skipped for a null file, so only parent_id is sent.
			if (file != null)
				requestContent.addPart("filename", new StringBody(file.getName(), Charset.forName("UTF-8")));
			requestContent.addPart("parent_id", new StringBody(folderId));
			if (file != null)
				requestContent.addPart("file", new FileBody(file));

			httppost.setEntity(requestContent);

			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
			{
				throw sneakyThrow(new BadParameterException(response.getStatusLine().getReasonPhrase()));
			}

			HttpEntity entity = response.getEntity();

			if (null != entity)
			{
				InputStream instream = entity.getContent();

				String body = convertStreamToString(instream);

				if (body.startsWith("["))
					json = new JSONArray(body);
				else
					json = new JSONObject(body);

				instream.close();
			}
		}
		catch (ClientProtocolException cpe)
		{
			throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
		}
		catch (IOException ioe)
		{
			throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
		}
		catch (JSONException je)
		{

			SolbeniaLog.error(LOG_TAG, je.getMessage(), je);
		}

		return json;
	}


	/**
	 * Sends a DELETE and ignores the response, so any status code counts as done; only transport
	 * errors throw.
	 */
	public void delete(String url, Header[] headers)
	{
		HttpClient httpclient = new DefaultHttpClient();
        
		HttpDelete httpdelete = new HttpDelete(url);
        
        try
        {
			httpdelete.setHeaders(headers);
			httpclient.execute(httpdelete);
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        finally
        {
        	// Shutting down the connection manager in finally releases the client's connections
        	// whether the call returned or threw.
        	httpclient.getConnectionManager().shutdown();
        }
	}
	
	/**
	 * Works like delete, but a 401 reply throws BadParameterException; the finally block still
	 * shuts down the connection manager before the exception propagates.
	 */
	public void deleteWBadParam(String url, Header[] headers)
	{
		HttpClient httpclient = new DefaultHttpClient();
        
		HttpDelete httpdelete = new HttpDelete(url);
        
        try
        {
			httpdelete.setHeaders(headers);
			HttpResponse resp = httpclient.execute(httpdelete);
			
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED)
				throw sneakyThrow(new BadParameterException(resp.getStatusLine().getReasonPhrase()));
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        finally
        {
        	httpclient.getConnectionManager().shutdown();
        }
	}
	
	/**
	 * Returns the raw reply text without JSON parsing, or null when the reply has no entity; the
	 * status code is not checked.
	 */
	public String deleteDrive(String url, Header[] headers)
	{
		HttpClient httpclient = new DefaultHttpClient();

		HttpDelete httpdelete = new HttpDelete(url);
		String result = null;
        
        try
        {
        	httpdelete.setHeaders(headers);
			HttpResponse resp = httpclient.execute(httpdelete);
			
			HttpEntity entity = resp.getEntity();
			if (null != entity)
        	{
        		InputStream instream = entity.getContent();
        		
        		// convertStreamToString closes the stream, so it needs no separate close here.
        		result = convertStreamToString(instream);
        	}
        }
        catch (ClientProtocolException cpe)
        {
        	throw sneakyThrow(new RESTAccessException(cpe.getMessage(), cpe));
        }
        catch (IOException ioe)
        {
        	throw sneakyThrow(new RESTAccessException(ioe.getMessage(), ioe));
        }
        
        return result;
	}
		
	/**
	 * Reads the whole stream as lines in the platform default charset and always closes it. Every
	 * line gets a trailing newline, so "a\r\nb" becomes "a\nb\n". On a read error a
	 * RESTAccessException is thrown.
	 */
	private String convertStreamToString(InputStream is)
	{
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    
	    try
	    {
	        while((line = reader.readLine()) != null)
	        {
	            sb.append(line + "\n");
	        }
	    }
	    catch (IOException e) {
	        throw sneakyThrow(new RESTAccessException(e.getMessage(), e));
	    } 
	    finally
	    {
	        try
	        {
	            is.close();
	        } 
	        catch (IOException e)
	        {
	        	// A failed close is only logged, so the text already read is still returned.
	        	SolbeniaLog.error(LOG_TAG, e.getMessage(), e);
	        }
	    }
	    
	    return sb.toString();
		}

	// Throws the exceptions without declaring them, so the public methods keep their signatures
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is unchecked and erased at run time, so any Throwable is rethrown as it is. The
		// method never returns; its RuntimeException return type only lets callers write throw
		// sneakyThrow(...), so the compiler treats the branch as ending there.
		throw (T) thrown;
	}
	
}
