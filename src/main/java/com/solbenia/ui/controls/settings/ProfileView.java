/*
 * A profile row with a circular avatar, a label and a hint, styled by the profile_item attributes.
 * Constructors inflate view_profile_item and then call readAttributes, whose bindViews finds the
 * views and shows or hides each one depending on whether its attribute was given. Avatars, whether
 * from the attribute drawable or from setPicture, go through BitmapScaler.circle with 600 as the
 * size argument.
 */
package com.solbenia.ui.controls.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;
import com.solbenia.commons.util.image.BitmapScaler;

public class ProfileView extends FrameLayout {

	private ImageView avatarView;
	private TextView labelView;
	private TextView hintView;

	private int labelColor;
	private String label;
	private String hint;
	private Drawable picture;

	public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContent();
		readAttributes(attrs);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContent();
		readAttributes(attrs);
	}

	/**
	 * Views are bound only through readAttributes, which this constructor calls with no
	 * attributes. The setters below need them bound.
	 */
	public ProfileView(Context context) {
		super(context);
		inflateContent();
		readAttributes(null);
	}

	private void inflateContent() {
		addView(inflate(getContext(), R.layout.view_profile_item, null));
	}

	protected void readAttributes(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedAttributes = getContext().obtainStyledAttributes(attrs, 
					StyleableAttributes.profile_item);
			picture = typedAttributes.getDrawable(3);
			label = typedAttributes.getString(2);
			hint = typedAttributes.getString(1);
			// dark_gray is the fallback when no label color is set. It is applied only if a label
			// is present.
			labelColor = typedAttributes.getColor(0, getContext().getResources().getColor(R.color.dark_gray));			
			typedAttributes.recycle();
		}
		bindViews();
	}

	private void bindViews() {
		avatarView = (ImageView) findViewById(R.id.img_profile_pic);
		labelView = (TextView) findViewById(R.id.txt_profile_name);
		hintView = (TextView) findViewById(R.id.txt_profile_hint);
		if(picture != null) {
			// The drawable is converted to a Bitmap first because circle works on bitmaps.
			Bitmap picBitmap = BitmapScaler.circle(BitmapScaler.drawableToBitmap(picture), 600.0f);
			avatarView.setImageBitmap(picBitmap);
		}
		else avatarView.setVisibility(View.GONE);
		// Without a label attribute the label view keeps the layout's own text and color. Unlike
		// the avatar and the hint, it is not hidden.
		if(label != null) {
			labelView.setText(label);
			labelView.setTextColor(labelColor);
		}
		if(hint != null) hintView.setText(hint);
		else hintView.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the label text.
	 */
	public void setLabel(String label) {
		// labelColor is applied only at bind time, so new text keeps whatever color the view
		// already has.
		labelView.setText(label);
	}
	
	public void setHint(String hint) {
		// Only the text changes. A hint hidden at bind time because no hint attribute was set
		// stays hidden.
		hintView.setText(hint);
	}
	
	/**
	 * Also makes the avatar visible, so an avatar hidden for lack of a picture attribute is
	 * shown.
	 */
	public void setPicture(Bitmap bitmap) {
		Bitmap circleBitmap = BitmapScaler.circle(bitmap, 600.0f);
		avatarView.setImageBitmap(circleBitmap);
		avatarView.setVisibility(View.VISIBLE);
	}

}
