/*
 * Reports the result of posting a featured rule of the month as a short toast in the poster's
 * context: a fixed text on success, the server message on failure.
 */
package com.solbenia.ui.community;

import android.widget.Toast;

import com.solbenia.rest.JsonPostCallback;

import org.json.JSONObject;

class SolbeniaOfTheMonthCallback extends JsonPostCallback
{
  final SolbeniaOfTheMonthPoster poster;

  SolbeniaOfTheMonthCallback(SolbeniaOfTheMonthPoster poster)
  {
    this.poster = poster;
  }

  @Override
  public void onSuccess(JSONObject response)
  {
    // TODO localize
    Toast.makeText(poster.context, "saved", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onFailure(String message, Exception exception)
  {
    Toast.makeText(poster.context, message, Toast.LENGTH_SHORT).show();
  }
}
