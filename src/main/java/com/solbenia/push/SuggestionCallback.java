/*
 * Turns a suggestion REST response into a notification that opens DialogSuggestedActivity with the
 * suggestion's title, description and first rule. It builds the notification with
 * NotificationBuilder and hands it to RuleSync with id 1002; failures are only logged.
 */
package com.solbenia.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.notification.RuleSync;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.rest.model.SuggestedRule;
import com.solbenia.rest.model.SuggestionResponse;
import com.solbenia.ui.dialog.DialogSuggestedActivity;

import org.json.JSONObject;

final class SuggestionCallback implements ResponseCallback {
	final Context context;
	
	SuggestionCallback( Context context ) {
		this.context = context;
	}
	
	@Override
	public void onSuccess( Object responseObj ) {
		showSuggestion( (SuggestionResponse) responseObj );
	}

	public void showSuggestion( SuggestionResponse suggestion ) {
		SolbeniaLog.debug("GCM", "suggestion received");
		// An empty rule list shows nothing, and with several rules only the first is passed on.
		if ( suggestion.getRules().length > 0 ) {
			
			final SuggestedRule rule = suggestion.getRules()[0];
			final String title = context.getString( R.string.notification_suggestion_title );
			final String message = context.getString( R.string.notification_suggestion_message );
			
			final Intent intent = new Intent( context, DialogSuggestedActivity.class);
			Bundle sendbundle = new Bundle();
			sendbundle.putString( "suggested_title", suggestion.getTitle());
			sendbundle.putString( "suggested_description", suggestion.getDescription());
			sendbundle.putSerializable( "suggestedrules", rule );			
			intent.putExtras( sendbundle );
			// NEW_TASK together with MULTIPLE_TASK starts the dialog activity in a new task each
			// time it is launched.
			int intentFlags = Intent.FLAG_ACTIVITY_MULTIPLE_TASK 
					| Intent.FLAG_ACTIVITY_NEW_TASK;
			intent.addFlags( intentFlags );
			
			Bundle info = new Bundle();
			info.putString( "title", title );
			info.putString( "text", message );
			// These keys match the ones NotificationBuilder reads; image names the drawable called
			// icon for the large icon.
			info.putString( "image", "icon" );
			Notification note = NotificationBuilder.buildNotification( context, R.drawable.icon, info, intent );			
			RuleSync.showNotification( context, note, 1002 );
		}
	}

	@Override
	public void onSuccess( JSONObject jsonResponse ) { }

	@Override
	public void onFailure( String message, Exception e ) {
		SolbeniaLog.error( "GCM", message, e );
	}
}
