package com.solbenia.auth;

import android.content.Context;

import com.solbenia.AppGlobals;
import com.solbenia.EngineManager;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.datacollector.DataCollector;
import com.solbenia.account.AccountManager2;
import com.solbenia.managers.SettingsManager;
import com.solbenia.push.ActionPushHandler;
import com.solbenia.push.LocationPushHandler;
import com.solbenia.push.PushHandlerRegistry;
import com.solbenia.push.SuggestionPushHandler;
import com.solbenia.rest.RestClient;
import com.solbenia.skip.SkipManager;
import com.solbenia.sync.AccountHelper;
import com.crashlytics.android.Crashlytics;

import org.json.JSONObject;

/**
 * Takes care of application state when user sign in or out.
 *
 */
public class LoginManager2 {
	
	private static LoginManager2 instance;
	public static synchronized LoginManager2 getInstance() {
		if (instance == null) {
			instance = new LoginManager2();
		}
		return instance;
	}

	private LoginManager2() {
		
	}
	
	/**
	 * Complete user's sign in
	 * When this method is called credentials have already been received from auth flow
	 * 
	 * @param context
	 * @param user The user received from server in JSON format
	 */
	public void onLoginSuccess(Context context, JSONObject user) {
		// save profile information
		AccountManager2.getInstance().saveUser(user, context);
		// get email of the signed in user
		String email = AccountManager2.getInstance().getValue("mail", context);
		// register sync account
		AccountHelper.getInstance().addAccount(context, email);
		
		// The email is read from the profile saved just above, so the save must come first.
		// RestClient and Crashlytics are both keyed on that email.
		RestClient.getInstance().init("https://backend.example/api", email);
		Crashlytics.setUserEmail(email);
		
		registerPushHandlers();
		
		// Data collection starts only when the user setting allows it.
		startDataCollection(AppGlobals.context);
	}
	
	/**
	 * Recover session from a persisted state
	 * @param context
	 */
	public void startLogin(Context context) {
		// Same steps as onLoginSuccess, without saving the profile or adding the sync account.
		// Relies on the mail value stored by an earlier login.
		String email = AccountManager2.getInstance().getValue("mail", context);
		
		RestClient.getInstance().init("https://backend.example/api", email);
		Crashlytics.setUserEmail(email);
		
		registerPushHandlers();
		
		startDataCollection(AppGlobals.context);
	}
	
	/**
	 * Unlike logout, this keeps the account and persisted data. It only restores the skip,
	 * engine and push handler state.
	 */
	public void skipLogin(Context context) {
		
		SkipManager.getInstance().enable(context);
		
		EngineManager engineManager = new EngineManager(null);
		engineManager.initEngine(AppGlobals.context);
		
		// Handlers are registered again after logout, so push messages are still handled while
		// signed out.
		registerPushHandlers();
		
	}
	
	/**
	 * The collector is configured on every call, and WiFi-only sending is always on. start runs
	 * only when the user setting allows data collection.
	 */
	private void startDataCollection(Context context) {
		DataCollector.getInstance().setSendWithWiFiOnly(true);
		DataCollector.getInstance().setLogTag("App.DataCollector");
		DataCollector.getInstance().setEndpoint(System.getProperty(RestClient.SERVER_PROPERTY, "https://backend.example/api") + "/events");
		// check user's setting for data collection
    	if (SettingsManager.getInstance().isAnonymousDataEnabled(context)) {
    		DataCollector.getInstance().start(context);
    	}
	}
	
	/**
	 * The registry is cleared first, so repeated calls from login, resume and logout leave exactly
	 * these three handlers.
	 */
	public void registerPushHandlers() {
		// clean all handlers
		PushHandlerRegistry.getInstance().clear();
		// register handlers to use
		PushHandlerRegistry.getInstance().register(new SuggestionPushHandler());
		PushHandlerRegistry.getInstance().register(new LocationPushHandler());
		PushHandlerRegistry.getInstance().register(new ActionPushHandler());
	}
	/**
	 * Logout
	 * Will delete the account and erase all persisted data.
	 * 
	 * @param context
	 */
	public void logout(Context context, LogoutCallback callback) {
		// Erasing runs on a background thread. callback may be null.
		new LogoutTask(this, context, callback).execute();
	}
	
	/**
	 * Both a system sync account and a mail value passing StringUtils.validString are required.
	 * Either one alone counts as logged out.
	 */
	public boolean isLoggedIn(Context context) {
		boolean hasAccount = AccountHelper.getInstance().hasAccount(context);
		boolean hasValidEmail = StringUtils.validString(AccountManager2.getInstance().getValue("mail", context));
		return hasAccount && hasValidEmail;
	}

}
