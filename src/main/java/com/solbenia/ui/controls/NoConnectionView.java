/*
 * A full-size placeholder that inflates a layout with a retry button and routes that button's
 * clicks to a NoConnectionClickListener built with this view. The package-private
 * tryAgainListener, set through setOnTryAgainListener, is reachable from that same-package
 * listener. The attribute set passed to init is not read.
 */
package com.solbenia.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.solbenia.R;

public class NoConnectionView extends FrameLayout {

	NoConnectionListener tryAgainListener;

	private View retryButton;

	public void setOnTryAgainListener(NoConnectionListener listener) {
		tryAgainListener = listener;
	}

	public NoConnectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public NoConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public NoConnectionView(Context context) {
		super(context);
		init(context, null);
	}

	@SuppressLint("InflateParams")
	private void init(Context context, AttributeSet attrs) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, then added as the only child, so it takes FrameLayout's
		// default full-size params.
		View rootView = inflater.inflate(R.layout.view_no_connection, null);

		retryButton = rootView.findViewById(R.id.retry_hint_btn);
		retryButton.setOnClickListener(new NoConnectionClickListener(this));

		
		addView(rootView);

	}

}
