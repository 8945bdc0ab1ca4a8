/*
 * Keeps a static list of extra modules and fills a RulesEngine with a built-in set followed by
 * those extras. registerModules first clears the engine's modules, then registers fresh instances
 * of each built-in module in a fixed order, and finally the extra modules in the order they were
 * added. Extras must be added before registerModules runs to be included. The list is a plain
 * ArrayList shared by the whole process with no locking.
 */
package com.solbenia.sdk.engine;

import com.solbenia.module.watchphone.WatchPhoneModule;
import com.solbenia.sdk.module.activity_manager._ACTIVITYMANAGER;
import com.solbenia.sdk.module.activity_recognition._ACTIVITYRECOGNITION;
import com.solbenia.sdk.module.airplane._AIRPLANE;
import com.solbenia.sdk.module.alarm._ALARM;
import com.solbenia.sdk.module.audiomanager._AUDIOMANAGER;
import com.solbenia.sdk.module.autorotation._AUTOROTATION;
import com.solbenia.sdk.module.battery._BATTERY;
import com.solbenia.sdk.module.bluetooth._BLUETOOTH;
import com.solbenia.sdk.module.box._BOX;
import com.solbenia.sdk.module.calendar._CALENDAR;
import com.solbenia.sdk.module.camera._CAMERA;
import com.solbenia.sdk.module.contacts._CONTACTS;
import com.solbenia.sdk.module.core._CORE;
import com.solbenia.sdk.module.data_sync._DATASYNC;
import com.solbenia.sdk.module.dropbox._DROPBOX;
import com.solbenia.sdk.module.facebook._FACEBOOK;
import com.solbenia.sdk.module.gdrive._GDRIVE;
import com.solbenia.sdk.module.gmail._GMAIL;
import com.solbenia.sdk.module.gps._GPS;
import com.solbenia.sdk.module.headphone._HEADPHONE;
import com.solbenia.sdk.module.instagram._INSTAGRAM;
import com.solbenia.sdk.module.lightsensor._LIGHTSENSOR;
import com.solbenia.sdk.module.location._LOCATION;
import com.solbenia.sdk.module.maps._MAPS;
import com.solbenia.sdk.module.media_player._MEDIA_PLAYER;
import com.solbenia.sdk.module.mobile_data._MOBILE_DATA;
import com.solbenia.sdk.module.network._NETWORK;
import com.solbenia.sdk.module.nfc._NFC;
import com.solbenia.sdk.module.notification._NOTIFICATION;
import com.solbenia.sdk.module.pebble._PEBBLE;
import com.solbenia.sdk.module.screen._SCREEN;
import com.solbenia.sdk.module.shake._SHAKE;
import com.solbenia.sdk.module.silent._SILENT;
import com.solbenia.sdk.module.sms._SMS;
import com.solbenia.sdk.module.st._SMARTTHINGS;
import com.solbenia.sdk.module.standby._STANDBY;
import com.solbenia.sdk.module.storage._STORAGE;
import com.solbenia.sdk.module.storage.allfile._STORAGEFILEALL;
import com.solbenia.sdk.module.storage.directory._STORAGEDIRECTORY;
import com.solbenia.sdk.module.storage.fileaudio._STORAGEFILEAUDIO;
import com.solbenia.sdk.module.storage.fileimage._STORAGEFILEIMAGE;
import com.solbenia.sdk.module.storage.filevideo._STORAGEFILEVIDEO;
import com.solbenia.sdk.module.telephony._TELEPHONY;
import com.solbenia.sdk.module.tethering._TETHERING;
import com.solbenia.sdk.module.text_to_speech._TEXT_TO_SPEECH;
import com.solbenia.sdk.module.twitter._TWITTER;
import com.solbenia.sdk.module.weather._WEATHER;
import com.solbenia.sdk.module.wifi._WIFI;

import java.util.ArrayList;
import java.util.List;

public class ModuleRegistry {
	
	/**
	 * Survives across registerModules calls: the same Module instances go to the engine each time,
	 * while the built-ins are created anew per call.
	 */
	private static List<Module> pluginModules = new ArrayList<Module>();
	
	/**
	 * Adds in array order; a null array throws NullPointerException, and duplicates are kept, so a
	 * module listed twice is passed to the engine twice.
	 */
	public static void addModules(Module[] modules) {
		for(Module module:modules) {
			addModule(module);
		}
	}
	
	public static void addModule(Module module) {
		// Accepts null and repeat entries without checks; a null entry would reach
		// engine.registerModule unchanged.
		pluginModules.add(module);
	}
	
	/**
	 * Returns the live list, not a copy, so callers can read and change the registry itself.
	 */
	public static List<Module> getModulesPlugin() {
		return pluginModules;
	}
	
	/**
	 * Affects only later registerModules calls; modules already handed to an engine are not taken
	 * back here.
	 */
	public static void clearModulesPlugin() {
		pluginModules.clear();
	}

	/**
	 * Package-private entry point; every call builds new built-in instances, so repeated calls
	 * hand the engine different objects for the same modules.
	 */
	static void registerModules(RulesEngine engine) {
		// Runs before any registerModule call, so the engine is reset before the new set is added.
		engine.clearRegisteredModules();
		// _CORE is registered first and the rest follow in this listed order, which is the order
		// the engine receives them.
		engine.registerModule(new _CORE());
		engine.registerModule(new _CONTACTS());
		engine.registerModule(new _TELEPHONY());
		engine.registerModule(new _ALARM());
		engine.registerModule(new _LOCATION());
		engine.registerModule(new _NOTIFICATION());
		engine.registerModule(new _ACTIVITYMANAGER());
		engine.registerModule(new _AIRPLANE());
		engine.registerModule(new _BATTERY());
		engine.registerModule(new _BLUETOOTH());
		engine.registerModule(new _WIFI());
		engine.registerModule(new _MOBILE_DATA());
		engine.registerModule(new _NETWORK());
		engine.registerModule(new _SCREEN());
		engine.registerModule(new _SILENT());
		engine.registerModule(new _CAMERA());
		engine.registerModule(new _GPS());
		engine.registerModule(new _SMS());
		engine.registerModule(new _TEXT_TO_SPEECH());
		engine.registerModule(new _GMAIL());
		engine.registerModule(new _MAPS());
		engine.registerModule(new _TWITTER());
		engine.registerModule(new _FACEBOOK());
		engine.registerModule(new _DROPBOX());
		engine.registerModule(new _MEDIA_PLAYER());
		engine.registerModule(new _STORAGE());
		engine.registerModule(new _STORAGEDIRECTORY());
		engine.registerModule(new _STORAGEFILEALL());
		engine.registerModule(new _STORAGEFILEAUDIO());
		engine.registerModule(new _STORAGEFILEIMAGE());
		engine.registerModule(new _STORAGEFILEVIDEO());
		engine.registerModule(new _LIGHTSENSOR());
		engine.registerModule(new _HEADPHONE());
		engine.registerModule(new _SHAKE());
		engine.registerModule(new _INSTAGRAM());
		engine.registerModule(new _NFC());
		engine.registerModule(new _STANDBY());
		engine.registerModule(new _GDRIVE());
		engine.registerModule(new _BOX());
		engine.registerModule(new _ACTIVITYRECOGNITION());
		engine.registerModule(new _CALENDAR());
		engine.registerModule(new _WEATHER());
		// WatchPhoneModule comes from a package outside the sdk module tree but is registered like
		// the built-ins.
		engine.registerModule(new WatchPhoneModule());
		engine.registerModule(new _AUDIOMANAGER());
		engine.registerModule(new _TETHERING());
		engine.registerModule(new _AUTOROTATION());
		engine.registerModule(new _PEBBLE());
		engine.registerModule(new _SMARTTHINGS());
		engine.registerModule(new _DATASYNC());

		// User added modules
		for(Module module:pluginModules){
			// Extras always come after every built-in, in insertion order.
			engine.registerModule(module);
		}
	}
}
