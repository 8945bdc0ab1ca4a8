/*
 * Reacts to a plugin row's toggle on the profile screen. Switching on launches the plugin's own
 * activity by package and class name. Switching off resets the plugin and restores the row label.
 */
package com.solbenia.ui.profile;

import android.content.Intent;

import com.solbenia.plugin.PluginModule;
import com.solbenia.ui.controls.settings.ChannelToggleListener;
import com.solbenia.ui.controls.settings.ChannelView;

class PluginToggleListener implements ChannelToggleListener {

	final ProfileFragment fragment;
	final PluginModule plugin;
	final ChannelView channelView;
	final String pluginName;

	PluginToggleListener(ProfileFragment fragment, PluginModule plugin, ChannelView channelView,
			String pluginName) {
		super();
		this.fragment = fragment;
		this.plugin = plugin;
		this.channelView = channelView;
		this.pluginName = pluginName;
	}

	@Override
	public void onToggleChanged(boolean checked) {
		if (checked) {
			Intent intent = new Intent();
			intent.setClassName(plugin.getTargetPackage(), plugin.getActivityClass());
			fragment.startActivity(intent);
		}
		else {
			plugin.reset();
			// Restores the plugin name because the rows of required plugins start out labelled
			// with a subtitle instead.
			channelView.setChannelName(pluginName);
		}
	}
	
}
