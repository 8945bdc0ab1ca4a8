/*
 * A channel row with a name, an optional icon, a Switch and a ProgressBar that take turns being
 * visible. Every constructor inflates view_channel_item first; readAttributes then calls
 * bindViews, which finds the child views that now exist. Switch changes reach the toggle listener
 * through ChannelCheckListener. showProgress and showToggle swap which of the switch and the
 * progress bar is shown.
 */
package com.solbenia.ui.controls.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;

public class ChannelView extends FrameLayout {
	
	private TextView nameText;
	private ImageView iconView;
	private Switch toggle;
	private ProgressBar progressBar;

	private int nameResId;
	private int iconResId;
	
	/**
	 * Package-private so ChannelCheckListener can read it each time the switch changes.
	 */
	ChannelToggleListener toggleListener;

	public ChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContent();
		readAttributes(attrs);
	}

	public ChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContent();
		readAttributes(attrs);
	}

	public ChannelView(Context context) {
		super(context);
		inflateContent();
		readAttributes(null);
	}

	private void inflateContent() {
		addView(inflate(getContext(), R.layout.view_channel_item, null));
	}

	/**
	 * Called from the constructors. An override has to still lead to bindViews, because every
	 * setter uses the view fields that bindViews assigns.
	 */
	protected void readAttributes(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedAttributes = getContext().obtainStyledAttributes(attrs, 
					StyleableAttributes.channel_item);
			nameResId = typedAttributes.getResourceId(1, 0);
			iconResId = typedAttributes.getResourceId(0, 0);
			typedAttributes.recycle();
		}
		bindViews();
	}
	
	private void bindViews() {
		nameText = (TextView) findViewById(R.id.txt_channel);
		iconView = (ImageView) findViewById(R.id.img_channel);
		toggle = (Switch) findViewById(R.id.channel_toggle);
		progressBar = (ProgressBar) findViewById(R.id.channel_progress);
		if(nameResId != 0) nameText.setText(nameResId);
		if(iconResId != 0) iconView.setImageResource(iconResId);
		else iconView.setVisibility(View.GONE);
		// The listener is attached after the initial name and icon are set, so only later checked
		// changes are forwarded.
		toggle.setOnCheckedChangeListener(new ChannelCheckListener(this));
	}
	
	public void setOnToggleChangeListener(ChannelToggleListener listener) {
		this.toggleListener = listener;
	}
	
	public void setToggle(boolean checked) {
		// setChecked notifies the attached listener when the state changes, so programmatic
		// changes also reach toggleListener.
		toggle.setChecked(checked);
	}
	
	public void disableToggle() {
		toggle.setEnabled(false);
	}
	
	public void setChannelIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
		iconView.setVisibility(View.VISIBLE);
	}
	
	public void setChannelName(String name) {
		nameText.setText(name);
	}
	
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		toggle.setVisibility(View.GONE);
	}
	
	public void showToggle() {
		progressBar.setVisibility(View.GONE);
		toggle.setVisibility(View.VISIBLE);
	}

}
