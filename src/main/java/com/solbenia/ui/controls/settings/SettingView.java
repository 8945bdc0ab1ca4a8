/*
 * A settings row with a title, an optional hint, and either a switch or a spinner of options,
 * configured from the settings_item attributes. Constructors inflate view_settings_item before
 * readAttributes calls bindViews. When options are given the spinner is used, and the switch keeps
 * its layout visibility even if showToggle is true. Spinner and switch events reach the listeners
 * through SettingItemSelectListener and SettingCheckListener, which read the package-private
 * fields. suppressCallback lets setSelection move the spinner without reporting the change.
 */
package com.solbenia.ui.controls.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;

public class SettingView extends FrameLayout {

	private TextView titleView;
	private TextView hintView;
	private Switch toggle;
	Spinner spinner;
	SettingToggleListener toggleListener;
	SettingSelectionListener selectionListener;

	private String title;
	private String hint;
	private int titleColor;
	private int hintColor;

	/**
	 * Set by setSelection just before a programmatic change, and cleared by the next
	 * onItemSelected.
	 */
	boolean suppressCallback;
	private boolean showToggle;
	private boolean centerTitle;
	private CharSequence[] options;

	public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateContent();
		readAttributes(attrs);
	}

	public SettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateContent();
		readAttributes(attrs);
	}

	public SettingView(Context context) {
		super(context);
		// This constructor reads no attributes, so the row starts with only the inflated views.
		inflateContent();
		readAttributes(null);
	}

	private void inflateContent() {
		addView(inflate(getContext(), R.layout.view_settings_item, null));
	}

	protected void readAttributes(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray typedAttributes = getContext().obtainStyledAttributes(attrs, 
					StyleableAttributes.settings_item);
			// dark_gray is used for the title and the hint when their color attributes are
			// missing.
			int defaultColor = getContext().getResources().getColor(R.color.dark_gray);
			this.title = typedAttributes.getString(3);
			this.hint = typedAttributes.getString(1);
			this.titleColor = typedAttributes.getColor(4, defaultColor);
			this.hintColor = typedAttributes.getColor(2, defaultColor);
			this.showToggle = typedAttributes.getBoolean(5, false);
			// getTextArray returns null when no options attribute is set, which keeps the spinner
			// hidden.
			this.options = typedAttributes.getTextArray(6);
			this.centerTitle = typedAttributes.getBoolean(0, false);
			typedAttributes.recycle();
		}
		bindViews();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.txt_option);
		hintView = (TextView) findViewById(R.id.txt_hint);
		toggle = (Switch) findViewById(R.id.option_toggle);
		spinner = (Spinner) findViewById(R.id.option_values);
		if(title != null) {
			titleView.setText(title);
			titleView.setTextColor(titleColor);
			if(centerTitle) titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		if(hint != null) {
			hintView.setText(hint);
			hintView.setTextColor(hintColor);
		}
		else hintView.setVisibility(View.GONE);
		if(showToggle && options == null) {
			toggle.setVisibility(View.VISIBLE);
			toggle.setOnCheckedChangeListener(new SettingCheckListener(this));
		}
		if(options != null) {
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					getContext(), android.R.layout.simple_spinner_item, 
					toStringArray(options));
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(dataAdapter);
			spinner.setVisibility(View.VISIBLE);
			spinner.setOnItemSelectedListener(new SettingItemSelectListener(this));
		}
	}

	public void setOnSelectionListener(SettingSelectionListener listener) {
		this.selectionListener = listener;
	}

	public void setOnToggleChangeListener(SettingToggleListener listener) {
		this.toggleListener = listener;
	}

	/**
	 * Needs an options attribute: options is set only from it, and the loop reads its length.
	 */
	public void setSelection(String stringOption) {
		// The selection made here must not be reported to the selection listener
		// Matching ignores case. If several options match, the last one stays selected.
		int match = -1;
		// Example: with options {"On","Off"} and "off", match becomes 1. With "auto" it stays -1.
		for (int i = 0; i < options.length; i++) {
			if(options[i].toString().equalsIgnoreCase(stringOption)) {
				match = i;
			}
		}
		// Before its first layout the spinner reports its position once even if it is unchanged.
		if(!spinner.isLaidOut() || match != -1 && match != spinner.getSelectedItemPosition()) {
			suppressCallback = true;
			if(match != -1) spinner.setSelection(match);
		}
	}

	public void setText(String titleText) {
		titleView.setText(titleText);
	}

	public void setText(int resId) {
		titleView.setText(resId);
	}

	public synchronized void setToggle(boolean checked) {
		// setChecked notifies SettingCheckListener when the state changes, so programmatic changes
		// also reach toggleListener.
		toggle.setChecked(checked);
	}

	private String[] toStringArray(CharSequence[] options) {
		// Keeps the order and length of options, so adapter positions match the indexes
		// setSelection compares against.
		String[] output = new String[options.length];
		for (int i = 0; i < options.length; i++) {
			output[i] = options[i].toString();
		}
		return output;
	}

}
