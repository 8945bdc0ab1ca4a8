/*
 * Relays a tap on the retry control to the NoConnectionView's tryAgainListener, and does nothing
 * while no listener is set.
 */
package com.solbenia.ui.controls;

import android.view.View;

class NoConnectionClickListener implements View.OnClickListener
{
	final NoConnectionView view;
	
	NoConnectionClickListener( NoConnectionView view )
	{
		this.view = view;
	}

	@Override
	public void onClick( View v )
	{
		if( view.tryAgainListener != null )
			view.tryAgainListener.onRetry();
	}
}
