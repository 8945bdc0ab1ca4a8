package com.solbenia.ui.controls;

/**
 * Interfaccia per la gestione degli eventi della schermata di no connection view
 *
 */
public interface NoConnectionListener
{
	/**
	 * Metodo richiamato alla pressione del bottone di retry
	 */
	public void onRetry();
}
