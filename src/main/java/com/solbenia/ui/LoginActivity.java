package com.solbenia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.solbenia.AppGlobals;
import com.solbenia.EngineManager;
import com.solbenia.R;
import com.solbenia.auth.AuthCallback;
import com.solbenia.auth.FacebookLoginActivity;
import com.solbenia.auth.LoginManager2;
import com.solbenia.skip.SkipManager;

import org.json.JSONObject;

/**
 * Sign-in screen: Google, Facebook or skip, with the terms and privacy links. A signed-in user, or
 * one who skipped before, goes on to the main screen at once.
 */
public class LoginActivity extends FacebookLoginActivity {

	/**
	 * True when opened from the skip mode's sign-in prompt (extra from_skip_param).
	 */
	boolean openedAfterSkip;
	/**
	 * While true, leaving this screen goes back to the skip mode; a sign-in started here clears it.
	 */
	boolean skipRequested;
	private ProgressDialog progressDialog;
	private final AuthCallback authCallback = new AuthCallback() {

		@Override
		public void onAccountSelected(String accountName) {
			showProgress();
		}

		@Override
		public void onTokenReceived(String token) {
		}

		@Override
		public void onUserReceived(JSONObject user) {
			showProgress();
			LoginManager2.getInstance().onLoginSuccess(AppGlobals.context, user);
			// The rules the server keeps for the user are stored, then main opens.
			new EngineManager(new LoginCallback(LoginActivity.this, LoginActivity.this)).syncRules(user.optJSONArray("rules"));
		}

		@Override
		public void onError(String step, String message, Exception e) {
			hideProgress();
			Toast.makeText(AppGlobals.context, message, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openedAfterSkip = getIntent().getBooleanExtra("from_skip_param", false);
		skipRequested = openedAfterSkip;
		if (LoginManager2.getInstance().isLoggedIn(this) || (!openedAfterSkip && SkipManager.getInstance().isEnabled(this))) {
			openMain();
			return;
		}
		setContentView(R.layout.activity_login);
		getSupportActionBar().hide();
		findViewById(R.id.btn_google_signin).setOnClickListener(new GoogleSignInClickListener(this, this));
		findViewById(R.id.btn_facebook_signin).setOnClickListener(new FacebookSignInClickListener(this));
		findViewById(R.id.btn_skip_signin).setOnClickListener(new SkipSignInClickListener(this, this));
		findViewById(R.id.btn_terms).setOnClickListener(new LoginTermsClickListener(this, this));
		findViewById(R.id.btn_privacy).setOnClickListener(new LoginPrivacyClickListener(this, this));
	}

	@Override
	public void onBackPressed() {
		if (skipRequested) {
			// Back from the prompt returns to the skip mode the user came from.
			LoginManager2.getInstance().skipLogin(this);
			openMain();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected AuthCallback getAuthCallback() {
		return authCallback;
	}

	void signInWithFacebook() {
		login();
	}

	void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, null, getString(R.string.signin_progress), true);
		}
	}

	void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
