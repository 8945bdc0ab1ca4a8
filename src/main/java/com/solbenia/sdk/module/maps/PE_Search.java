/*
 * Performer that opens a map search for a rule's ADDRESS parameter. The engine reads the one
 * required string parameter and the title and icon from the declare methods. invoke appends the
 * encoded address to a maps query URL, starts a view intent in a new task and returns an empty
 * result map.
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

class PE_Search extends Performer {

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
        ui_setTitleResource(ResourceIds.mod_maps_com_p_search);
        ui_setIconResource_Normal(DrawableResourceIds.mod_maps_com_p_search_normal);
        ui_setParameterTitleResource("ADDRESS", ResourceIds.mod_maps_com_p_search_par_address_title);

    }

    @Override
    protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
        String address = (String) parameters.get("ADDRESS");
        // The address is URL-encoded as the q value, so "Main St 5" becomes q=Main+St+5; a null
        // address makes the encoder throw.
        final String urlEncodedAddress = "http://maps.google.com/maps?q=" + urlEncode(address);
        synchronized (urlEncodedAddress) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlEncodedAddress));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }

        return new HashMap<String, Object>();

    }

    /**
     * Url encode string
     *
     * @param str string to encode
     */
    private String urlEncode(String str) {
        try {
            // If the encoding ever failed, the unencoded string would be returned.
            str = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // do nothing
        }
        return str;
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String parName) {
        // Every parameter, whatever parName is, gets a new Maps_Alternative_Editor.
        return new Maps_Alternative_Editor();
    }

}
