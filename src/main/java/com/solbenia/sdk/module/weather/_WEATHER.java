package com.solbenia.sdk.module.weather;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.module.weather.description.DE_CC_Temperature;
import com.solbenia.sdk.module.weather.description.DE_TR_Temperature;
import com.solbenia.sdk.module.weather.description.DE_TR_Weather;
import com.solbenia.sdk.module.weather.types.VT_TemperatureFilter;

/**
 * This is the Main Weather file where all components of the Weather Module are defined.
 */
public class _WEATHER extends Module {
	
	private static final String MODULE_ID = "WEATHER";
	
	private static final int MODULE_VERSION = 2;
	
	public _WEATHER() {
		super(MODULE_ID, MODULE_VERSION);
	}
	
	@Override
	protected void declareDependencies() {
		// Position parameters come from LOCATION and string variables from CORE, so both are
		// declared as dependencies.
		declareDependency("LOCATION", 1);
		declareDependency("CORE", 1);
	}
	
	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setCategory(UI_ModuleCategory.THIRD_PARTY_APPLICATIONS);
		ui_setTitleResource(ResourceIds.mod_weather_title);
		ui_setIconResource_Normal(DrawableResourceIds.mod_weather_icon_normal);
	}
	
	/* (non-Javadoc)
     * @see com.solbenia.sdk.engine.Module#init()
     */
    @Override
    protected boolean init() {
	    return true;
    }
    
    /* (non-Javadoc)
     * @see com.solbenia.sdk.engine.Module#destroy()
     */
    @Override
    protected void destroy() {
    }

	@Override
	protected void registerComponents() {
		// Value Types
		registerValueType("TEMPERATURE-FILTER", 1, new VT_TemperatureFilter());
		
		// NEW Triggers
		registerTrigger("NEWTEMPERATURE", 1, new TR_Temperature());
		// The descriptor is registered under the same id as the trigger it describes.
		registerTriggerDescriptor("NEWTEMPERATURE", new DE_TR_Temperature());
		
		// NEW Condition Checker
		registerConditionChecker("TEMPERATURECC", 1, new CC_Temperature());
		// The condition descriptor shares its checker's id.
		registerConditionDescriptor("TEMPERATURECC", new DE_CC_Temperature());
		
		// Trigger weather forecast
		TR_WeatherAbstract[] forecastTriggers = new TR_WeatherAbstract[]{ 
				new TR_WeatherSunny(),
				new TR_WeatherPartiallyCloudy(),
				new TR_WeatherCloudy(),
				new TR_WeatherRainy(),
				new TR_WeatherThunderstorms(),
				new TR_WeatherSnow(),
				new TR_WeatherFoggy() 
				};
		
		// We have 1 trigger (called TR_WeatherAbstract) associated to 1 descriptor (called DE_TR_Weather)
		// Here we generate 7 real triggers (TR_WeatherXXXXX) 7 different descriptions (DE_TR_Weather0,1,2,3,4,5,6).
		// descriptions differ in the weather condition. 
		for (int i=0; i<forecastTriggers.length; i++) {
			// The index sets the trigger id, e.g. i = 0 registers NEWWEATHER0 for TR_WeatherSunny.
			// The array follows the order of WeatherCondition.conditions, so each suffix equals
			// that trigger's getWeatherCode().
			TR_WeatherAbstract trigger = forecastTriggers[i];
			// The text is resolved now through the module context, so each descriptor stores the
			// string in the current language.
			String description = getContext().getString(trigger.getWeatherDescription());
			
			// TR_WEATHERxxxxx = NEWWEATHERx 
			registerTrigger("NEWWEATHER" + i, 1, trigger);
			
			// TR_WEATHERxxxxx associated a new descriptor
			registerTriggerDescriptor("NEWWEATHER" + i, new DE_TR_Weather(description));
		}	
	}
}
