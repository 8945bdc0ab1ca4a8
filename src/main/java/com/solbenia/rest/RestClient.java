/*
 * Wraps a pair of HTTP clients for the app's REST backend. Each public method builds a full URL
 * from the host stored by init, serializes any payload to JSON, gets auth headers computed from
 * the HTTP method, URL and body, logs the request, and hands it to either the asynchronous or the
 * blocking client. A response handler then reports back to the caller's callback. init must run
 * before any method that goes through buildUrl, which throws when the host is unusable. Shared
 * state is the lazily created singleton, the stored host and email, and an optional list of extra
 * headers passed along whenever auth headers are built. Two read methods can answer from a local
 * cache keyed by the MD5 of the request URL instead of going to the network.
 */
package com.solbenia.rest;

import android.content.Context;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.DeviceId;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.a.CacheManager;
import com.solbenia.rest.b.JsonMapper;
import com.solbenia.rest.model.FeaturedRuleRequest;
import com.solbenia.rest.model.Device;
import com.solbenia.rest.model.DeviceContainer;
import com.solbenia.rest.model.EntryContainer;
import com.solbenia.rest.model.FeaturedBannersResponse;
import com.solbenia.rest.model.FeaturedPacksContainer;
import com.solbenia.rest.model.FeaturedPacksResponse;
import com.solbenia.rest.model.FeaturedRule;
import com.solbenia.rest.model.FeaturedRulesContainer;
import com.solbenia.rest.model.LocationContainer;
import com.solbenia.rest.model.PrivateRule;
import com.solbenia.rest.model.PublicRule;
import com.solbenia.rest.model.Rating;
import com.solbenia.rest.model.RatingsResponse;
import com.solbenia.rest.model.RuleCreators;
import com.solbenia.rest.model.RuleSet;
import com.solbenia.rest.model.RulesPage;
import com.solbenia.rest.model.SuggestedRule;
import com.solbenia.rest.model.SuggestionAcceptance;
import com.solbenia.rest.model.SuggestionPack;
import com.solbenia.rest.model.SuggestionPacksResponse;
import com.solbenia.rest.model.SuggestionResponse;
import com.solbenia.rest.model.User;
import com.solbenia.rest.model.WallQuery;
import com.solbenia.rest.model.facebook.FacebookAlbums;
import com.solbenia.rest.model.facebook.FacebookBirthday;
import com.solbenia.rest.model.facebook.FacebookFriends;
import com.solbenia.rest.model.facebook.FacebookLinkPost;
import com.solbenia.rest.model.facebook.FacebookPhotoPayload;
import com.solbenia.rest.model.facebook.FacebookStatusPost;
import com.solbenia.rest.model.facebook.FacebookUpdates;
import com.solbenia.rest.model.topics.Article;
import com.solbenia.rest.model.topics.TopicsModel;
import com.solbenia.rest.security.RestEntities;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {

	private static final String LOG_TAG = "Rest";
	/**
	 * Values for WallQuery's order; when a query gives no valid order, getWallRules sends
	 * DEFAULT_SORTING, which is the hot order.
	 */
	public static final String WALL_ORDER_LATEST = "recents";
	public static final String WALL_ORDER_HOT = "hot";
	private static final String DEFAULT_SORTING = WALL_ORDER_HOT;
	/**
	 * Every wall request asks for this many rules; further pages are reached through the query's
	 * cursor, not through an offset.
	 */
	private static final int DEFAULT_PAGE_SIZE = 10;
	/**
	 * Empty body used when computing auth headers for GET and DELETE requests, which send no
	 * payload.
	 */
	private static final String DEFAULT_CONTENT = "";
	// when set, this system property replaces the host given to init, e.g. http://127.0.0.1:8080/api
	public static final String SERVER_PROPERTY = "solbenia.server";
	/**
	 * Created lazily by getInstance under the class lock; the constructor is protected, but
	 * getInstance only ever builds a plain RestClient.
	 */
	private static RestClient instance;
	/**
	 * Runs requests off the calling thread and can be cancelled per context through
	 * cancelContextRequests.
	 */
	private AsyncHttpClient mAsyncClient;
	/**
	 * Runs each request on the calling thread and returns only after its handler has run.
	 */
	private SyncHttpClient mSyncClient;
	/**
	 * Extra headers set by setCustomHeaders and passed to RestEntities each time auth headers are
	 * built; null until setCustomHeaders is called.
	 */
	private List<Header> mCustomHeaders;
	private String mHost;
	/**
	 * User identity passed to RestEntities for every auth header list; only init sets it.
	 */
	private String mEmail;

	/**
	 * The class-level lock makes concurrent first calls share one instance. Later calls still take
	 * the lock but only return the existing object.
	 */
	public static synchronized RestClient getInstance() {
		if (instance == null)
			instance = new RestClient();
		return instance;
	}

	protected RestClient() {
		mAsyncClient = new AsyncHttpClient();
		// Both clients use the same 30000 ms timeout, so a request behaves alike whichever client
		// the async flag picks.
		mAsyncClient.setTimeout(30000);
		mSyncClient = new SyncHttpClient();
		mSyncClient.setTimeout(30000);
	}

	/**
	 * These protected accessors expose the clients and constants to subclasses, which can then
	 * send requests built the same way.
	 */
	protected AsyncHttpClient getAsyncClient() {
		return mAsyncClient;
	}

	protected SyncHttpClient getSyncClient() {
		return mSyncClient;
	}

	protected String getDefaultContent() {
		return DEFAULT_CONTENT;
	}

	protected String getLogTag() {
		return LOG_TAG;
	}

	public String getHost() {
		return mHost;
	}

	public String getEmail() {
		return mEmail;
	}

	/**
	 * Must run before any request that uses buildUrl. System.getProperty falls back to the given
	 * host when the property is unset, so the argument is used only in that case.
	 */
	public void init(String host, String email) {
		mHost = System.getProperty(SERVER_PROPERTY, host);
		mEmail = email;
	}

	/**
	 * Only the reference is kept. The list is read again on every later request, so changes the
	 * caller makes to it afterwards affect later headers.
	 */
	public void setCustomHeaders(List<Header> headers) {
		mCustomHeaders = headers;
	}

	/**
	 * Passing true lets requests already running be interrupted. This affects only the async
	 * client; blocking requests cannot be cancelled here.
	 */
	public void cancelContextRequests(Context context) {
		mAsyncClient.cancelRequests(context, true);
	}

	public synchronized void registerUser(final Context context, String provider,
			String token, ResponseCallback<User> callback) {
		// Sends no auth headers, unlike the other backend calls. The provider and token are joined
		// straight into the path, e.g. provider "p" and token "t" give host + "/signin/p/t".
		String url = buildUrl("/signin/" + provider + "/" + token);
		// the token is part of the url, so it is left out of the log
		SolbeniaLog.info(LOG_TAG, "REQ GET " + buildUrl("/signin/" + provider));
		JsonRequest<User> resp = new JsonRequest<User>(context, url,
				User.class, callback);
		// The response handler is given the object name "user" here, where most GET methods in
		// this class pass null.
		resp.setJsonObjParam("user");
		mAsyncClient.get(context, url, resp);
	}

	/**
	 * Has no callback parameter, so the outcome reaches only EmptyJsonResponseHandler. The auth
	 * headers are computed over the same JSON string that is sent as the body.
	 */
	public synchronized void updateUser(final Context context, User user) {
		String url = buildUrl("/users");
		String data = new JsonMapper<User>().serialize(user);
		StringEntity sEntity = createUTF8StringEntity(data);
		SolbeniaLog.info(LOG_TAG, "REQ PUT " + url + " - " + data);
		Header[] authHeaders = getAuthHeaders(context, "PUT", url, data);
		mAsyncClient.put(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new EmptyJsonResponseHandler(this));
	}

	public synchronized void updateUserPicture(final Context context, File fileToUpload) {
		String url = buildUrl("/users/picture");
		// Sends the picture as a multipart param named "img" instead of a JSON body.
		RequestParams params = new RequestParams();
		try {
			params.put("img", fileToUpload);
		} catch (FileNotFoundException fnfe) {
			SolbeniaLog.error(LOG_TAG, fnfe.getMessage(), fnfe);
			return;
		}
		// Auth headers here are computed over the file's absolute path string, not over the
		// uploaded bytes.
		Header[] authHeaders = getAuthHeaders(context, "POST", url, fileToUpload.getAbsolutePath());
		SolbeniaLog.info(LOG_TAG,
				"REQ POST " + url + " - " + fileToUpload.getAbsolutePath());
		// The null content type leaves the body type to what the RequestParams produce.
		mAsyncClient.post(context, url, authHeaders, params, null,
				new PictureUploadHandler(this));
	}

	/**
	 * Overloads without an async flag default to true and use the async client.
	 */
	public synchronized void postDevice(final Context context, Device device,
			JsonPostCallback callback) {
		postDevice(context, true, device, callback);
	}

	/**
	 * With async false the request runs on the calling thread while this object's lock is held.
	 * Every other synchronized method on the singleton then waits until the response handler has
	 * finished.
	 */
	public synchronized void postDevice(final Context context, boolean async,
			Device device, JsonPostCallback callback) {
		String url = buildUrl("/devices");
		String data = new JsonMapper<Device>().serialize(device);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		ActionResponseHandler handler = new ActionResponseHandler(context, url,
				callback);
		if (async)
			mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
		else
			mSyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
	}

	public synchronized void getOwnRules(final Context context,
			ResponseCallback<RuleSet> callback) {
		getOwnRules(context, true, callback);
	}

	/**
	 * The request has no body, so the auth headers are computed over DEFAULT_CONTENT; the same
	 * rule holds for every GET and DELETE in this class.
	 */
	public synchronized void getOwnRules(final Context context, boolean async,
			ResponseCallback<RuleSet> callback) {
		String url = buildUrl("/rules/private");
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<RuleSet> resp = new JsonRequest<RuleSet>(context, url,
				RuleSet.class, callback);
		resp.setJsonObjParam(null);
		Header[] authHeaders = getAuthHeaders(context, "GET", url,
				DEFAULT_CONTENT);
		if (async)
			mAsyncClient.get(context, url, authHeaders, null, resp);
		else
			mSyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void postOwnRule(final Context context,
			RuleSet ruleSet, JsonPostCallback callback) {
		postOwnRule(context, ruleSet, true, callback);
	}

	/**
	 * The async flag comes after the payload here, while postDevice takes it before the payload,
	 * so mixing up overloads will not compile rather than misbehave.
	 */
	public synchronized void postOwnRule(final Context context,
			RuleSet ruleSet, boolean async, JsonPostCallback callback) {
		String url = buildUrl("/rules");
		String data = new JsonMapper<RuleSet>().serialize(ruleSet);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		if (async)
			mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					new ActionResponseHandler(context, url, callback));
		else
			mSyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					new ActionResponseHandler(context, url, callback));
	}

	public synchronized void deleteOwnRule(final Context context,
			PrivateRule rule, DeleteCallback callback) {
		deleteOwnRule(context, rule, true, callback);
	}

	public synchronized void deleteOwnRule(final Context context,
			PrivateRule rule, boolean async, DeleteCallback callback) {
		// The id is joined into the path by string concatenation, so a null id yields the literal
		// segment "null" instead of an error.
		String url = buildUrl("/rules/" + rule.getId());
		Header[] authHeaders = getAuthHeaders(context, "DELETE", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ DELETE " + url);
		DeleteResponseHandler handler = new DeleteResponseHandler(context, url, callback);
		if (async)
			mAsyncClient.delete(context, url, authHeaders, handler);
		else
			mSyncClient.delete(context, url, authHeaders, handler);
	}

	/**
	 * Always async. Folder and id become consecutive path segments, e.g. folder "top" and id "7"
	 * give host + "/rules/featured/top/7".
	 */
	public synchronized void deleteFeaturedRule(final Context context,
			String folder, String id, DeleteCallback callback) {
		String url = buildUrl("/rules/featured/" + folder + "/" + id);
		Header[] authHeaders = getAuthHeaders(context, "DELETE", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ DELETE " + url);
		mAsyncClient.delete(context, url, authHeaders, new DeleteResponseHandler(context,
				url, callback));
	}

	/**
	 * Defaults to skipping the cache, so this overload always sends a network request.
	 */
	public synchronized void getWallRules(final Context context,
			WallQuery wallQuery, ResponseCallback<RulesPage> callback) {
		getWallRules(context, false, wallQuery, callback);
	}

	public synchronized void getWallRules(final Context context,
			boolean useCache, WallQuery wallQuery,
			ResponseCallback<RulesPage> callback) {
		// Builds the query. device_id and page_size are always sent, and order_by falls back to
		// the hot order. Tags go only for a non-empty list, joined with commas, e.g. [a, b]
		// becomes "a,b". The cursor goes only when the query has a valid one.
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceId.get(context));
		params.put("page_size", DEFAULT_PAGE_SIZE);
		if (StringUtils.validString(wallQuery.getOrderBy()))
			params.put("order_by", wallQuery.getOrderBy());
		else
			params.put("order_by", DEFAULT_SORTING);
		if ((wallQuery.getTags() != null) && (wallQuery.getTags().size() > 0))
			params.put("tags", StringUtils.join(wallQuery.getTags(), ","));
		if (StringUtils.validString(wallQuery.getNextCursor()))
			params.put("cursor", wallQuery.getNextCursor());
		// The auth headers and the log line use the URL without the query string, while the cache
		// key and the handler's URL include it.
		String url = buildUrl("/v2/rules/public");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		// The handler receives the same URL-plus-query string that keys the cache read below.
		JsonRequest<RulesPage> resp = new CachedJsonResponseHandler<RulesPage>(
				context, (url + "?" + params.toString()), RulesPage.class,
				callback);
		resp.setJsonObjParam(null);
		// Because the key includes the rendered params, pages that differ in order, tags or cursor
		// have separate cache entries.
		String cached = CacheManager.getInstance().read(context, Md5Hasher.compute(url + "?" + params.toString()));
		// On a hit with useCache set, the cached JSON is deserialized and the callback runs at
		// once on the calling thread. No request is sent and the handler is not used. A null
		// callback is allowed and simply gets nothing.
		if (useCache && cached != null) {
			RulesPage rulesPage = new JsonMapper<RulesPage>().deserialize(
					cached, RulesPage.class);
			if (callback != null)
				callback.onSuccess(rulesPage);
		} else
			mAsyncClient.get(context, url, authHeaders, params, resp);
	}

	public synchronized void getRuleCreators(final Context context,
			String ruleId, ResponseCallback<RuleCreators> callback) {
		// The rule id is joined into the path, e.g. "abc" gives host + "/rules/public/abc/users".
		String url = buildUrl("/rules/public/" + ruleId + "/users");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<RuleCreators> resp = new JsonRequest<RuleCreators>(context,
				url, RuleCreators.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getSocialRule(final Context context,
			String ruleId, ResponseCallback<PublicRule> callback) {
		String url = buildUrl("/rules/public/social/" + ruleId);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<PublicRule> resp = new JsonRequest<PublicRule>(context, url,
				PublicRule.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	/**
	 * Always async; there is no blocking overload for events.
	 */
	public synchronized void postEvents(final Context context,
			EntryContainer entryContainer, JsonPostCallback callback) {
		String url = buildUrl("/events");
		String data = new JsonMapper<EntryContainer>()
				.serialize(entryContainer);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new ActionResponseHandler(context, url, callback));
	}

	/**
	 * Defaults to the async client.
	 */
	public synchronized void postCommonLocation(final Context context,
			LocationWrapper lw, JsonPostCallback callback) {
		postCommonLocation(context, lw, true, callback);
	}

	public synchronized void postCommonLocation(final Context context,
			LocationWrapper lw, boolean async, JsonPostCallback callback) {
		String url = buildUrl("/location");
		String data = new JsonMapper<LocationWrapper>().serialize(lw);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		ActionResponseHandler handler = new ActionResponseHandler(context, url,
				callback);
		if (async)
			mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
		else
			mSyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
	}

	public synchronized void deleteCommonLocation(final Context context,
			LocationWrapper lw, DeleteCallback callback) {
		deleteCommonLocation(context, lw, true, callback);
	}

	public synchronized void deleteCommonLocation(final Context context,
			LocationWrapper lw, boolean async, DeleteCallback callback) {
		// The location is addressed by the MD5 of its label, not by the label text; the same label
		// always produces the same path.
		String url = buildUrl("/location/" + Md5Hasher.compute(lw.getLabel()));
		Header[] authHeaders = getAuthHeaders(context, "DELETE", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ DELETE " + url);
		DeleteResponseHandler handler = new DeleteResponseHandler(context, url,
				callback);
		if (async)
			mAsyncClient.delete(context, url, authHeaders, handler);
		else
			mSyncClient.delete(context, url, authHeaders, handler);
	}

	public synchronized void getCommonLocations(final Context context,
			ResponseCallback<LocationContainer> callback) {
		String url = buildUrl("/locations/own");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<LocationContainer> resp = new JsonRequest<LocationContainer>(
				context, url, LocationContainer.class, callback);
		// Passes "obj" as the handler's object name, where most other GETs pass null.
		resp.setJsonObjParam("obj");
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getDevice(final Context context,
			ResponseCallback<DeviceContainer> callback) {
		String url = buildUrl("/device/me");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		// No setJsonObjParam call is made here, so the handler keeps whatever setting it was
		// constructed with.
		mAsyncClient.get(context, url, authHeaders, null, new JsonRequest<DeviceContainer>(
				context, url, DeviceContainer.class, callback));
	}

	public synchronized void getFeaturedPacksWithSolbeniaOfTheMonth(
			final Context context,
			ResponseCallback<FeaturedPacksResponse> callback) {
		// Defaults to skipping the cache.
		getFeaturedPacksWithSolbeniaOfTheMonth(context, false, callback);
	}

	public synchronized void getFeaturedPacksWithSolbeniaOfTheMonth(
			final Context context, boolean useCache,
			ResponseCallback<FeaturedPacksResponse> callback) {
		// No query parameters are sent, so the cache key is the MD5 of the bare URL.
		String url = buildUrl("/packs/featured/enhanced");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FeaturedPacksResponse> resp = new CachedJsonResponseHandler<FeaturedPacksResponse>(
				context, url, FeaturedPacksResponse.class, callback);
		String cached = CacheManager.getInstance().read(context, Md5Hasher.compute(url));
		// A hit with useCache set answers synchronously through the callback and sends no request;
		// otherwise the cached value is ignored.
		if (useCache && cached != null) {
			FeaturedPacksResponse fp = new JsonMapper<FeaturedPacksResponse>()
					.deserialize(cached, FeaturedPacksResponse.class);
			if (callback != null)
				callback.onSuccess(fp);
		} else
			mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getFeaturedPacks(final Context context,
			ResponseCallback<FeaturedPacksContainer> callback) {
		// Unlike the enhanced variant above, this one never consults the cache.
		String url = buildUrl("/packs/featured");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		mAsyncClient.get(context, url, authHeaders, null,
				new JsonRequest<FeaturedPacksContainer>(context, url,
						FeaturedPacksContainer.class, callback));
	}

	public synchronized void getFeaturedRules(final Context context,
			String folder, ResponseCallback<FeaturedRulesContainer> callback) {
		// The folder is joined straight into the path under the v2 prefix.
		String url = buildUrl("/v2/rules/featured/" + folder);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FeaturedRulesContainer> resp = new JsonRequest<FeaturedRulesContainer>(
				context, url, FeaturedRulesContainer.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void postFeaturedRule(final Context context,
			FeaturedRule rule, JsonPostCallback callback) {
		String url = buildUrl("/rules/featured");
		String data = new JsonMapper<FeaturedRule>().serialize(rule);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new ActionResponseHandler(context, url, callback));
	}

	public synchronized void getSuggestionPacks(final Context context,
			ResponseCallback<SuggestionPacksResponse> callback) {
		String url = buildUrl("/packs/suggested");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		mAsyncClient.get(context, url, authHeaders, null,
				new JsonRequest<SuggestionPacksResponse>(context, url,
						SuggestionPacksResponse.class, callback));
	}

	public synchronized void getSuggestionRule(final Context context,
			String pack, String mode,
			ResponseCallback<SuggestionResponse> callback) {
		// String.format fills pack and mode as consecutive path segments; a null argument renders
		// as "null".
		String url = buildUrl(String.format("/rules/suggested/%s/%s", pack,
				mode));
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<SuggestionResponse> resp = new JsonRequest<SuggestionResponse>(
				context, url, SuggestionResponse.class, callback);
		// The response handler is given the object name "pack".
		resp.setJsonObjParam("pack");
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void postSuggestionPack(final Context context,
			SuggestionPack pack, JsonPostCallback callback) {
		// Pack, suggested rule and acceptance posts below share the same pattern: serialize, sign
		// over the JSON, log it, and send async with an ActionResponseHandler.
		String url = buildUrl("/packs");
		String data = new JsonMapper<SuggestionPack>().serialize(pack);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new ActionResponseHandler(context, url, callback));
	}

	public synchronized void postSuggestedRule(final Context context,
			SuggestedRule rule, JsonPostCallback callback) {
		String url = buildUrl("/rules/suggested");
		String data = new JsonMapper<SuggestedRule>().serialize(rule);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new ActionResponseHandler(context, url, callback));
	}

	public synchronized void postSuggestionAcceptance(final Context context,
			SuggestionAcceptance acceptance, JsonPostCallback callback) {
		String url = buildUrl("/rules/suggested/acceptance");
		String data = new JsonMapper<SuggestionAcceptance>()
				.serialize(acceptance);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				new ActionResponseHandler(context, url, callback));
	}

	public synchronized void getDeskTopics(final Context context,
			ResponseCallback<TopicsModel> callback) {
		String url = buildUrl("/desk/topics");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<TopicsModel> resp = new JsonRequest<TopicsModel>(context,
				url, TopicsModel.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getDeskArticle(final Context context,
			String article, ResponseCallback<Article> callback) {
		// The article name is appended as one path segment and the handler is given the object
		// name "article".
		String url = buildUrl("/desk/article/" + article);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<Article> resp = new JsonRequest<Article>(context,
				url, Article.class, callback);
		resp.setJsonObjParam("article");
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	/**
	 * SOCIAL
	 */

	public synchronized void getFacebookBirthday(final Context context,
			String userId, String dayOfWeek,
			ResponseCallback<FacebookBirthday> callback) {
		// User id and day of week are joined into the path without encoding, so any slash in them
		// adds path segments.
		String url = buildUrl("/engine/facebook/tr/birthday/" + userId + "/"
				+ dayOfWeek);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FacebookBirthday> resp = new JsonRequest<FacebookBirthday>(
				context, url, FacebookBirthday.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getFacebookStatusUpdates(final Context context,
			String userId, String datetime, String dateFormat,
			ResponseCallback<FacebookUpdates> callback) {
		// This overload adds the date format as a third path segment after the user id and
		// datetime.
		String url = buildUrl("/engine/facebook/tr/updates/" + userId + "/"
				+ datetime + "/" + dateFormat);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FacebookUpdates> resp = new JsonRequest<FacebookUpdates>(
				context, url, FacebookUpdates.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getFacebookStatusUpdates(final Context context,
			String userId, String datetime,
			ResponseCallback<FacebookUpdates> callback) {
		// Same request without the date format segment, leaving the format to the server's
		// default.
		String url = buildUrl("/engine/facebook/tr/updates/" + userId + "/"
				+ datetime);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FacebookUpdates> resp = new JsonRequest<FacebookUpdates>(
				context, url, FacebookUpdates.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getFacebookFriends(final Context context,
			String userId, ResponseCallback<FacebookFriends> callback) {
		// Friends and albums use the same GET pattern with the user id as the last path segment.
		String url = buildUrl("/engine/facebook/friends/" + userId);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FacebookFriends> resp = new JsonRequest<FacebookFriends>(
				context, url, FacebookFriends.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getFacebookAlbums(final Context context,
			String userId, ResponseCallback<FacebookAlbums> callback) {
		String url = buildUrl("/engine/facebook/albums/" + userId);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FacebookAlbums> resp = new JsonRequest<FacebookAlbums>(
				context, url, FacebookAlbums.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void postFacebookLink(final Context context,
			FacebookLinkPost linkPost, JsonPostCallback callback) {
		// Defaults to the async client.
		postFacebookLink(context, linkPost, true, callback);
	}

	public synchronized void postFacebookLink(final Context context,
			FacebookLinkPost linkPost, boolean async, JsonPostCallback callback) {
		// Only chooses the feed path and serializes the payload; URL building, signing and sending
		// are left to postFacebookFeed.
		String feedType = "/engine/facebook/pe/link";
		String data = new JsonMapper<FacebookLinkPost>().serialize(linkPost);
		postFacebookFeed(context, feedType, data, async, callback);
	}

	public synchronized void postFacebookStatusUpdate(final Context context,
			FacebookStatusPost statusPost, JsonPostCallback callback) {
		postFacebookStatusUpdate(context, statusPost, true, callback);
	}

	public synchronized void postFacebookStatusUpdate(final Context context,
			FacebookStatusPost statusPost, boolean async,
			JsonPostCallback callback) {
		String feedType = "/engine/facebook/pe/update";
		String data = new JsonMapper<FacebookStatusPost>()
				.serialize(statusPost);
		postFacebookFeed(context, feedType, data, async, callback);
	}

	public synchronized void postFacebookPhoto(final Context context,
			FacebookPhotoPayload photoPost, JsonPostCallback callback) {
		postFacebookPhoto(context, photoPost, true, callback);
	}

	public synchronized void postFacebookPhoto(final Context context,
			FacebookPhotoPayload photoPost, boolean async,
			JsonPostCallback callback) {
		String feedType = "/engine/facebook/pe/photo";
		String data = new JsonMapper<FacebookPhotoPayload>().serialize(photoPost);
		postFacebookFeed(context, feedType, data, async, callback);
	}

	public synchronized void postFacebookFeed(final Context context,
			String feedType, String data, boolean async,
			JsonPostCallback callback) {
		// feedType is a path relative to the host. Being public, this method can post an already
		// serialized body to any such path.
		String url = buildUrl(feedType);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		ActionResponseHandler handler = new ActionResponseHandler(context, url,
				callback);
		if (async)
			mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
		else
			mSyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
					handler);
	}

	/**
	 * BANNERS
	 */

	public synchronized void getFeaturedBanners(final Context context,
			ResponseCallback<FeaturedBannersResponse> callback) {
		// Always async; the handler is given a null object name like most GETs.
		String url = buildUrl("/rules/featured/banners");
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<FeaturedBannersResponse> resp = new JsonRequest<FeaturedBannersResponse>(
				context, url, FeaturedBannersResponse.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	/**
	 * SOLBENIA OF THE MONTH
	 */

	public synchronized void postSolbeniaOfTheMonth(final Context context,
			FeaturedRuleRequest solbenia, JsonPostCallback callback) {
		// Always async; the request is built like postFeaturedRule but sent to "/aotm" with a
		// FeaturedRuleRequest body.
		String url = buildUrl("/aotm");
		String data = new JsonMapper<FeaturedRuleRequest>().serialize(solbenia);
		StringEntity sEntity = createUTF8StringEntity(data);
		Header[] authHeaders = getAuthHeaders(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url + " - " + data);
		ActionResponseHandler handler = new ActionResponseHandler(context, url,
				callback);
		mAsyncClient.post(context, url, authHeaders, sEntity, "application/json;charset=UTF-8",
				handler);
	}

	/**
	 * RULE RATINGS
	 */

	public synchronized void getRuleRatings(Context context, String privateId,
			int offset, boolean async,
			ResponseCallback<RatingsResponse> callback) {
		// The offset is appended as a decimal path segment, e.g. id "abc" and offset 20 give host
		// + "/rules/public/ratings/abc/20".
		String url = buildUrl("/rules/public/ratings/" + privateId + "/"
				+ offset);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<RatingsResponse> resp = new JsonRequest<RatingsResponse>(
				context, url, RatingsResponse.class, callback);
		resp.setJsonObjParam(null);
		if (async)
			mAsyncClient.get(context, url, authHeaders, null, resp);
		else
			mSyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void getRuleRating(Context context, String privateId,
			ResponseCallback<Rating> callback) {
		// Fetches the calling user's own rating for the given rule, always async.
		String url = buildUrl("/rules/public/ratings/user_rating/" + privateId);
		Header[] authHeaders = getAuthHeaders(context, "GET", url, DEFAULT_CONTENT);
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		JsonRequest<Rating> resp = new JsonRequest<Rating>(context, url,
				Rating.class, callback);
		resp.setJsonObjParam(null);
		mAsyncClient.get(context, url, authHeaders, null, resp);
	}

	public synchronized void postRuleRating(Context context, String publicId,
			String comment, int rating, JsonPostCallback callback) {
		String url = buildUrl("/rules/public/rating/" + publicId);
		// The body is built with a JSONObject instead of JsonMapper. With org.json, putting a null
		// comment removes the key, so the body then holds only the rating.
		JSONObject toSend = new JSONObject();
		try {
			toSend.put("rating", rating);
			toSend.put("comment", comment);
		} catch (JSONException jEx) {
			SolbeniaLog.error("PUT LOG TAG HERE", jEx.getMessage(), jEx);
		}
		String data = toSend.toString();
		StringEntity sEntity = createUTF8StringEntity(data);
		// Uses the list form of the auth headers and converts it to an array itself. The log line
		// leaves out the body, unlike the other POSTs.
		List<Header> headers = getAuthHeadersList(context, "POST", url, data);
		SolbeniaLog.info(LOG_TAG, "REQ POST " + url);
		ActionResponseHandler handler = new ActionResponseHandler(context, url,
				callback);
		// The handler is given a null object name before the request is sent.
		handler.setJsonObjParam(null);
		mAsyncClient.post(context, url,
				headers.toArray(new Header[] {}), sEntity,
				"application/json;charset=UTF-8", handler);
	}

	/**
	 * BINARY FILE
	 */
	public synchronized void getBinaryFile(final Context context, String url,
			BinaryCallback callback) {
		// The URL is used as given and not passed through buildUrl, so it must be absolute and
		// works even before init. No auth headers are sent.
		SolbeniaLog.info(LOG_TAG, "REQ GET " + url);
		mAsyncClient.get(context, url, new FileDownloadHandler(this, url,
				callback));
	}

	/**
	 * Auth headers depend on the stored email, the HTTP method, the full URL and the exact body
	 * string. Any change to the body after this call would no longer match them.
	 */
	protected Header[] getAuthHeaders(Context context, String httpMethod,
			String url, String data) {
		return RestEntities.getAuthHeadersList(context, mEmail, httpMethod,
				url, data, mCustomHeaders).toArray(new Header[] {});
	}

	/**
	 * Same headers as getAuthHeaders, left as a list so callers can add to it before sending.
	 */
	protected List<Header> getAuthHeadersList(Context context,
			String httpMethod, String url, String data) {
		return RestEntities.getAuthHeadersList(context, mEmail, httpMethod,
				url, data, mCustomHeaders);
	}

	/**
	 * All JSON bodies go through this one place, so every request body is UTF-8 encoded.
	 */
	protected StringEntity createUTF8StringEntity(String data) {
		return RestEntities.createUTF8StringEntity(data);
	}

	protected String buildUrl(String apiCall) {
		try {
			// Every request built from a path fails here until init has stored a usable host.
			if (!StringUtils.validString(mHost)) {
				throw new HttpClientInitializationException("host");
			}
			return String.format("%s%s", mHost, apiCall);
		} catch (Throwable thrown) {
			// Anything thrown above, including the initialization exception, leaves the method
			// unchanged and without being wrapped, even though buildUrl declares no exceptions.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows any exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, and the cast is erased at runtime,
		// so the original throwable is thrown as is. The caller writes "throw" before the call so
		// the compiler knows the method cannot return normally.
		throw (T) thrown;
	}

}
