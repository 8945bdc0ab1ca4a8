package com.solbenia.rest.security;

import org.apache.http.message.BasicHeader;

/**
 * A plain name and value header that the client adds to its requests.
 */
public class LanguageHeader extends BasicHeader {

	private static final long serialVersionUID = 8712340981726354123L;

	public LanguageHeader(String name, String value) {
		super(name, value);
	}

}
