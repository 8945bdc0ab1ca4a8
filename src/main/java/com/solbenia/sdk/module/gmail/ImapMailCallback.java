package com.solbenia.sdk.module.gmail;

import javax.mail.Message;

public interface ImapMailCallback {

	/**
	 * TR_Incoming reads a null array as a failed fetch and an empty one as no new mail.
	 */
	public abstract void onNewMessage(Message[] messages);

}
