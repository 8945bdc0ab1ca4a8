/*
 * Switches mobile data off through hidden platform methods reached by reflection, and returns an
 * empty output map whatever happens. From GINGERBREAD on it reads the ConnectivityManager's
 * private mService object and calls setMobileDataEnabled(false), falling back to a (String,
 * boolean) form that also takes the package name. Before GINGERBREAD it calls
 * disableDataConnectivity on the object TelephonyManager.getITelephony returns. Every reflective
 * failure is logged or printed and swallowed, so the caller cannot tell whether data really went
 * off; the module registers this performer only below LOLLIPOP.
 */
package com.solbenia.sdk.module.mobile_data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.Performer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class PE_Off extends Performer {

    /**
     * Kept as fields rather than locals so the NoSuchMethodException fallback, which runs in a
     * separate catch block, can still reach the service object and its class.
     */
    private Object iConnectivityManager;
    private Class<?> iConnectivityManagerClass;

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_mobiledata_com_c_off);
		ui_setIconResource_Normal(DrawableResourceIds.mod__com__off_normal);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> params) {

  	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
         	ConnectivityManager conman = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

         	try {
            	Field iConnectivityManagerField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
            	iConnectivityManagerField.setAccessible(true);
            	iConnectivityManager = iConnectivityManagerField.get(conman);
            	iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());

            	// getDeclaredMethod looks only at methods declared by this exact class, so an
            	// inherited or differently typed setMobileDataEnabled also ends in
            	// NoSuchMethodException.
            	Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            	// setAccessible lets invoke call the method even when it is not public; otherwise
            	// invoke would throw IllegalAccessException.
            	setMobileDataEnabledMethod.setAccessible(true);
            	setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
            	Log.v("AUTOMATOR", "setMobileDataEnabledMethod.invoke(iConnectivityManager, false)");
         	}
         	catch (ClassNotFoundException e) {
           	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
         	  e.printStackTrace();
         	} catch (NoSuchFieldException e) {
         		Log.v("AUTOMATOR", "onMobileDataOff error "+e);
         	}
         	catch (IllegalArgumentException e) {
         		Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            	e.printStackTrace();
         	} catch (IllegalAccessException e) {
            	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            	e.printStackTrace();
         	} catch (NoSuchMethodException e) {
             	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
             	e.printStackTrace();
             	// fall back to the setMobileDataEnabled(String, boolean) signature
             	try {
                  Class[] parameter = new Class[2];
                  parameter[0] = String.class;
                  parameter[1] = Boolean.TYPE;
                  Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", parameter);
                  Object[] arguments = { getContext().getPackageName(), false };
                  setMobileDataEnabledMethod.setAccessible(true);
                  setMobileDataEnabledMethod.invoke(iConnectivityManager, arguments);
             	} catch (NoSuchMethodException e2) {
             		e2.printStackTrace();
             	} catch (IllegalArgumentException e3) {
             		e3.printStackTrace();
             	} catch (IllegalAccessException e4) {
             		e4.printStackTrace();
             	} catch (InvocationTargetException e5) {
             		e5.printStackTrace();
             	}
      	} catch (InvocationTargetException e) {
      			Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            	e.printStackTrace();
      	}
  	}  else {
  		TelephonyManager phonyTm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
         try {
         	Class<?> ITelephonyStub;
         	Method getITelephonyMethod;
			// Before GINGERBREAD the switch goes through the object returned by TelephonyManager's
			// hidden getITelephony, whose runtime class must itself declare
			// disableDataConnectivity.
			getITelephonyMethod = Class.forName(phonyTm.getClass().getName()).getDeclaredMethod("getITelephony");
			getITelephonyMethod.setAccessible(true);
			Object ITelephonyStubObject = getITelephonyMethod.invoke(phonyTm);
			ITelephonyStub = Class.forName(ITelephonyStubObject.getClass().getName());
			Method dataConnSwitchmethod = ITelephonyStub.getDeclaredMethod("disableDataConnectivity");
			dataConnSwitchmethod.setAccessible(true);
			dataConnSwitchmethod.invoke(ITelephonyStubObject);

         } catch (ClassNotFoundException e) {
        	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
         	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
        	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            e.printStackTrace();
         } catch (IllegalAccessException e) {
        	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            e.printStackTrace();
         } catch (InvocationTargetException e) {
        	Log.v("AUTOMATOR", "onMobileDataOff error "+e);
            e.printStackTrace();
         }
    }

	// The performer declares no output variables, so a fresh empty map is returned on success and
	// failure alike.
	return new HashMap<String, Object>();
	}

	@Override
	protected void declareParameters() {
	}

	@Override
	protected void declareVariables() {
	}

}
