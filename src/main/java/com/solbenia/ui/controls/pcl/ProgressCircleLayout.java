/*
 * Combines a ProgressCircleView arc, a percentage label and an optional center icon, all inflated
 * from view_progress_circle_layout. The starting percentage and icon come from the
 * progress_circle_layout attributes at indexes 1 and 0, defaulting to 0 and no icon.
 * setPercentageLevel keeps the label text and the arc's level in step. The value is passed on
 * without any range check, so 150 is shown as "150%".
 */
package com.solbenia.ui.controls.pcl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;

public class ProgressCircleLayout extends FrameLayout {
	
	private Context context;
	private ProgressCircleView circleView;
	private ImageView innerIcon;
	private TextView percentageText;
	/**
	 * Last level given; used only to build the label text.
	 */
	private int percentage;
	private int iconResId;

	public ProgressCircleLayout(Context context) {
		super(context);
		initLayout(context, null);
	}

	public ProgressCircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context, attrs);
	}

	public ProgressCircleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context, attrs);
	}

	public void setImageResource(int resId) {
		innerIcon.setImageResource(resId);
	}

	public void setPercentageLevel(int percentage) {
		this.percentage = percentage;
		this.percentageText.setText(this.percentage + "%");
		this.circleView.setPercentageLevel(percentage);
	}

	@SuppressLint("InflateParams")
	private void initLayout(Context context, AttributeSet attrs) {
		this.context = context;
		// Attributes are read before inflation so the label and arc can start at the styled
		// percentage.
		if(attrs != null) {
			TypedArray typedAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttributes.progress_circle_layout);
			percentage = typedAttrs.getInteger(1, 0);
			iconResId = typedAttrs.getResourceId(0, 0);
			typedAttrs.recycle();
		}
		LayoutInflater inflater = (LayoutInflater) this.context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and added last, so every findViewById below searches only this
		// layout's views.
		View view =  inflater.inflate(R.layout.view_progress_circle_layout, null);
		percentageText = (TextView) view.findViewById(R.id.txt_percentage);
		percentageText.setText(percentage + "%");
		circleView = (ProgressCircleView) view.findViewById(R.id.circle_percentage);
		circleView.setPercentageLevel(percentage);
		innerIcon = (ImageView) view.findViewById(R.id.img_inner_icon);
		// A resource id of 0 means no icon attribute was set, and the layout's own drawable is
		// kept.
		if(iconResId != 0) innerIcon.setImageResource(iconResId);
		addView(view);
	}

}
