/*
 * Supplies BaseDriveActivity with a DriveSession for the Google Calendar OAuth scope under the
 * service name "GCalendar".
 */
package com.solbenia.module.calendar;

import com.solbenia.util.BaseDriveActivity;
import com.solbenia.util.DriveSession;

public class GoogleCalendarActivity extends BaseDriveActivity {
		
	/**
	 * Both fields are public, static and not final, so any code can change them before
	 * createOAuthSession reads them.
	 */
	public static String scope = "https://www.googleapis.com/auth/calendar";
	public static String serviceName = "GCalendar";
	
	@Override
	protected final DriveSession createOAuthSession() {
		return new DriveSession(this, scope, serviceName);
	}

}
