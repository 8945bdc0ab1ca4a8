/*
 * Hosts one menu entry made of an icon and a title: each constructor inflates the item layout into
 * this frame, keeps its image and text views, and fills them from resources named in XML
 * attributes, clearing either view whose attribute is absent. setIcon, setText and getText
 * afterwards act straight on those views, so outside code can change an entry that was built from
 * XML.
 */
package com.solbenia.ui.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.Styleables;

public class NavigationItem extends FrameLayout {

	private ImageView iconView;
	private TextView titleView;
	
	private int iconResId = 0;
	private int titleResId = 0;
	
	public NavigationItem(Context context) {
		super(context);
		init(context, null);	
	}

	public NavigationItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NavigationItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		View childView = inflate(context, R.layout.view_navigation_item, null);
		iconView = (ImageView) childView.findViewById(R.id.icon);
		titleView = (TextView) childView.findViewById(R.id.title);
		addView(childView);
		
		if(attrs != null) {
			TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, Styleables.navigation_item);
			// The title sits at styleable index 0 and the icon at index 1; either defaults to 0
			// when absent, which selects the clearing branch below.
			iconResId = styledAttrs.getResourceId(1, 0);
			titleResId = styledAttrs.getResourceId(0, 0);
			styledAttrs.recycle();
		}
		
		if(iconResId != 0) {
			iconView.setImageResource(iconResId);
		} else {
			iconView.setImageBitmap(null);
		}
		
		if(titleResId != 0) {
			titleView.setText(titleResId);
		} else {
			titleView.setText(null);
		}
	}
	
	public void setIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}
	
	public void setText(String text) {
		titleView.setText(text);
	}
	
	public String getText() {
		return titleView != null ? titleView.getText().toString() : ""; 
	}
}
