/*
 * Performer that opens a map with directions to a rule's ADDRESS parameter. The engine calls the
 * declare methods to learn its one required string parameter and its title and icon. invoke then
 * builds a maps URL with the address as the destination, starts a view intent and returns an empty
 * map.
 */
package com.solbenia.sdk.module.maps;

import android.content.Intent;
import android.net.Uri;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.maps.editor.Maps_Alternative_Editor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

class PE_Navigate extends Performer {

    @Override
    protected void declareParameters() {
        declareParameter("ADDRESS", "CORE", "STRING", true);
    }

    @Override
    protected void declareVariables() {
        /* No variables to declare */
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_maps_com_p_navigate);
        ui_setIconResource_Normal(DrawableResourceIds.mod_maps_com_p_navigate_normal);
        ui_setParameterTitleResource("ADDRESS", ResourceIds.mod_maps_com_p_navigate_par_address_title);
    }

    @Override
    protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
        String address = (String) parameters.get("ADDRESS");
        // The address is URL-encoded so that spaces and symbols survive as the daddr value; for
        // example "Main St 5" becomes Main+St+5.
        Uri location = Uri.parse("http://maps.google.com/maps?daddr=" + urlEncode(address));
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);
        // NEW_TASK is set because the start goes through a context that may not be an activity.
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(mapIntent);

        return new HashMap<String, Object>();

    }

    /**
     * Url encode string
     *
     * @param str string to encode
     */
    private String urlEncode(String str) {
        try {
            // Java always supports UTF-8, so the catch is not expected to run; if it did, the raw
            // string would be returned.
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        return str;
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parName) {
        return new Maps_Alternative_Editor();
    }

}
