package com.solbenia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.solbenia.auth.LoginManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.AuthorityNotSetException;
import com.solbenia.commons.DeviceId;
import com.solbenia.commons.DeviceInfo;
import com.solbenia.commons.location.LocationWrapper;
import com.solbenia.commons.location.LocationsProvider;
import com.solbenia.commons.sync.SyncManager;
import com.solbenia.account.AccountManager2;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.security.LanguageHeader;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.PluginManager;
import com.solbenia.sdk.module.dropbox.DropboxClient;
import com.solbenia.sync.AccountHelper;
import com.crashlytics.android.Crashlytics;
import com.dropbox.sync.android.DbxAccountManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Application entry point. The order of steps in onCreate matters because later steps read state
 * set by earlier ones.
 */
public class SolbeniaApplication extends Application {

	public SolbeniaApplication() {}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first because getTracker, checkVersion and the migration steps all read this static
		// context later in onCreate.
		AppGlobals.context = getApplicationContext();

		// initialize Sync Manager and locations authorities
		SyncManager.getInstance().setAuthority("com.solbenia.syncables");
		LocationsProvider.setAuthority("com.solbenia.locations");
		Crashlytics.start(AppGlobals.context);
		RestClient.getInstance().init("https://appserver.example/api", null);
		// Headers are set after init. Each request then carries the device name and device id.
		RestClient.getInstance().setCustomHeaders(buildCustomHeaders());

		// A login is restarted at launch only for a user who is already logged in.
		if (LoginManager2.getInstance().isLoggedIn(this)) {
			LoginManager2.getInstance().startLogin(this);
		}
		// Migrations for a new version code run before plugins are loaded and before the
		// registration broadcast is sent.
		checkVersion(AppGlobals.context);
		PluginManager.getInstance(this);
		sendRegistrationBroadcast(this, false);
		getTracker();
	}

	/**
	 * Builds a single LanguageHeader named "Solbenia" whose value is "<device name>:<device id>",
	 * for example "Pixel:abc123".
	 */
	public List<Header> buildCustomHeaders() {
		final List<Header> headers = new ArrayList<>();
		headers.add(new LanguageHeader("Solbenia", String.format("%s:%s", DeviceInfo.getName(this),
				DeviceId.get(this))));
		return headers;
	}

	/**
	 * A stored code of 0 (absent) means a fresh install, and a lower stored code means an update.
	 * An equal code or a downgrade runs nothing and leaves the stored value alone. A non-positive
	 * current code skips everything. For example, stored 45 and current 48 runs onUpdate(45) and
	 * then stores 48.
	 */
	private static void checkVersion(final Context context) {
		final SharedPreferences globalPrefs = context.getSharedPreferences("globals", Context.MODE_PRIVATE);
		final int versionCode = DeviceInfo.getCode(context);
		if (versionCode > 0) {
			SolbeniaLog.debug("Boot", "Actual Version Code " + versionCode);
			boolean update = false;
			int previousVersionCode = globalPrefs.getInt("currentVersionCode", 0);
			SolbeniaLog.debug("Boot", "Registered Version Code " + previousVersionCode);
			if (previousVersionCode != versionCode) {
				if (previousVersionCode == 0) {
					onInstall();
					update = true;
				} else if (previousVersionCode < versionCode) {
					onUpdate(previousVersionCode);
					update = true;
				}
				if (update) {
					final SharedPreferences.Editor editor = globalPrefs.edit();
					editor.putInt("currentVersionCode", versionCode);
					// commit writes synchronously, so the new code is saved before onCreate
					// continues and the migrations do not run again on the next launch.
					editor.commit();
				}
			}
		}
	}

	/**
	 * Builds a new Tracker from the XML config on every call. AppGlobals.context must already be
	 * set.
	 */
	synchronized public static Tracker getTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(AppGlobals.context);
		return analytics.newTracker(R.xml.analytics_tracker);
	}

	/**
   	 * Change this method to support new installations step by step when some new
   	 * updates will be deployed.
   	 */
    private static void onInstall() {
   	    SolbeniaLog.info("SolbeniaApplication.onInstall() is running...");
   	    SolbeniaLog.info("SolbeniaApplication.onInstall() completed");
    }
    
    /**
     * Change this method to support current version step by step when some new
     * updates will be deployed.
     * 
     * @param fromVersion
     *            version code of the previously installed package. If was
     *            previously installed the version code #41, then this value
     *            will be 41 after update.
     */
    private static void onUpdate(final int fromVersion) {
    	SolbeniaLog.info("SolbeniaApplication.onUpdate(" + fromVersion + ") is running...");
    	// apply all migrations here
    	if (fromVersion == 45) {
    		unlinkDropbox();
    	}
    	if (fromVersion <= 47) {
    		try {
				updateLocationRules();
			} catch (final AuthorityNotSetException e) {
				// The error is logged and not rethrown, so checkVersion still stores the new code
				// and this step is not retried.
				SolbeniaLog.error("General", e.getMessage(), e);
			}
    	}
        SolbeniaLog.info("SolbeniaApplication.onUpdate(" + fromVersion + ") completed");
    }

    // one of the migration steps
    private static void unlinkDropbox() {
    	final Context context = AppGlobals.context;
    	final DropboxClient dropboxClient = new DropboxClient(context, false);
		// Only an authenticated Dropbox link is unlinked and has its stored keys deleted.
		if (dropboxClient.getAuthenticated()) {
			final DbxAccountManager accountManager = DbxAccountManager.getInstance(context,
					"YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
			accountManager.unlink();
			dropboxClient.deleteStoredKeys();
		}
    }
    // one of the migration steps
    private static void updateLocationRules() throws AuthorityNotSetException {
    	final Context context = AppGlobals.context;
    	final boolean loggedIn = LoginManager2.getInstance().isLoggedIn(context);
		if (loggedIn) {
			// retrieve user locations and update them with label on each rule
			final List<LocationWrapper> locations = AccountManager2.getInstance().getLocations(context);
 
			// The engine is initialized only when locations exist, so the rules are loaded before
			// they are updated.
			if (locations.size() > 0) {
				// at least one location so we need to initialize the engine
				final EngineManager engineManager = new EngineManager(null);
				engineManager.initEngine(context);
			}
			for (final LocationWrapper locationWrapper : locations) {
				Solbenia.updateAllRulesUsingLocationWithoutLabel(context, locationWrapper);
			}
			// request a sync of the locations
			final String[] categories = {AccountHelper.locationsAuthority};
			// A locations sync is requested even when the list is empty.
			AccountHelper.getInstance().requestSyncs(context, categories);
		}
    }
    
    /**
     * Send an ordered broadcast to request plugin registration
     * 
     * @param context  context
     * @param fromInstall  true if method is invoked from the install receiver
     */
    static void sendRegistrationBroadcast(Context context, boolean fromInstall) {
    	Intent intent = new Intent();
    	intent.setAction(Solbenia.INTENT_PLUGIN_REGISTER_ACTION);
    	// FLAG_INCLUDE_STOPPED_PACKAGES exists from API 12. It lets plugins that have never been
    	// started still receive the broadcast.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
    		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    	intent.putExtra("fromInstallBroadcast", fromInstall);
    	// Ordered broadcast with no receiver permission.
    	context.sendOrderedBroadcast(intent, null);
    }

	/**
	 * Records the plugin's servicePackage first, then registers the module using the package and
	 * servicePackage extras.
	 */
	public static class PluginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PluginManager.getInstance(context).addPluginsInfo(
					intent.getStringExtra(Solbenia.FIELD_SERVICE_PACKAGE));
			PluginManager.getInstance(context).registerModule(
					intent.getStringExtra(Solbenia.FIELD_PACKAGE),
					intent.getStringExtra(Solbenia.FIELD_SERVICE_PACKAGE));
		}
	}

	public static class InstallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a package: URI the scheme-specific part is the package name, for example
			// "package:com.solbenia.plugin.x" gives "com.solbenia.plugin.x".
			String packageName = intent.getData().getEncodedSchemeSpecificPart();
			if (packageName.startsWith("com.solbenia.plugin")) {
				// Full removal unloads the plugin and restarts a running engine. Any other action
				// asks the plugins to register again.
				if (intent.getAction().equals(
						Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
					PluginManager.getInstance(context).removeLoadedPlugin(
							packageName); // the service package to remove
					if (Solbenia.isEngineInited()) {
						Solbenia.engineRestart();
					}
				} else {
					SolbeniaApplication.sendRegistrationBroadcast(context, true);
				}
			} else if (packageName
					.equals("com.solbenia.watchprovider")) {
				if (Solbenia.isEngineInited()) {
					Solbenia.engineRestart();
				}
			}
		}
	}

	public static class EngineRestartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Restarts only an engine that is already initialized. It never initializes one here.
			if (Solbenia.isEngineInited()) {
				Solbenia.engineRestart();
			}
		}
	}
}
