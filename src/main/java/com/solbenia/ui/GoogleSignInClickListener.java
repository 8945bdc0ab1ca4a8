/*
 * Runs Google sign-in from the login screen. A click logs analytics and builds a GoogleAuthFlow,
 * then shows an account chooser built on that flow. When the server returns the user, the callback
 * records the login and reads the optional sync rules and new-user flag from the JSON. It then
 * syncs those rules and, once they are ready, downloads the avatar before opening the main screen.
 * Auth and sync errors hide the progress and show a short toast. With no Google account on the
 * device, the user is sent to the system add-account screen.
 */
package com.solbenia.ui;

import android.accounts.Account;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Toast;

import com.solbenia.AppGlobals;
import com.solbenia.EngineManager;
import com.solbenia.R;
import com.solbenia.SyncCallback;
import com.solbenia.analytics.AnalyticsTracker;
import com.solbenia.auth.AccountChooser;
import com.solbenia.auth.AccountChooserCallback;
import com.solbenia.auth.AuthCallback;
import com.solbenia.auth.GoogleAuthFlow;
import com.solbenia.auth.LoginManager2;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.account.AccountManager2;
import com.solbenia.user.AvatarListener;
import com.solbenia.user.AvatarManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoogleSignInClickListener implements View.OnClickListener
{
	
	final LoginActivity loginActivity;
	final ActionBarActivity activity;
	
	GoogleSignInClickListener(LoginActivity loginActivity, ActionBarActivity activity)
	{
		this.loginActivity = loginActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		if (loginActivity.openedAfterSkip) AnalyticsTracker.getInstance().trackEvent(loginActivity.getString(R.string.button_google_signin_after_skip));
		else AnalyticsTracker.getInstance().trackEvent(loginActivity.getString(R.string.button_google_signin));
		// The user chose to sign in rather than skip, so any earlier skip request is cleared
		// before the flow starts, as the Facebook button does.
		loginActivity.skipRequested = false;
		
		GoogleAuthFlow authFlow = new GoogleAuthFlow(activity, new AuthCallback()
		{
			
			@Override
			public void onAccountSelected(String accountName)
			{
				// Progress appears as soon as an account is picked and stays up through login,
				// rule sync and avatar download.
				loginActivity.showProgress();
				
			}
			
			@Override
			public void onTokenReceived(String token)
			{
								
			}
			
			@Override
			public void onUserReceived(JSONObject json)
			{
				SolbeniaLog.info("Auth", "Registered user: " + json.toString());
				loginActivity.showProgress();
				// The login is recorded before the rules are read, so the session exists when the
				// sync below runs.
				LoginManager2.getInstance().onLoginSuccess(AppGlobals.context, json);		
				
				// This stays null when the response has no "rules" key or the value isn't a JSON
				// array; in that case syncRules receives null.
				JSONArray synchronizationRules = null;
				if(json.has("rules"))
				{
					try
					{
						synchronizationRules = json.getJSONArray("rules");
					}
					catch(JSONException e)
					{
						SolbeniaLog.error("Rest", e.getMessage(), e);
					}
				}
				// Only a present and true "is_new" runs the new-user setup; a missing or
				// non-boolean value leaves the user treated as existing.
				if(json.has("is_new"))
				{
					try
					{
						boolean isNew = json.getBoolean("is_new");
						if(isNew)
						{
							AccountManager2.getInstance().onNewUser(AppGlobals.context);
						}
					}
					catch(JSONException e)
					{
						SolbeniaLog.error("Rest", e.getMessage(), e);
					}
				}
				
				// The main screen is opened from the avatar callback, so it waits for both the
				// rule sync and the picture load; a sync error keeps the user on the login screen.
				EngineManager engineManager = new EngineManager(new SyncCallback()
				{
					@Override
					public void onReady()
					{
						AvatarManager avatarManager = new AvatarManager(AppGlobals.context);
						avatarManager.downloadPicture(avatarManager.getPictureUrl(),new AvatarListener()
						{
							
							@Override
							public void onPictureLoaded(Bitmap bitmap)
							{
								loginActivity.hideProgress();
								loginActivity.openMain();
							}
						});
					}
					
					@Override
					public void onError()
					{
						loginActivity.hideProgress();
						Toast.makeText(AppGlobals.context, "fail", Toast.LENGTH_SHORT).show();
					}
				});
				engineManager.syncRules(synchronizationRules);
			}
			
			@Override
			public void onError(String accountName, String errorMessage, Exception exception)
			{
				loginActivity.hideProgress();
				// Only the account name reaches the user; the error message and exception are not
				// shown.
				Toast.makeText(AppGlobals.context, "Login error for account " + accountName, Toast.LENGTH_SHORT).show();								
			}
			
		});
		AccountChooser accountChooser = new AccountChooser(activity, authFlow);
				
		accountChooser.show("Pick an account", new AccountChooserCallback()
		{
			@Override
			public void onAccounts(Account[] accounts)
			{

			}

			@Override
			public void onNoAccounts()
			{
				// With no Google account on the device, this opens the system add-account screen,
				// limited to the "com.google" account type.
				Toast.makeText(activity, R.string.signin_no_google_accounts_content, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]
				{ "com.google" });
				loginActivity.startActivity(intent);
			}
		});

	}
}
