/*
 * Process-wide, lazily created registry that holds push handlers in a set and passes each incoming
 * push intent to every handler whose category matches.
 */
package com.solbenia.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PushHandlerRegistry {

	private static PushHandlerRegistry instance;
	
	public static synchronized PushHandlerRegistry getInstance() {
		if (instance == null) {
			instance = new PushHandlerRegistry();
		}
		return instance;
	}
	
	private Set<PushHandler> handlers;
	
	private PushHandlerRegistry() {
		this.handlers = new HashSet<>();
	};
	
	public void clear() {
		this.handlers.clear();
	};

	public void register( PushHandler handler ) {
		// A handler whose category is already registered counts as equal and is not added, so the
		// first one stays.
		this.handlers.add( handler );
	};
	
	public void dispatch( Context context, Intent intent ) {
		for (Iterator<PushHandler> i = this.handlers.iterator(); i.hasNext();) {
			PushHandler handler = i.next();
			if (handler.matchesCategory( intent )) { 
				handler.handle( context, intent );
			}
		}
	}
	
}
