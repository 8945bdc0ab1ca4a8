/*
 * One tutorial slide, made of a title, body text and a full-width image. newInstance puts the
 * title and body resource ids into the fragment arguments, and onActivityCreated applies them once
 * the views exist. The image arrives later through setSlideBitmap, usually from SlideBitmapLoader,
 * and is applied only while the image view is inflated.
 */
package com.solbenia.ui.tutorial;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.R;

public class SlideFragment extends Fragment {

  private TutorialImageView slideImage;
  private TextView titleView;
  private TextView contentView;

  public static SlideFragment newInstance(int titleRes, int contentRes) {
    SlideFragment fragment = new SlideFragment();

    Bundle args = new Bundle();
    args.putInt("resTitle", titleRes);
    args.putInt("resContent", contentRes);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // No view without a container to inflate into
    if (container == null)
      return null;
    // inflate a statically defined layout
    View view = inflater.inflate(R.layout.fragment_tutorial_page, container, false);

    slideImage = (TutorialImageView) view.findViewById(R.id.img_slide);
    titleView = (TextView) view.findViewById(R.id.txt_title);
    contentView = (TextView) view.findViewById(R.id.txt_content);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Reads an optional bitmap argument. newInstance stores none, so on that path this is null and
    // the image comes through setSlideBitmap instead.
    Bitmap bitmap = getArguments().getParcelable("bitmap");
    int titleRes = getArguments().getInt("resTitle");
    int contentRes = getArguments().getInt("resContent");
    titleView.setText(titleRes);
    contentView.setText(contentRes);
    if (bitmap != null) {
      setSlideBitmap(bitmap);
    }
  }

  protected void setSlideBitmap(Bitmap bitmap) {
    // Before onCreateView runs, or when it returned null for lack of a container, there is no
    // image view and the bitmap is dropped.
    if (slideImage != null) {
      slideImage.setImageBitmap(bitmap);
    }
  }

}
