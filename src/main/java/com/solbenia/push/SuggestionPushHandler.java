/*
 * Handles SUGGESTIONS pushes by requesting suggested rules for the pushed pack and mode, with
 * SuggestionCallback showing the result.
 */
package com.solbenia.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;

public class SuggestionPushHandler extends PushHandler {

	@Override
	public String getCategory() {
		return "SUGGESTIONS";
	}
	
	@Override
	public void handle( Context context, Intent intent ) {
		SolbeniaLog.info( "GCM", "receiving push message for suggestions" );

		Bundle extras = intent.getExtras();
		final String pack = extras.getString( "pack" );
		// A missing mode falls back to normal.
		String mode = extras.getString( "mode", "normal" );
		
		requestSuggestions( context, pack, mode );
	}
	
	/**
	 * Static, so it needs no handler instance; an HttpClientInitializationException is logged
	 * under Rest and no request is made.
	 */
	public static void requestSuggestions( Context context, String pack, String mode ) {
		try {
			RestClient .getInstance().getSuggestionRule( context, pack, mode, new SuggestionCallback( context ) );
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error( "Rest", e.getMessage(), e );
		}
	}
}
