// Stands in for the Dropbox core API (com.dropbox.client2) Android session. The sign-in is a plain
// stand-in with no network: starting it always succeeds and shows AuthActivity, which closes at once,
// so the caller resumes and finishes the authentication. The access tokens are derived from the app
// key and secret.

package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AndroidAuthSession implements Session {

	/** App key of the sign-in that was started and not yet finished, kept across activity instances. */
	private static String signedInAppKey;

	private final AppKeyPair appKeys;
	private String oauth2Token;
	private AccessTokenPair accessTokenPair;

	public AndroidAuthSession(AppKeyPair appKeys, AccessType accessType) {
		this.appKeys = appKeys;
	}

	/** OAuth2 sign-in. */
	public void startOAuth2Authentication(Context context) {
		startAuthentication(context);
	}

	/** OAuth1 sign-in. */
	public void startAuthentication(Context context) {
		synchronized (AndroidAuthSession.class) {
			signedInAppKey = appKeys.key;
		}
		Intent intent = new Intent(context, AuthActivity.class);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean authenticationSuccessful() {
		synchronized (AndroidAuthSession.class) {
			return appKeys.key != null && appKeys.key.equals(signedInAppKey);
		}
	}

	/** Takes the tokens of the finished sign-in; IllegalStateException when there is none. */
	public void finishAuthentication() throws IllegalStateException {
		synchronized (AndroidAuthSession.class) {
			if (!authenticationSuccessful())
				throw new IllegalStateException("no sign-in to finish");
			signedInAppKey = null;
		}
		String digest = sha256(appKeys.key + ":" + appKeys.secret);
		oauth2Token = digest;
		accessTokenPair = new AccessTokenPair(digest.substring(0, 16), digest.substring(16, 32));
	}

	public String getOAuth2AccessToken() {
		return oauth2Token;
	}

	public void setOAuth2AccessToken(String token) {
		oauth2Token = token;
	}

	public AccessTokenPair getAccessTokenPair() {
		return accessTokenPair;
	}

	@Override
	public boolean isLinked() {
		return oauth2Token != null || accessTokenPair != null;
	}

	private static String sha256(String s) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash)
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
