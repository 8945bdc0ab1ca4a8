package com.solbenia.ui.tutorial;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales its drawable to fit the view's width while keeping the aspect ratio, anchored at the
 * top-left corner.
 */
public class TutorialImageView extends ImageView {

  public TutorialImageView(Context context) {
    super(context);
    // Image matrices only take effect in MATRIX scale type, so every constructor sets it.
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  public TutorialImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setScaleType(ImageView.ScaleType.MATRIX); // to make sure it's working with XML too!
  }

  public TutorialImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  @Override
  protected boolean setFrame(int l, int t, int r, int b) {
    if (getDrawable() != null) {
      Matrix matrix = getImageMatrix();
      // The width is taken from the new bounds, as super.setFrame has not applied them yet. For
      // example, a 1080px wide view with a 540px drawable gives a scale of 2.0.
      float scaleFactor = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
      matrix.setScale(scaleFactor, scaleFactor, 0, 0);
      setImageMatrix(matrix);
    }
    return super.setFrame(l, t, r, b);
  }
}
