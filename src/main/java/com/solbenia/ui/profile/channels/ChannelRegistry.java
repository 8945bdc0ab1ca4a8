/*
 * Holds a process-wide singleton that builds one view-less channel per supported service. It then
 * starts a MissingChannelsTask to find which channels a rule needs but cannot authenticate, and
 * the results arrive through a ResultCallback.
 */
package com.solbenia.ui.profile.channels;

import android.content.Context;

import com.solbenia.sdk.storage.rule.StoredRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChannelRegistry {
	private static ChannelRegistry instance = null;
	private Context context;
	
	public synchronized static ChannelRegistry getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelRegistry();
		}
		// The context is replaced on every call, so channels created afterwards use the most
		// recent caller's context.
		instance.context = context;
		return instance;
	}

	private ChannelRegistry() {
	}
	
	private List<ChannelTask> createChannels() {
		List<ChannelTask> result = new ArrayList<ChannelTask>();
		result.add(new FacebookChannel(context));
		result.add(new GMailChannel(context));
		result.add(new TwitterChannel(context));
		result.add(new InstagramChannel(context));
		result.add(new DropboxChannel(context));
		result.add(new GoogleDriveChannel(context));
		result.add(new BoxChannel(context));
		result.add(new GoogleCalendarChannel(context));
		return result;
	}
	
	/**
	 * Returns at once. The required module ids are read here on the calling thread, while the auth
	 * checks run in the background task, which fills the new empty set and hands it to the
	 * callback.
	 */
	public void findMissingChannels(StoredRule rule, ResultCallback callback) {
		List<ChannelTask> channels = createChannels();
		Set<ChannelTask> missing = new HashSet<ChannelTask>();
		Set<String> requiredModules = rule.getRequiredModulesIdsNoVersion(context);
		new MissingChannelsTask(this, channels, requiredModules, rule, missing, callback).execute();
	}
}
