/*
 * Declares the Twitter module with id TWITTER and version 1, depending on CORE version 1. In
 * registerComponents it registers the STATUS value type, four triggers and four performers, plus a
 * text descriptor for each trigger and performer, keyed by the same string ids. TWITTER is also
 * the namespace that TR_ReplyReceived uses for its TWEET variable of type STATUS.
 */
package com.solbenia.sdk.module.twitter;

import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.twitter.description.DE_PE_Favorite;
import com.solbenia.sdk.module.twitter.description.DE_PE_Reply;
import com.solbenia.sdk.module.twitter.description.DE_PE_Retweet;
import com.solbenia.sdk.module.twitter.description.DE_PE_Tweet;
import com.solbenia.sdk.module.twitter.description.DE_TR_DirectMessageReceived;
import com.solbenia.sdk.module.twitter.description.DE_TR_Favorited;
import com.solbenia.sdk.module.twitter.description.DE_TR_NewTweet;
import com.solbenia.sdk.module.twitter.description.DE_TR_ReplyReceived;
import com.solbenia.sdk.module.twitter.types.VT_Status;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

public class _TWITTER extends Module {

	private static final String MODULE_ID = "TWITTER";
	private static final int MODULE_VERSION = 1;

	/**
	 * Constructor
	 */
	public _TWITTER() {
		super(MODULE_ID, MODULE_VERSION);
	}

	@Override
	protected void declareDependencies() {
		// CORE supplies the STRING and TEXT-FILTER types that the trigger parameters and variables
		// are declared with.
		declareDependency("CORE", 1);
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_twitter_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_twitter_icon_normal);
	}

	@Override
	protected boolean init() {
		// No setup is done here, so initialization always reports success.
		return true;
	}

	@Override
	protected void destroy() {
	}

	@Override
	protected void registerComponents() {
		registerValueType("STATUS", 1, new VT_Status());
		registerTrigger("NEW-TWEET", 1, new TR_NewTweet());
		registerTrigger("DIRECT-MESSAGE-RECEIVED", 1, new TR_DirectMessageReceived());
		registerTrigger("REPLY-RECEIVED", 1, new TR_ReplyReceived());
		registerTrigger("FAVORITED", 1, new TR_Favorited());
		registerPerformer("TWEET", 1, new PE_Tweet());
		registerPerformer("RETWEET", 1, new PE_Retweet());
		registerPerformer("FAVORITE", 1, new PE_Favorite());
		registerPerformer("REPLY", 1, new PE_Reply());
		// Each performer and trigger id registered above is paired here with a descriptor under
		// the identical string.
		registerPerformerDescriptor("TWEET", new DE_PE_Tweet());
		registerPerformerDescriptor("RETWEET", new DE_PE_Retweet());
		registerPerformerDescriptor("REPLY", new DE_PE_Reply());
		registerPerformerDescriptor("FAVORITE", new DE_PE_Favorite());
		registerTriggerDescriptor("NEW-TWEET", new DE_TR_NewTweet());
		registerTriggerDescriptor("REPLY-RECEIVED", new DE_TR_ReplyReceived());
		registerTriggerDescriptor("DIRECT-MESSAGE-RECEIVED", new DE_TR_DirectMessageReceived());
		registerTriggerDescriptor("FAVORITED", new DE_TR_Favorited());
	}

}
