/*
 * Declares a performer with a single TEXT parameter and posts that text as a status update through
 * the REST client, using the token from FacebookUtils. invoke returns an empty map straight away,
 * and the asynchronous outcome is only logged.
 */
package com.solbenia.sdk.module.facebook;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookStatusPost;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.core.editor.VT_String_Editor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Post an update to Facebook status.
 *
 */
class PE_UpdateStatus extends Performer {

    @Override
    protected void declareParameters() {
        declareParameter("TEXT", "CORE", "STRING", true);
    }

    @Override
    protected void declareVariables() {
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_facebook_com_p_update_status);
        ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_com__status_update_normal);
        ui_setParameterTitleResource("TEXT", ResourceIds.mod_facebook_com_p_update_status_par_text_title);
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String label) {
        // Every label gets a string editor, which fits since TEXT is the only declared parameter.
        return new VT_String_Editor();
    }

    @Override
    protected Map<String, Object> invoke(String performerLabel, Map<String, Object> inputParams) {
        // An inactive or expired session skips the post without any message and returns the same
        // empty map.
        if (!FacebookUtils.isActiveValidSession(getContext())) {
            return new HashMap<String, Object>();
        }
        String token = FacebookUtils.getAccessToken(getContext());
        final FacebookStatusPost payload = new FacebookStatusPost();
        // A missing TEXT is sent as null, and a non-string value throws ClassCastException.
        payload.setMessage((String) inputParams.get("TEXT"));
        payload.setToken(token);
        try {
            RestClient.getInstance().postFacebookStatusUpdate(getContext(), payload, false, new JsonPostCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    SolbeniaLog.info(FacebookTags.GENERIC, "shared status update: " + payload.getMessage());
                }
                @Override
                public void onFailure(String responseData, Exception e) {
                    SolbeniaLog.error(FacebookTags.GENERIC, "unable to share update: " + e.getMessage());
                }
            });
        } catch (HttpClientInitializationException e) {
            // An HTTP client that cannot be initialised is logged, and the performer still returns
            // normally.
            SolbeniaLog.error(FacebookTags.GENERIC, e.getMessage(), e);
        }
        return new HashMap<String, Object>();
    }

}
