/*
 * Runs a browser-based authorization for Box and keeps the resulting tokens. onCreate opens the
 * authorize URL in an external viewer. The redirect returns through onNewIntent, which hands its
 * "code" query parameter to TokenRequestTask. saveTokens writes the token pair to the private
 * "Box" preferences and finishes the activity. The resumed flag closes the activity when the user
 * returns without a redirect.
 */
package com.solbenia.module.box;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.solbenia.AppConstants;
import com.solbenia.sdk.module.box.BoxClient;

public class BoxAuthActivity extends Activity {

	/**
	 * False until the first onResume; a later onResume that still finds it true means the user
	 * came back without the redirect, so the activity finishes.
	 */
	private boolean resumed = false;
	
	// Stores the obtained tokens and closes the activity
	static void saveTokens(BoxAuthActivity activity, String token, String refreshToken) {
		
		SharedPreferences.Editor editor = activity.getSharedPreferences("Box", Activity.MODE_PRIVATE).edit();
		editor.putString("token", token);
		editor.putString("refresh_token", refreshToken);
		// commit() writes synchronously, so the tokens are stored before finish() runs.
		editor.commit();
		
		activity.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		String authURL = BoxClient.baseUrl("www") + "/api/oauth2/authorize?response_type=code&client_id=YOUR_BOX_CLIENT_ID&redirect_uri="
				+ AppConstants.REDIRECT_URI_BASE + "/box";
				
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(authURL));
		startActivity(i);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		if(resumed) {
			
			finish();
		}
		
		resumed = true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		
		// onNewIntent runs before the following onResume, so clearing the flag here keeps that
		// resume from finishing the activity while the token request runs.
		resumed = false;
				
		Uri uri = intent.getData();
		
		if(uri != null) {
        			        	
        	// A redirect without a "code" parameter passes null to the task.
        	String code = uri.getQueryParameter("code");
        	
        	new TokenRequestTask(this).execute(new String[] {code});
		}
	}
}
