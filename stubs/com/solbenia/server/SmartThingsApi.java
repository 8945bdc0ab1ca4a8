/*
 * Part of the replacement of the app's own server (SolbeniaServer): the SmartThings proxy under /st
 * that the SMARTTHINGS module calls through SmartThingsRESTClient, and the sign-in's code exchange
 * (GET /st). Sign-in is not rebuilt: the code names the account, and the token given for it is that
 * name; a request names its account in the Bearer header (401 without one). Each account's devices
 * are added with addDevice (the hub is not rebuilt) and keep the status last sent to them.
 */
package com.solbenia.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmartThingsApi {

	/** Token lifetime given at sign-in, in ms. */
	private static final long EXPIRATION = 30L * 24 * 3600 * 1000;

	private final Map<String, Map<String, JsonObject>> accounts = new HashMap<String, Map<String, JsonObject>>();
	private final SolbeniaServer server;

	private SmartThingsApi(SolbeniaServer server) {
		this.server = server;
	}

	static SmartThingsApi register(SolbeniaServer server) {
		SmartThingsApi api = new SmartThingsApi(server);
		server.route("GET", "/st", r -> {
			String code = r.param("code");
			if (code == null || code.isEmpty() || r.param("redirect_uri") == null)
				return SolbeniaServer.obj("status", "error", "error", "invalid_grant");
			api.devices(code);
			return SolbeniaServer.obj("status", "success", "token", code, "expiration", String.valueOf(EXPIRATION));
		});
		server.route("GET", "/st/devices", r -> SolbeniaServer.obj("devices", api.list(r, null)));
		server.route("GET", "/st/devices/{type}", r -> SolbeniaServer.obj("devices", api.list(r, r.param("type"))));
		server.route("GET", "/st/device/{id}", r -> SolbeniaServer.obj("device", api.device(r, r.param("id"))));
		server.route("POST", "/st/device", r -> {
			JsonObject sent = r.json();
			JsonObject device = api.device(r, SolbeniaServer.field(sent, "device_id"));
			String status = SolbeniaServer.field(sent, "status");
			if (status == null)
				throw new SolbeniaServer.Failure(400, "a status is required");
			device.addProperty("status", status);
			return device;
		});
		return api;
	}

	/** Adds a device to the account: type is onoff, lockunlock, openclose or presence. */
	public void addDevice(String account, String id, String label, String type, String status) {
		synchronized (server) {
			devices(account).put(id, SolbeniaServer.obj("id", id, "label", label, "name", label, "type", type, "status", status));
		}
	}

	/** The status last sent to the device. */
	public String status(String account, String id) {
		synchronized (server) {
			return SolbeniaServer.field(devices(account).get(id), "status");
		}
	}

	private List<JsonObject> list(SolbeniaServer.Request r, String type) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject device : devices(account(r)).values())
			if (type == null || type.equals(SolbeniaServer.field(device, "type")))
				found.add(device);
		return found;
	}

	private JsonObject device(SolbeniaServer.Request r, String id) {
		return SolbeniaServer.find(devices(account(r)), id, "device");
	}

	private Map<String, JsonObject> devices(String account) {
		return accounts.computeIfAbsent(account, a -> new LinkedHashMap<String, JsonObject>());
	}

	private static String account(SolbeniaServer.Request r) {
		String token = r.header("Bearer");
		if (token == null || token.isEmpty())
			throw new SolbeniaServer.Failure(401, "unauthorized");
		return token;
	}
}
