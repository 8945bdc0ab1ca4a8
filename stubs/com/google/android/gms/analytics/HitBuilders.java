// Stand-in for Google Play services' analytics HitBuilders (not served): builds the parameter map
// of a screen view or an event hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	private static final String HIT_TYPE = "&t";

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put(HIT_TYPE, "screenview");
			return hit;
		}
	}

	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public EventBuilder() {
			hit.put(HIT_TYPE, "event");
		}

		public EventBuilder setCategory(String category) {
			hit.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			hit.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			hit.put("&el", label);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
