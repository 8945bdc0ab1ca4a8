/*
 * Hosts a single-title header: each constructor inflates the header layout into this frame, keeps
 * its title text view, and sets the title from a string resource given in XML attributes, or
 * clears it when none is given; setText and getText then replace and read that text view's
 * contents directly.
 */
package com.solbenia.ui.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.Styleables;

public class NavigationHeader extends FrameLayout {

	private TextView titleView;
	
	private int titleResId = 0;
	
	public NavigationHeader(Context context) {
		super(context);
		init(context, null);
	}

	public NavigationHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NavigationHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		View childView = inflate(context, R.layout.view_navigation_header, null);
		titleView = (TextView) childView.findViewById(R.id.title);
		addView(childView);
		
		if(attrs != null) {
			TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, Styleables.navigation_header);
			// Only index 0 of the styleable is read; a missing attribute yields 0, which the
			// branch below treats as no title.
			titleResId = styledAttrs.getResourceId(0, 0);
			styledAttrs.recycle();
		}
		
		if(titleResId != 0) {
			titleView.setText(titleResId);
		} else {
			titleView.setText(null);
		}
	}
	
	public void setText(String text) {
		titleView.setText(text);
	}
	
	public String getText() {
		return titleView != null ? titleView.getText().toString() : ""; 
	}
}
