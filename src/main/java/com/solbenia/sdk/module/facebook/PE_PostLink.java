/*
 * Declares a performer with LINK, CAPTION and DESCRIPTION string parameters and sends them with
 * the current Facebook token through the REST client. The post is asynchronous: invoke returns an
 * empty map at once, and success or failure appears only in the log through the JsonPostCallback.
 */
package com.solbenia.sdk.module.facebook;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookLinkPost;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.core.editor.VT_String_Editor;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Share a link to Facebook.
 *
 */
class PE_PostLink extends Performer {

    @Override
    protected void declareParameters() {
        declareParameter("LINK", "CORE", "STRING", true);
        declareParameter("CAPTION", "CORE", "STRING", true);
        declareParameter("DESCRIPTION", "CORE", "STRING", false);
    }

    @Override
    protected void declareVariables() {
    }

    @Override
    protected void declareUISettings() {
        ui_setVisible(true);
        ui_setTitleResource(ResourceIds.mod_facebook_com_p_post_link);
        ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_com_p_post_normal);
        ui_setParameterTitleResource("LINK", ResourceIds.mod_facebook_com_p_post_link_par_link_title);
        ui_setParameterTitleResource("CAPTION", ResourceIds.mod_facebook_com_p_post_link_par_caption_title);
        ui_setParameterTitleResource("DESCRIPTION", ResourceIds.mod_facebook_com_p_post_link_par_description_title);
        // Gives the DESCRIPTION field a separate label to show when it has no value.
        ui_setParameterLabelIfNullResource("DESCRIPTION", ResourceIds.mod_facebook_com_p_post_link_par_description_title_ifnull);
    }

    @Override
    public ParameterEditor ui_createEditorForParameter(String label) {
        // Only LINK gets the string editor here; CAPTION and DESCRIPTION use whatever the base
        // class provides.
        if (label.equals("LINK")) {
            return new VT_String_Editor();
        }
        return super.ui_createEditorForParameter(label);
    }

    @Override
    protected Map<String, Object> invoke(String performerLabel, Map<String, Object> inputParams) {
        // Without a live, unexpired token nothing is sent and the same empty result is returned,
        // so callers cannot tell a skipped post from a sent one.
        if (!FacebookUtils.isActiveValidSession(getContext())) {
            return new HashMap<String, Object>();
        }
        String token = FacebookUtils.getAccessToken(getContext());
        final FacebookLinkPost payload = new FacebookLinkPost();
        // Each input is cast to String, so a non-string value throws ClassCastException; a missing
        // DESCRIPTION is passed on as null.
        payload.setLink((String) inputParams.get("LINK"));
        payload.setCaption((String) inputParams.get("CAPTION"));
        payload.setDescription((String) inputParams.get("DESCRIPTION"));
        payload.setToken(token);
        try {
            RestClient.getInstance().postFacebookLink(getContext(), payload, false, new JsonPostCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    SolbeniaLog.info(FacebookTags.GENERIC, "shared link: " + payload.getLink());
                }
                @Override
                public void onFailure(String responseData, Exception e) {
                    SolbeniaLog.error(FacebookTags.GENERIC, "unable to share link: " + e.getMessage());
                }
            });
        } catch (HttpClientInitializationException e) {
            // A failure to set up the HTTP client is logged and not rethrown.
            SolbeniaLog.error(FacebookTags.GENERIC, e.getMessage(), e);
        }
        // No output variables are declared, so the empty map is the only result.
        return new HashMap<String, Object>();
    }

}
