/*
 * Prunes a rule draft in place by removing parts that cannot be shown, then strips reference
 * parameters that point at pruned parts. A part is pruned when it is beyond the first five of its
 * list, or when its module is inactive or hidden. It is also pruned when its trigger, condition
 * checker or performer is missing or hidden. Pruned parts are gathered first and removed in bulk.
 * Their ids are then matched against the varEmitterPartId of the remaining parts' reference
 * parameters.
 */
package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RuleDraftFilter {

	public static void removeHiddenParts ( RuleDraft draft ) {
		int ifCount = 0, doCount = 0;
		RulesEngine rulesEngine = RulesEngine.getRulesEngine ( );

		List<RuleDraft.IFPart> hiddenIfParts = new ArrayList<RuleDraft.IFPart> ( );
		for ( RuleDraft.IFPart ifPart : draft.ifParts ) {

			// Only the first five IF parts are examined: with seven parts, the sixth and seventh
			// are always pruned, whatever their visibility.
			if ( ifCount < 5 ) {
				Module module = rulesEngine.getActiveModule ( ifPart.module );

				if ( module != null && module.ui_isVisible ( ) ) {
					// Get the component
					if ( ifPart.trigger ) {
						// Trigger parts resolve a trigger; other IF parts resolve a condition
						// checker from the same module and component ids.
						Trigger trigger = rulesEngine.resolveTrigger ( ifPart.module, ifPart.component );

						if ( trigger == null || !trigger.ui_isVisible ( ) ) {
							hiddenIfParts.add ( ifPart );
						}
					} else {
						ConditionChecker conditionChecker = rulesEngine.resolveConditionChecker ( ifPart.module, ifPart.component );
						if ( conditionChecker == null || !conditionChecker.ui_isVisible ( ) ) {
							hiddenIfParts.add ( ifPart );
						}
					}
				} else {
					// Delete the part (module)
					hiddenIfParts.add ( ifPart );
				}
			} else // Set as hidden
				hiddenIfParts.add ( ifPart );

			// The counter advances for every part, pruned or not, so list position alone decides
			// the five-part cutoff.
			ifCount++;
		}

		List<RuleDraft.DOPart> hiddenDoParts = new ArrayList<RuleDraft.DOPart> ( );
		for ( RuleDraft.DOPart doPart : draft.doParts ) {

			if ( doCount < 5 ) {
				Module module = rulesEngine.getActiveModule ( doPart.module );

				if ( module != null && module.ui_isVisible ( ) ) {
					// Get the component
					Performer performer = rulesEngine.resolvePerformer ( doPart.module, doPart.component );

					// Set as hidden
					if ( performer == null || !performer.ui_isVisible ( ) )  {
						hiddenDoParts.add ( doPart );
					}
				} else {
					// Delete the part (module)
					hiddenDoParts.add ( doPart );
				}
			} else // Set as hidden
				hiddenDoParts.add ( doPart );

			doCount++;
		}

		// List.removeAll matches by equals, so any part equal to a pruned one is removed too.
		draft.ifParts.removeAll ( hiddenIfParts );
		draft.doParts.removeAll ( hiddenDoParts );

		// Remove hidden vars
		for ( RuleDraft.IFPart ifPart : draft.ifParts ) {
			// Ids are gathered first and removed after the scan, so the map is not changed while
			// its entry set is being iterated.
			List<String> deletingParamIds = new ArrayList<String> ( );

			// IF part parameters are checked only against pruned IF parts.
			for ( Map.Entry<String, RuleDraft.Parameter> entry : ifPart.parameters.entrySet () ) {
				RuleDraft.Parameter param = entry.getValue ( );

				if ( param instanceof RuleDraft.ReferenceParameter ) {
					RuleDraft.ReferenceParameter refParam = (RuleDraft.ReferenceParameter)param;
					
					for ( RuleDraft.IFPart iftmp : hiddenIfParts ) {
						if ( iftmp.id.equals ( refParam.varEmitterPartId ) )  {
							deletingParamIds.add ( entry.getKey ( ) );
							break;
						}
					}
				}
			}

			for ( String paramId : deletingParamIds ) 
				ifPart.parameters.remove ( paramId );
		}

		// Remove hidden vars
		for ( RuleDraft.DOPart doPart : draft.doParts ) {
			List<String> deletingParamIds = new ArrayList<String> ( );

			for ( Map.Entry<String, RuleDraft.Parameter> entry : doPart.parameters.entrySet () ) {
				RuleDraft.Parameter param = entry.getValue ( );

				if ( param instanceof RuleDraft.ReferenceParameter ) {
					RuleDraft.ReferenceParameter refParam = (RuleDraft.ReferenceParameter)param;

					boolean found = false;

					// DO part parameters are checked against pruned IF parts first and then
					// against pruned DO parts; found skips the second scan once a match is
					// recorded.
					for ( RuleDraft.IFPart iftmp : hiddenIfParts ) {
						if ( iftmp.id.equals ( refParam.varEmitterPartId ) )  {
							deletingParamIds.add ( entry.getKey ( ) );
							found = true;
							break;
						}
					}

					if ( found )
						continue;

					for ( RuleDraft.DOPart dotmp : hiddenDoParts ) {
						if ( dotmp.id.equals ( refParam.varEmitterPartId ) )  {
							deletingParamIds.add ( entry.getKey ( ) );
							found = true;
							break;
						}
					}
				}
			}

			for ( String paramId : deletingParamIds ) 
				doPart.parameters.remove ( paramId );
		}

	}

}
