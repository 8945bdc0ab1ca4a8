/*
 * Performer that shows the required TEXT parameter as a long-duration toast and returns an empty
 * variable map, since it declares no variables.
 */
package com.solbenia.sdk.module.notification;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_Toast extends Performer {

	@Override
	protected void declareParameters() {
		declareParameter("TEXT", "CORE", "STRING", true );
	}

	@Override
	protected void declareVariables() {		
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_notification_com_p_toast);
		ui_setIconResource_Normal(DrawableResourceIds.mod_notification_com_p_toast_normal); 
		ui_setParameterTitleResource("TEXT", ResourceIds.mod_notification_com_p_toast_par_text_title);
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		
		final String text = (String)parameters.get("TEXT");
		
		// Toasts need a thread with a Looper, so the toast is posted to the main thread. invoke
		// returns at once without waiting for it to appear.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
		    @Override
		    public void run() {    
		    	Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
		    }
		});
		
		// Return Variables Map
		Map<String,Object> performerVariables = new HashMap<String, Object>();
		return performerVariables;
	}

}
