package com.solbenia.ui.controls;

import com.solbenia.ruledef.v10.ConditionDefinition;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.TriggerDefinition;

/**
 * Interfaccia per la gestione del listener di questa classe custom.
 *
 */
public interface RuleSummaryListener
{
	/**
	 * Metodo richiamato quando è stata premuta l'opzione di modifica o eliminazione per il trigger
	 * @param triggerDefinition   definizione del trigger
	 * @param isEdit true se si è premuto su modifica, false se si è premuto su eliminazione
	 */
	public void onTriggerAction( TriggerDefinition triggerDefinition, boolean isEdit );
	
	/**
	 * Metodo richiamato quando è stata premuta l'opzione di modifica o eliminazione per la condizione
	 * @param conditionDefinition    definizione della condizione
	 * @param position    posizione della condizione
	 * @param isEdit true se si è premuto su modifica, false se si è premuto su eliminazione
	 */
	public void onConditionAction( ConditionDefinition conditionDefinition, int position, boolean isEdit );
	
	/**
	 * Metodo richiamato quando è stata premuta l'opzione di modifica o eliminazione per il performer
	 * @param performerDefinition   definizione del performer
	 * @param position   posizione del performer
	 * @param isEdit true se si è premuto su modifica, false se si è premuto su eliminazione
	 */
	public void onPerformerAction( PerformerDefinition performerDefinition, int position, boolean isEdit );
}
