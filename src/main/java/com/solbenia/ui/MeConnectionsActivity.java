/*
 * Shows, for several external services and a watch-phone link, an account label, an on or off
 * switch image and a progress bar. Each resume rebinds the views, then refresh checks for a cached
 * open Facebook session, requesting the user's profile asynchronously, and starts one background
 * status task per listed service, each handed this activity. The set*State methods turn a boolean
 * into the on or off switch drawable and, for the services that log, record an analytics event
 * when it is true. The watch-phone row is hidden when that feature is unavailable, and onDestroy
 * releases the watch listener and binding.
 */
package com.solbenia.ui;

import android.app.AlertDialog;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.analytics.AnalyticsTracker;
import com.solbenia.module.watchphone.SolbeniaWatchService;
import com.solbenia.module.watchphone.WatchPhoneCallback;
import com.solbenia.module.watchphone.WatchPhoneSupport;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Connections activity
 * 
 * Support for Facebook, Twitter, Gmail
 */
public class MeConnectionsActivity extends BaseActivity {

	// Connections graphics
	ImageView facebookConnection, gmailConnection, twitterConnection, dropboxConnection, gdriveConnection, boxConnection, 
	instagramConnection, gcalendarConnection, watchPhoneConnection;
	
	// Progress bars
	ProgressBar facebookProgress, gmailProgress, twitterProgress, instagramProgress, dropboxProgress, 
	gdriveProgress, boxProgress, gcalendarProgress, watchPhoneProgress;
	
	// Connections status
	boolean gmailConnected, twitterConnected, dropboxConnected, gdriveConnected, instagramConnected;
	
	// Facebook session
	Session facebookSession;
	
	// Connections texts
	TextView facebookAccount, gmailAccount, twitterAccount, dropboxAccount, gdriveAccount, boxAccount, instagramAccount, 
	gcalendarAccount, watchPhoneAccount;
	
	// Not supported alert dialog
	AlertDialog notSupportedDialog;
	
    /*  Watch phone management attributes */
    protected SolbeniaWatchService watchService;
    /**
     * onDestroy calls unbindService only when this is true and watchService is non-null; it starts
     * false.
     */
    protected boolean watchBound = false;
    /**
     * Holds a reference to this activity; Android needs the ServiceConnection passed to
     * bindService to be the same instance passed to unbindService, and onDestroy passes this
     * field.
     */
    ServiceConnection watchConnection = new WatchServiceConnection(this);
    /**
     * Passed to watchService.unregisterListener in onDestroy; public, so it can be set from
     * outside this class.
     */
    public WatchPhoneCallback watchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Setting content view
		setContentView(R.layout.ui_me_connections);
		
		// Setting ActionBar's title
		setTitle(R.string.title_connections);
		
		// Alert dialog
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The OK button's listener receives this activity; the dialog is built once per creation
    	// and kept in notSupportedDialog rather than shown here.
    	builder.setMessage(R.string.mod_gdrive_not_supported).setPositiveButton("Ok", new NotSupportedOkListener(this));
    	notSupportedDialog = builder.create();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// bindViews must run before refresh, because refresh and checkFacebookSession dereference
		// the view fields and would throw NullPointerException on unbound ones; repeating the
		// lookup on each resume finds the views of the layout set in onCreate.
		bindViews();
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logged in onStart, so a view is counted each time the screen becomes visible, not only
		// on first creation.
		AnalyticsTracker.getInstance().trackView(getString(R.string.ga_view_connections));
	}

	/**
	 * Looks up three views per service, an account label, a switch image and a progress bar, from
	 * the layout set in onCreate; it must therefore run after setContentView.
	 */
	private void bindViews() {
		facebookAccount = (TextView)findViewById(R.id.me_fb_account);
		facebookConnection = (ImageView)findViewById(R.id.me_fb_connection);
		facebookProgress = (ProgressBar)findViewById(R.id.progressFacebook);
		
		gmailAccount = (TextView)findViewById(R.id.me_gmail_account);
		gmailConnection = (ImageView)findViewById(R.id.me_gmail_connection);
		gmailProgress = (ProgressBar)findViewById(R.id.progressGmail);
		
		twitterAccount = (TextView)findViewById(R.id.me_twitter_account);
		twitterConnection = (ImageView)findViewById(R.id.me_twitter_connection);
		twitterProgress = (ProgressBar)findViewById(R.id.progressTwitter);
		
		instagramAccount = (TextView)findViewById(R.id.me_instagram_account);
		instagramConnection = (ImageView)findViewById(R.id.me_instagram_connection);
		instagramProgress = (ProgressBar)findViewById(R.id.progressInstagram);
		
		dropboxAccount = (TextView)findViewById(R.id.me_dropbox_account);
		dropboxConnection = (ImageView)findViewById(R.id.me_dropbox_connection);
		dropboxProgress = (ProgressBar)findViewById(R.id.progressDropbox);
		
		gdriveAccount = (TextView)findViewById(R.id.me_gdrive_account);
		gdriveConnection = (ImageView)findViewById(R.id.me_gdrive_connection);
		gdriveProgress = (ProgressBar)findViewById(R.id.progressGdrive);
		
		boxAccount = (TextView)findViewById(R.id.me_box_account);
		boxConnection = (ImageView)findViewById(R.id.me_box_connection);
		boxProgress = (ProgressBar)findViewById(R.id.progressBox);
		
		gcalendarAccount = (TextView)findViewById(R.id.me_gcalendar_account);
		gcalendarConnection = (ImageView)findViewById(R.id.me_gcalendar_connection);
		gcalendarProgress = (ProgressBar)findViewById(R.id.progressGcalendar);

		watchPhoneAccount = (TextView)findViewById(R.id.me_watchPhone_account);
		watchPhoneConnection = (ImageView)findViewById(R.id.me_watchPhone_connection);
		watchPhoneProgress = (ProgressBar)findViewById(R.id.progressWatchPhone);

	}
	
	/**
	 * Gets status for every connectible app
	 * 
	 */
	private void refresh() {
		// Checking facebook session and performing a request to get the username
		checkFacebookSession();
		
		// Performing requests to get status for every connectible
		(new FacebookStatusTask(this)).execute();
		(new GmailStatusTask(this)).execute();
		(new TwitterStatusTask(this)).execute();
		(new InstagramStatusTask(this)).execute();
		(new DropboxStatusTask(this)).execute();
		(new GdriveStatusTask(this)).execute();
		(new BoxStatusTask(this)).execute();

		// When the watch feature is available its status task runs; otherwise the whole row is set
		// to GONE, so it takes no space in the layout.
		if (WatchPhoneSupport.isAvailable(this)) {
			(new WatchPhoneStatusTask(this)).execute();
		}
		else {
			// This local LinearLayout shadows the ImageView field of the same name and refers to
			// the row container, not the switch image.
			LinearLayout watchPhoneConnection = (LinearLayout)findViewById(R.id.watchphone);
			watchPhoneConnection.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Checks Facebook session presence.
	 * If a session is present, performs a request to get the username
	 */
	private void checkFacebookSession() {
		boolean facebookStatus = false;

		// Starts in loading state, with label and switch hidden and the spinner shown; without an
		// open session the else branch reverses this at once, while with one the spinner stays as
		// the profile request runs asynchronously.
		facebookAccount.setVisibility(View.GONE);
		facebookConnection.setVisibility(View.GONE);
		facebookProgress.setVisibility(View.VISIBLE);
		
		// May return null when nothing is cached, which the null check below covers before
		// getState is called.
		facebookSession = Session.openActiveSessionFromCache(getApplicationContext());
		
		// Obtaining current session
		if (facebookSession != null && facebookSession.getState().isOpened()) {
			// An open session counts as connected straight away, before the username request
			// answers.
			facebookStatus = true;
			// Requesting username
		    Request.executeMeRequestAsync(facebookSession, new FacebookUserCallback(this));
		}
		else {
			facebookAccount.setVisibility(View.VISIBLE);
			facebookConnection.setVisibility(View.VISIBLE);
			facebookProgress.setVisibility(View.GONE);
		}
		
		// Setting connection image according to the status
		setFacebookState(facebookStatus);
		
	    // Attached on every check, replacing any earlier listener, so the switch holds one
	    // listener bound to this activity.
	    facebookConnection.setOnClickListener(new FacebookSwitchListener(this));
	}
	
	/**
	 * Draws me_switch_on for true and me_switch_off for false; only true sends the analytics
	 * event, and it does so on every call, so each resume with an open session logs it again.
	 */
	final void setFacebookState(boolean status) {
		if (status)
			facebookConnection.setImageResource(R.drawable.me_switch_on);
		else
			facebookConnection.setImageResource(R.drawable.me_switch_off);
		
		// Facebook has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_facebook));
	}

	/**
	 * Same pattern as setFacebookState for the other services. These setters are package-private,
	 * so other classes in com.solbenia.ui can call them.
	 */
	final void setGmailState(boolean status) {
		if (status)
			gmailConnection.setImageResource(R.drawable.me_switch_on);
		else
			gmailConnection.setImageResource(R.drawable.me_switch_off);
		
		// Gmail has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_gmail));
	}
	
	final void setTwitterState(boolean status) {
		if (status)
			twitterConnection.setImageResource(R.drawable.me_switch_on);
		else
			twitterConnection.setImageResource(R.drawable.me_switch_off);
		
		// Twitter has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_twitter));
	}
	
	final void setInstagramState(boolean status) {
		if (status)
			instagramConnection.setImageResource(R.drawable.me_switch_on);
		else
			instagramConnection.setImageResource(R.drawable.me_switch_off);
		
		// Instagram has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_instagram));
	}
	
	final void setDropboxState(boolean status) {
		if (status)
			dropboxConnection.setImageResource(R.drawable.me_switch_on);
		else
			dropboxConnection.setImageResource(R.drawable.me_switch_off);
		
		// Dropbox has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_dropbox));
	}
	
	final void setGdriveState(boolean status) {
		if (status)
			gdriveConnection.setImageResource(R.drawable.me_switch_on);
		else
			gdriveConnection.setImageResource(R.drawable.me_switch_off);
		
		// GDrive has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_gdrive));
	}
	
	final void setBoxState(boolean status) {
		if (status)
			boxConnection.setImageResource(R.drawable.me_switch_on);
		else
			boxConnection.setImageResource(R.drawable.me_switch_off);
		
		// Box has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_box));
	}
	
	final void setGcalendarState(boolean status) {
		if (status)
			gcalendarConnection.setImageResource(R.drawable.me_switch_on);
		else
			gcalendarConnection.setImageResource(R.drawable.me_switch_off);
		
		// Google Calendar has been connected with success
		if(status) AnalyticsTracker.getInstance().trackEvent(getString(R.string.ga_event_app_settings), 
				getString(R.string.ga_event_app_settings_gdrive));
	}
	/**
	 * Unlike the other setters it only swaps the image and logs no analytics event.
	 */
	final void setWatchPhoneState(boolean status) {
		if (status)
			watchPhoneConnection.setImageResource(R.drawable.me_switch_on);
		else
			watchPhoneConnection.setImageResource(R.drawable.me_switch_off);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The availability check mirrors refresh, so nothing is released when the watch feature is
		// unavailable on this device.
		if (WatchPhoneSupport.isAvailable(this)) {
			// Unregister from Watch service
			if (watchService != null) {
				// The listener is removed while the service reference is still held, before the
				// binding is dropped; unbinding runs only if watchBound records a bind.
				watchService.unregisterListener(watchListener);
				if (watchBound)
					unbindService(watchConnection);
			}
		}
	}

}
