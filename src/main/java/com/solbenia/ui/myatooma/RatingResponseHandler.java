/*
 * Handles the server reply to a rule rating: success is only logged, while a failure shows the
 * exception's message in a short toast and logs the error message with the exception.
 */
package com.solbenia.ui.myatooma;

import android.widget.Toast;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

class RatingResponseHandler extends JsonPostCallback {

    final RatingSubmitListener outer;

    RatingResponseHandler(RatingSubmitListener outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(JSONObject object) {
        SolbeniaLog.info("Rest", "rating successfully saved");
    }

    @Override
    public void onFailure(String errorMessage, Exception e) {
        Toast.makeText(outer.activity.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        SolbeniaLog.error("Rest", errorMessage, e);
    }
}
