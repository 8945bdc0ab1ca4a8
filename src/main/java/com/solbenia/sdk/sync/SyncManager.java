/*
 * Decides how a rule's stored synchronization value changes in response to sync events, and
 * answers questions about that value. getNextState maps the current SyncState and a SyncEvent to
 * the next state or null. goNextState writes that result back onto the rule and leaves the rule
 * unchanged on null. The predicates read the same value through SyncState.getState. The single
 * instance is created lazily under the class lock, and its synchronized methods serialize callers
 * on that instance.
 */
package com.solbenia.sdk.sync;

import android.content.Context;

import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.storage.rule.StoredRuleDatabaseHelper;

import java.util.List;

public class SyncManager {
	private static SyncManager instance;

	public static final String SYNC_RULES_GET_COMPLETED = "Solbenia.Sync.Rules.GetCompleted";
	public static final String SYNC_RULES_SENT_COMPLETED = "Solbenia.Sync.Rules.SentCompleted";

	public synchronized static SyncManager getInstance() {
		if(instance == null)
			instance = new SyncManager();
		return instance;
	}
	
	private SyncManager() {
		
	}

	/**
	 * Swaps public and private while keeping the post versus not-needed half. SYNC_DELETE,
	 * SYNC_DEMO and any other state fall through to SYNC_PRIVATE_NOT_NEEDED.
	 */
	public SyncState toggleState(SyncState state) {
		SyncState toggled = SyncState.SYNC_PRIVATE_NOT_NEEDED;

		if(state.equals(SyncState.SYNC_POST_PRIVATE))
			toggled = SyncState.SYNC_POST_PUBLIC;
		else if(state.equals(SyncState.SYNC_POST_PUBLIC))
			toggled = SyncState.SYNC_POST_PRIVATE;
		else if(state.equals(SyncState.SYNC_PRIVATE_NOT_NEEDED))
			toggled = SyncState.SYNC_PUBLIC_NOT_NEEDED;
		else if(state.equals(SyncState.SYNC_PUBLIC_NOT_NEEDED))
			toggled = SyncState.SYNC_PRIVATE_NOT_NEEDED;

		return toggled;
	}

	public synchronized SyncState getNextState(StoredRule rule, SyncEvent event) {
		SyncState nextState = null;

		// Creation and download set a fixed state without reading the rule's current one.
		if(event.equals(SyncEvent.BEGIN_RULE_CREATION)) {
			nextState = SyncState.SYNC_POST_PUBLIC;
		} else if(event.equals(SyncEvent.BEGIN_RULE_EDITING)) {
			// Editing keeps the visibility but marks the rule for posting. A SYNC_DELETE rule
			// matches no branch, gets null and so stays unchanged.
			SyncState currentState = SyncState.getState(rule.getSynchronization());

			if(currentState.equals(SyncState.SYNC_POST_PUBLIC) || currentState.equals(SyncState.SYNC_PUBLIC_NOT_NEEDED))
				nextState = SyncState.SYNC_POST_PUBLIC;
			else if(currentState.equals(SyncState.SYNC_POST_PRIVATE) || currentState.equals(SyncState.SYNC_PRIVATE_NOT_NEEDED))
				nextState = SyncState.SYNC_POST_PRIVATE;
			else if(currentState.equals(SyncState.SYNC_DEMO))
				nextState = SyncState.SYNC_DEMO;
		} else if(event.equals(SyncEvent.RULE_DOWNLOADED)) {
			nextState = SyncState.SYNC_POST_PRIVATE;
		} else if(event.equals(SyncEvent.SYNC_COMPLETED_SENT)) {
			SyncState currentState = SyncState.getState(rule.getSynchronization());

			if(currentState.equals(SyncState.SYNC_POST_PUBLIC))
				nextState = SyncState.SYNC_PUBLIC_NOT_NEEDED;
			else if (currentState.equals(SyncState.SYNC_POST_PRIVATE))
				nextState = SyncState.SYNC_PRIVATE_NOT_NEEDED;
		} else if(event.equals(SyncEvent.SYNC_COMPLETED_RECEIVED)) {
			// Compares raw ints instead of going through getState. A stored value outside 0 to 5
			// therefore matches neither branch here, although getState would treat it as
			// SYNC_POST_PRIVATE.
			if(rule.getSynchronization() == SyncState.SYNC_PUBLIC_NOT_NEEDED.getValue())
				nextState = SyncState.SYNC_PRIVATE_NOT_NEEDED;
			else if(rule.getSynchronization() == SyncState.SYNC_POST_PRIVATE.getValue())
				nextState = SyncState.SYNC_PUBLIC_NOT_NEEDED;
		}

		// GO_DELETE has no branch, so it yields null, as does any event whose current state
		// matches no case.
		return nextState;
	}

	public synchronized void goNextState(StoredRule rule, SyncEvent event){
		SyncState nextState = getNextState(rule, event);
		if(nextState!=null)
			rule.setSynchronization(nextState.getValue());
	}

	public synchronized boolean isDelete(StoredRule rule) {
		return SyncState.getState(rule.getSynchronization()).equals(SyncState.SYNC_DELETE);
	}

	public synchronized boolean isPost(StoredRule rule) {
		// getState maps unknown values to SYNC_POST_PRIVATE, so such rules count as post and not
		// public.
		return (SyncState.getState(rule.getSynchronization()).equals(SyncState.SYNC_POST_PUBLIC) ||
				SyncState.getState(rule.getSynchronization()).equals(SyncState.SYNC_POST_PRIVATE)) ? true : false;
	}

	public synchronized boolean isPublic(StoredRule rule) {
		return (SyncState.getState(rule.getSynchronization()).equals(SyncState.SYNC_POST_PUBLIC) ||
				SyncState.getState(rule.getSynchronization()).equals(SyncState.SYNC_PUBLIC_NOT_NEEDED)) ? true : false;
	}

	/**
	 * Opens a fresh database helper per call and answers true when loadToSyncRules returns at
	 * least one rule.
	 */
	public synchronized boolean synchronizationIsNeeded(Context context) {
		StoredRuleDatabaseHelper ruledb = new StoredRuleDatabaseHelper(context);
		List<StoredRule> ruleToSend = ruledb.loadToSyncRules();

		if(ruleToSend.size() > 0)
			return true;
		else
			return false;
	}
}
