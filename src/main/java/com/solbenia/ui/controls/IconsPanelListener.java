package com.solbenia.ui.controls;

/**
 * Interfaccia per la gestione degli eventi del pannello di selezione dell'icona
 *
 */
public interface IconsPanelListener
{
	/**
	 * Metodo richiamato quando è stata selezionata un'icona
	 * @param iconRes    risorsa relativa all'icona selezionata
	 * @param colorRes    risorsa relativa al colore selezionato 
	 */
	public void onSelect( Integer iconRes, Integer colorRes );
	
	/**
	 * Metodo richiamato quando si rimuove la selezione dell'icona
	 */
	public void onReset();
}
