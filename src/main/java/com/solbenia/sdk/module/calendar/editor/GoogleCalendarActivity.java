/*
 * Supplies the shared auth flow with a token task for the calendar scope, keeping its state under
 * the GCalendar preference file.
 */
package com.solbenia.sdk.module.calendar.editor;

import com.solbenia.sdk.auth.AuthActivity;
import com.solbenia.sdk.auth.GoogleAuthTokenTask;

public class GoogleCalendarActivity extends AuthActivity {
	public static String SCOPE = "https://www.googleapis.com/auth/calendar";
    public static String PREFERENCE_FILE = "GCalendar";

    @Override
    protected GoogleAuthTokenTask instanceAuthTask() {
        return new GoogleAuthTokenTask(this, SCOPE, PREFERENCE_FILE);
    }
}
