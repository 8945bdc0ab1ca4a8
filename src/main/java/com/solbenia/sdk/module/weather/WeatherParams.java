package com.solbenia.sdk.module.weather;

/**
 * Constants of the weather module.
 */
public class WeatherParams {
	/**
	 * Log Tag identifiers
	 */
	public static final String LOG_TAG = "Weather";

	/**
	 * A label's code is its index in conditions, so reordering the list changes every trigger's
	 * code.
	 */
	public static class WeatherCondition {
		
		public static final String SUNNY = "sunny";
		public static final String PARTIALLY_CLOUDY = "partially cloudy";
		public static final String CLOUDY = "cloudy";
		public static final String RAINY = "rainy";
		public static final String THUNDERSTORMS = "thunderstorms";
		public static final String SNOW = "snow";
		public static final String FOGGY = "foggy";
		
		/**
		 * A list of conditions
		 */
		public static final String[] conditions = {  
			WeatherCondition.SUNNY,
			WeatherCondition.PARTIALLY_CLOUDY,
			WeatherCondition.CLOUDY,
			WeatherCondition.RAINY,
			WeatherCondition.THUNDERSTORMS,
			WeatherCondition.SNOW,
			WeatherCondition.FOGGY
		};
		
		/**
		 * Returns the code associated to given label
		 * @param label
		 * @return the code, -1 if the label was not found
		 */
		public static int codeFromLabel(String label) {
			int result = -1;
			for (int i=0; i<conditions.length; i++) {
				// The first match wins, and case is ignored. A null label matches nothing, so the
				// method returns -1.
				if (conditions[i].equalsIgnoreCase(label)) {
					result = i;
					break;
				}
			}

			return result;
		}
	}
}
