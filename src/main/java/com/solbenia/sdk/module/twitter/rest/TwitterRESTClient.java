/*
 * Sends requests to a backend's Twitter endpoints, using the host and email of the shared
 * RestClient. Each public method builds a URL from a string map with buildUrl and gets auth
 * headers from getAuthHeadersList. It then adds Token and Secret headers from the map's
 * oauth_token and oauth_token_secret entries and logs the request. Finally it hands the request to
 * the async or the sync client, chosen by isAsync. GET methods wrap the callback in a JsonRequest
 * typed to the expected response class, while POST methods send the map's "json" entry as a UTF-8
 * body through an ActionResponseHandler. Every request method is synchronized, so calls on the
 * single shared instance take turns while a request is built and handed off.
 */
package com.solbenia.sdk.module.twitter.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.ActionResponseHandler;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.JsonRequest;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.module.twitter.model.RequestToken;
import com.solbenia.sdk.module.twitter.rest.model.TwitterFriends;
import com.solbenia.sdk.module.twitter.rest.model.TwitterMessages;
import com.solbenia.sdk.module.twitter.rest.model.TwitterStatuses;

import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class TwitterRESTClient extends RestClient {
	
	/**
	 * Lazily created singleton; it is read and written only inside the synchronized getInstance.
	 */
	private static TwitterRESTClient instance;
	
	/**
	 * The first call creates the instance and every later call returns that same object; static
	 * synchronized keeps two threads from both seeing null and creating two clients.
	 */
	public synchronized static TwitterRESTClient getInstance() {
		if (instance == null) {
			instance = new TwitterRESTClient();
		}
		return instance;
	}
	
	/**
	 * Copies host and email from RestClient.getInstance() when this object is built, so the base
	 * client must already hold the right values before the first getInstance call here.
	 */
	protected TwitterRESTClient() {
		super.init(RestClient.getInstance().getHost(), RestClient.getInstance().getEmail());
	}
	
	/**
	 * invocazione ai servizi per il recupero del request token
	 */
	public synchronized void getTwitterAuthToken(Context context, boolean isAsync, ResponseCallback<RequestToken> callback){
		// The request_token endpoint is called with null headers, so unlike the other methods no
		// auth, Token or Secret headers are added.
		String url = this.buildUrl("/twitter/request_token");
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		JsonRequest<RequestToken> request = new JsonRequest<RequestToken>(context, url, RequestToken.class, callback);
		// No JSON object parameter is set; the GET is described by its URL alone.
		request.setJsonObjParam(null);
		// The same JsonRequest acts as response handler for either client, so callback handling
		// does not depend on isAsync.
		if (isAsync)
			getAsyncClient().get(context, url, null, request);
		else
			getSyncClient().get(context, url, null, request);
	}
	
	/**
	 * Invocazione ai servizi per il recupero dei TwitterStatuses di cui alla classe {@link TwitterStatuses} per la parte utente
	 */
	public synchronized void getTwitterStatuses(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, ResponseCallback<TwitterStatuses> callback) {
		String url = "";
		String spezzone = "";
		
		// Defaults to an empty string so a missing screen_name yields "/twitter/statuses/"
		// followed by any since_id segment or query.
		String screen_name = "";
		if (oauthTokenMap.get("screen_name") != null)
			screen_name = oauthTokenMap.get("screen_name");
		
		// max_id takes precedence: with max_id=500 the URL is "/twitter/statuses_paged/500", and
		// screen_name, since_id, hashtag and mention are all ignored.
		if (oauthTokenMap.get("max_id") != null  )
		{
			spezzone ="/twitter/statuses_paged/"+oauthTokenMap.get("max_id");
			url = this.buildUrl(spezzone);
		}
		else
		{
			// The eight branches cover every present/absent combination of since_id, hashtag and
			// mention. since_id becomes a path segment after screen_name, hashtag and mention
			// become query parameters, and hashtag always comes before mention. For example,
			// screen_name=abc, since_id=10, mention=x gives "/twitter/statuses/abc/10?mention=x".
			if (oauthTokenMap.get("since_id") == null && oauthTokenMap.get("hashtag") == null && oauthTokenMap.get("mention") == null)
				url = this.buildUrl("/twitter/statuses/"+screen_name);
			else if (oauthTokenMap.get("since_id") == null && oauthTokenMap.get("hashtag") == null && oauthTokenMap.get("mention") != null)
				url = this.buildUrl("/twitter/statuses/"+screen_name+"?mention="+oauthTokenMap.get("mention"));
			else if (oauthTokenMap.get("since_id") == null && oauthTokenMap.get("hashtag") != null && oauthTokenMap.get("mention") == null)
				url = this.buildUrl("/twitter/statuses/"+screen_name+"?hashtag="+oauthTokenMap.get("hashtag"));
			else if (oauthTokenMap.get("since_id") != null && oauthTokenMap.get("hashtag") == null && oauthTokenMap.get("mention") == null) 
				url = this.buildUrl("/twitter/statuses/"+screen_name+"/"+oauthTokenMap.get("since_id"));
			else if (oauthTokenMap.get("since_id") != null && oauthTokenMap.get("hashtag") != null && oauthTokenMap.get("mention") == null) 
				url = this.buildUrl("/twitter/statuses/"+screen_name+"/"+oauthTokenMap.get("since_id")+"?hashtag="+oauthTokenMap.get("hashtag"));
			else if (oauthTokenMap.get("since_id") != null && oauthTokenMap.get("hashtag") == null && oauthTokenMap.get("mention") != null)
				url = this.buildUrl("/twitter/statuses/"+screen_name+"/"+oauthTokenMap.get("since_id")+"?mention="+oauthTokenMap.get("mention"));
			else if (oauthTokenMap.get("since_id") == null && oauthTokenMap.get("hashtag") != null && oauthTokenMap.get("mention") != null) 
				url = this.buildUrl("/twitter/statuses/"+screen_name+"?hashtag="+oauthTokenMap.get("hashtag")+"&mention="+oauthTokenMap.get("mention"));
			else 
				url = this.buildUrl("/twitter/statuses/"+screen_name+"/"+oauthTokenMap.get("since_id")+"?hashtag="+oauthTokenMap.get("hashtag")+"&mention="+oauthTokenMap.get("mention"));
		}
		
		// Must run after the URL is final, because the URL is one input to the auth headers. The
		// returned list must accept add, since the two token headers are appended to it.
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		// Token and Secret carry the caller's OAuth pair from the map, not values read from
		// storage by this class.
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		
		JsonRequest<TwitterStatuses> request = new JsonRequest<TwitterStatuses>(context, url, TwitterStatuses.class, callback);
		request.setJsonObjParam(null);
		// The header list is turned into an array for the client call; the same headers and
		// handler are passed whichever client is chosen.
		if (isAsync)
			getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
		else
			getSyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
	
	/**
	 * Invocazione ai servizi per il recupero dei messaggi di cui alla classe {@link TwitterMessages}
	 */
	public synchronized void getTwitterMessages(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, ResponseCallback<TwitterMessages> callback) {
		String url = "";
		// since_id goes in the path and from_user in the query. With since_id=7 and from_user=bob
		// the URL is "/twitter/messages/7?from_user=bob"; with neither it is plain
		// "/twitter/messages".
		if (oauthTokenMap.get("since_id") != null  && oauthTokenMap.get("from_user") == null) 
			url = this.buildUrl("/twitter/messages/"+oauthTokenMap.get("since_id"));
		else if (oauthTokenMap.get("since_id") == null  && oauthTokenMap.get("from_user") != null) 
			url = this.buildUrl("/twitter/messages?from_user="+oauthTokenMap.get("from_user"));
		else if (oauthTokenMap.get("since_id") != null  && oauthTokenMap.get("from_user") != null)
			url = this.buildUrl("/twitter/messages/"+oauthTokenMap.get("since_id")+"?from_user="+oauthTokenMap.get("from_user"));
		else 
			url = this.buildUrl("/twitter/messages");
		
		// Same header sequence as getTwitterStatuses, computed over this method's final URL.
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		
		JsonRequest<TwitterMessages> request = new JsonRequest<TwitterMessages>(context, url, TwitterMessages.class, callback);
		request.setJsonObjParam(null);
		if (isAsync)
			getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
		else
			getSyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
	
	
	/**
	 * Invocazione ai servizi per il recupero dei TwitterStatuses di cui alla classe {@link TwitterStatuses} per la parte replies
	 */
	public synchronized void getTwitterReplies(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, ResponseCallback<TwitterStatuses> callback) {
		String url = "";
		// Same URL shape as getTwitterMessages but on the replies path, and the response is parsed
		// as TwitterStatuses rather than TwitterMessages.
		if (oauthTokenMap.get("since_id") != null  && oauthTokenMap.get("from_user") == null) 
			url = this.buildUrl("/twitter/replies/"+oauthTokenMap.get("since_id"));
		else if (oauthTokenMap.get("since_id") == null  && oauthTokenMap.get("from_user") != null) 
			url = this.buildUrl("/twitter/replies?from_user="+oauthTokenMap.get("from_user"));
		else if (oauthTokenMap.get("since_id") != null  && oauthTokenMap.get("from_user") != null)
			url = this.buildUrl("/twitter/replies/"+oauthTokenMap.get("since_id")+"?from_user="+oauthTokenMap.get("from_user"));
		else 
			url = this.buildUrl("/twitter/replies");
		
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		
		JsonRequest<TwitterStatuses> request = new JsonRequest<TwitterStatuses>(context, url, TwitterStatuses.class, callback);
		request.setJsonObjParam(null);
		if (isAsync)
			getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
		else
			getSyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
	
	/**
	 * Invocazione ai servizi per il recupero dei TwitterStatuses di cui alla classe {@link TwitterStatuses} per la parte post preferiti
	 */
	public synchronized void getTwitterFavorited(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, ResponseCallback<TwitterStatuses> callback) {
		String url = "";
		
		// Only since_id shapes the URL here; any other map keys besides the two token entries are
		// ignored.
		if (oauthTokenMap.get("since_id") != null) 
			url = this.buildUrl("/twitter/favorited/"+oauthTokenMap.get("since_id"));
		else 
			url = this.buildUrl("/twitter/favorited");
		
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		
		JsonRequest<TwitterStatuses> request = new JsonRequest<TwitterStatuses>(context, url, TwitterStatuses.class, callback);
		request.setJsonObjParam(null);
		if (isAsync)
			getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
		else
			getSyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
	
	/**
	 * Invocazione ai servizi per il recupero dell'elenco di persone che si seguono ed il cursor next/prev
	 */
	public synchronized void getTwitterFriends(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, ResponseCallback<TwitterFriends> callback) {
		String url = "";
		// cursor, when present, is appended after screen_name as a second path segment.
		// screen_name is concatenated as read, without the empty-string default used in
		// getTwitterStatuses.
		if (oauthTokenMap.get("cursor") != null)
			url = this.buildUrl("/twitter/friends/"+oauthTokenMap.get("screen_name")+"/"+oauthTokenMap.get("cursor"));
		else
			url = this.buildUrl("/twitter/friends/"+oauthTokenMap.get("screen_name"));
		
		SolbeniaLog.info(getLogTag(), "REQ GET " + url);
		
		List<Header> headers = getAuthHeadersList(context, "GET", url, getDefaultContent());
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		// The response is parsed as TwitterFriends, which carries the friend list together with
		// the paging cursors.
		JsonRequest<TwitterFriends> request = new JsonRequest<TwitterFriends>(context, url, TwitterFriends.class, callback);
		request.setJsonObjParam(null);
		if (isAsync)
			getAsyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
		else
			getSyncClient().get(context, url, headers.toArray(new Header[0]), null, request);
	}
	
	
	/**
	 * Invocazione ai servizi per la creazione di un nuovo post
	 */
	public synchronized void postTwitterStatus(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, JsonPostCallback callback) {
		// Fixed endpoint: everything that varies between tweets travels in the JSON body, not the
		// URL.
		String url = this.buildUrl("/twitter/pe/post_tweet");
		// The request body is the caller-built JSON string under the "json" key; this class does
		// not create or check it.
		String requestBody = oauthTokenMap.get("json");
		StringEntity entity = createUTF8StringEntity(requestBody);
		
		// The auth headers are computed over the same requestBody string that becomes the entity,
		// so the body text sent matches what the headers were built from.
		List<Header> headers = getAuthHeadersList(context, "POST", url, requestBody);
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		// The full request body is logged along with the URL.
		SolbeniaLog.info(getLogTag(), "REQ POST " + url + " - " + requestBody);
		// POST responses go through ActionResponseHandler with a JsonPostCallback, not a typed
		// JsonRequest, since no model class is given for the reply.
		ActionResponseHandler handler = new ActionResponseHandler(context, url, callback);
		// The content type names UTF-8 explicitly, matching the encoding used by
		// createUTF8StringEntity for the entity.
		if (isAsync)
			getAsyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
		else
			getSyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
	}
	
	/**
	 * Invocazione ai servizi per la re-tweet di un Tweet
	 */
	public synchronized void postTwitterRetweet(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, JsonPostCallback callback) {
		// Same flow as postTwitterStatus; only the endpoint path differs, and which tweet to
		// retweet is given in the JSON body.
		String url = this.buildUrl("/twitter/pe/retweet");
		String requestBody = oauthTokenMap.get("json");
		StringEntity entity = createUTF8StringEntity(requestBody);
		
		List<Header> headers = getAuthHeadersList(context, "POST", url, requestBody);
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ POST " + url + " - " + requestBody);
		ActionResponseHandler handler = new ActionResponseHandler(context, url, callback);
		if (isAsync)
			getAsyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
		else
			getSyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
	}
	
	/**
	 * Invocazione ai servizi per l'aggiunta ai preferiti di un Tweet
	 */
	@SuppressWarnings("deprecation")
	public synchronized void postTwitterCreateFavorite(Context context, HashMap<String,String> oauthTokenMap, boolean isAsync, JsonPostCallback callback) {
		// Same flow as postTwitterStatus with the create_favorite path; the tweet to mark as a
		// favorite is identified in the JSON body.
		String url = this.buildUrl("/twitter/pe/create_favorite");
		String requestBody = oauthTokenMap.get("json");
		StringEntity entity = createUTF8StringEntity(requestBody);
		
		List<Header> headers = getAuthHeadersList(context, "POST", url, requestBody);
		headers.add(new BasicHeader("Token", oauthTokenMap.get("oauth_token")));
		headers.add(new BasicHeader("Secret", oauthTokenMap.get("oauth_token_secret")));
		
		SolbeniaLog.info(getLogTag(), "REQ POST " + url + " - " + requestBody);
		ActionResponseHandler handler = new ActionResponseHandler(context, url, callback);
		if (isAsync)
			getAsyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
		else
			getSyncClient().post(context, url, headers.toArray(new Header[0]), entity, "application/json;charset=UTF-8", handler);
	}

}
