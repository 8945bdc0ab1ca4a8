/*
 * Wraps AccountManager and ContentResolver calls for accounts of type "com.solbenia" behind one
 * lazily created instance. Accounts are looked up by type on every call rather than cached, so
 * each method sees the current system state. setupSyncSchedule registers the rules, profile and
 * locations authorities for the first account found, using periods read from integer resources.
 * requestSyncAll and requestSyncs start immediate syncs, but only for the account whose name
 * matches the current user's mail. When no account exists, getAccount returns null and
 * setupSyncSchedule passes that result on unchanged.
 */
package com.solbenia.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.solbenia.R;
import com.solbenia.commons.location.LocationsProvider;
import com.solbenia.account.AccountManager2;

/**
 * Process-wide singleton that wraps AccountManager calls for the "com.solbenia" account type.
 */
public class AccountHelper
{
	/**
	 * Computed once when the class loads and shared by the periodic schedule and the sync-all
	 * list.
	 */
	public static final String locationsAuthority = LocationsProvider.getAuthority();
	
	private static AccountHelper instance;
	
	/**
	 * Synchronized, so two threads racing on the first call still get one shared instance.
	 */
	public synchronized static AccountHelper getInstance()
	{
		if (instance == null) instance = new AccountHelper();
		return instance;
	}
	
	private AccountHelper()
	{
	}
	
	public void addAccount(Context context, String accountName)
	{
		Account account = new Account(accountName, "com.solbenia");
		// Adds the account straight to the system store without going through the authenticator
		// UI, with no user data bundle.
		AccountManager.get(context).addAccountExplicitly(account, "password", null);
	}
	
	public void removeAccounts(Context context)
	{
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.solbenia");
		for (Account account : accounts)
		{
			// removeAccount runs asynchronously and no callback or handler is given, so accounts
			// can still be listed right after this loop returns.
			AccountManager.get(context).removeAccount(account, null, null);
		}
	}
	
	public boolean hasAccount(Context context)
	{
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.solbenia");
		return accounts.length > 0;
	}

	public Account getAccount(Context context)
	{
		if (hasAccount(context))
		{
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.solbenia");
			// With several accounts of the type, the first entry of a second lookup is returned.
			return accounts[0];
		}
		else return null;
	}
	
	public void setupSyncSchedule(Context context)
	{
		Account account = getAccount(context);
		Resources res = context.getResources();
		
		// RULES
		configureSyncAdapter(account, "com.solbenia.rules", res.getInteger(R.integer.rules_sync_period), false);
		// PROFILE
		configureSyncAdapter(account, "com.solbenia.profile", res.getInteger(R.integer.profile_sync_period), false);
		// LOCATIONS
		configureSyncAdapter(account, locationsAuthority, res.getInteger(R.integer.locations_sync_period), false);
	}
	
	public void requestSyncAll(Context context)
	{
		String [] authorities = {"com.solbenia.rules", "com.solbenia.profile", locationsAuthority};
		requestSyncs(context, authorities);
	}
	
	public void requestSyncs(Context context, String [] authorities)
	{
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.solbenia");
		for (Account account : accounts)
		{
			// The name is compared to the current user's mail ignoring case, so an account named
			// "User" matches the mail "USER".
			String username = AccountManager2.getInstance().getUser(context).getMail();
			// only the account of the current user is synchronized
			if (account.name != null && account.name.equalsIgnoreCase(username))
			{
				for (String authority : authorities)
				{
					// An empty extras bundle means each request uses the default, non-expedited
					// sync options.
					Bundle extras = new Bundle();
									
					ContentResolver.requestSync(account, authority, extras);
				}
			}
		}
	}
	
	private void configureSyncAdapter(Account account, String authority, long period, boolean now)
	{
		// A value of 1 marks the account as syncable for this authority, which periodic and
		// automatic sync need.
		ContentResolver.setIsSyncable(account, authority, 1);
		
		Bundle bundle = new Bundle();
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_FORCE, false);
		// The period is in seconds. Adding a periodic sync with the same account, authority and
		// extras replaces the earlier one, so calling setupSyncSchedule again updates the period
		// instead of adding a second schedule.
		ContentResolver.addPeriodicSync(account, authority, bundle, period);
		ContentResolver.setSyncAutomatically(account, authority, true);
		
		// Every call in setupSyncSchedule passes false, so no immediate sync is requested from
		// here.
		if (now)
		{	
			ContentResolver.requestSync(account, authority, bundle);
		}
	}
}
