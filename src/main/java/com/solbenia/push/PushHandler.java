/*
 * Base for push handlers keyed by a category string: matchesCategory checks an intent's category
 * extra against it, and equality and hash use only the category, so a set keeps one handler per
 * category.
 */
package com.solbenia.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushHandler {
	
	protected abstract String getCategory();
	protected abstract void handle( Context context, Intent intent );
	
	protected boolean matchesCategory( Intent intent ) {
		Bundle extras = intent.getExtras();
		return extras.containsKey( "category" ) && extras.getString( "category" ).equals( getCategory() );
	}

	@Override
	public boolean equals( Object o ) {
		if( !( o instanceof PushHandler ) ) return false;
		PushHandler handler = (PushHandler)o;
		return this.getCategory().equals( handler.getCategory() );
	}

	@Override
	public int hashCode() {
		return getCategory().hashCode();
	}
	
}
