/*
 * Decodes one drawable resource off the main thread and scales it to the display's width and
 * height. It then hands the bitmap to its slide fragment on the main thread.
 */
package com.solbenia.ui.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solbenia.commons.util.DisplayUtils;

class SlideBitmapLoader extends AsyncTask<Integer, Void, Bitmap> {

  final TutorialActivity activity;
  private Context context;
  private SlideFragment slide;

  public SlideBitmapLoader(TutorialActivity activity, Context context, SlideFragment slide) {
    this.activity = activity;
    this.context = context;
    this.slide = slide;
  }

  @Override
  protected Bitmap doInBackground(Integer... resources) {
    // Only the first resource id is used.
    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resources[0]);
    bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtils.getDisplayWidth(context), DisplayUtils.getDisplayHeight(context),
        true);
    return bitmap;
  }

  @Override
  protected void onPostExecute(Bitmap result) {
    super.onPostExecute(result);
    // No image is set if either the result or the slide is null, and setSlideBitmap itself does
    // nothing until the slide's view exists.
    if (result != null) {
      if (slide != null) {
        slide.setSlideBitmap(result);
      }
    }
  }

}
