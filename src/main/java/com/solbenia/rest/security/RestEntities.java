package com.solbenia.rest.security;

import android.content.Context;

import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.util.StringUtils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Headers and bodies of the requests to the server. Each request carries the custom headers, the
 * reader's language, the signed-in user's mail (none before sign-in) and a signature: the MD5 of
 * the method, the URL without its query, the mail and the body.
 */
public class RestEntities {

	public static List<Header> getAuthHeadersList(Context context, String email, String method,
			String url, String body, List<Header> customHeaders) {
		List<Header> headers = new ArrayList<Header>();
		if (customHeaders != null)
			headers.addAll(customHeaders);
		headers.add(new LanguageHeader("Accept-Language", Locale.getDefault().getLanguage()));
		if (StringUtils.validString(email))
			headers.add(new BasicHeader("User", email));
		headers.add(new BasicHeader("Signature", sign(method, url, email, body)));
		return headers;
	}

	private static String sign(String method, String url, String email, String body) {
		return Md5Hasher.compute(method + " " + url + "\n" + (email == null ? "" : email) + "\n" + body);
	}

	public static StringEntity createUTF8StringEntity(String data) {
		return new StringEntity(data, "UTF-8");
	}

}
