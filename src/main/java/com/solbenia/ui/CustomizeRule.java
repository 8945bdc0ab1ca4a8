/*
 * Screen for editing a rule's name, icon and color. It reads a StoredRule from the launching
 * intent and shows the fixed icon names in a grid through IconAdapter. It wires five color
 * swatches, each with a check mark, to one shared listener. Listener objects built around this
 * activity handle name edits, icon picks and the OK and cancel buttons. updateOkButton allows OK
 * only when the name has at least three characters. The static helpers turn an icon name and a
 * color into a drawable name and a resource id.
 */
package com.solbenia.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbenia.R;
import com.solbenia.storage.rule.StoredRule;
import com.solbenia.ui.adapters.IconAdapter;

public class CustomizeRule extends BaseActivity{

	EditText nameEdit;
	RelativeLayout colorPink;
	RelativeLayout colorCyan;
	RelativeLayout colorGreen;
	RelativeLayout colorOrange;
	RelativeLayout colorViolet;

	IconAdapter iconAdapter;

	ImageView selectedCheck, activeCheck;
	ImageView checkPink, checkCyan, checkGreen, checkOrange, checkViolet;

	StoredRule rule;

	/**
	 * Edit a rule to customize name, icon and color
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_rule);
		// The intent must carry a StoredRule under "rule"; its title and icon are read at once, so
		// a missing extra fails here.
		rule = (StoredRule) getIntent().getSerializableExtra("rule");

		nameEdit = (EditText) findViewById(R.id.edit_rule_name);
		nameEdit.setText(rule.getTitle());
		// The watcher is added after setText, so loading the existing title does not notify it.
		nameEdit.addTextChangedListener(new NameTextWatcher(this));

		GridView gridView = (GridView) findViewById(R.id.custom_rule_icons_grid_view);
		
		// iconNames and selectedColor are field initializers, so they already hold their values
		// when onCreate runs.
		iconAdapter = new IconAdapter(this, iconNames);
		gridView.setAdapter(iconAdapter);

		activeCheck = checkPink;
		iconAdapter.setSelectedColor(selectedColor);

		// A rule with a null or empty icon starts with DEFAULT_ICON selected.
		if (TextUtils.isEmpty(rule.getIcon()))
			iconAdapter.setSelectedIcon(DEFAULT_ICON);
		else
			iconAdapter.setSelectedIcon(this.rule.getIcon());
		iconAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new IconItemClickListener(this));

		colorPink = (RelativeLayout) findViewById(R.id.select_color_pink);
		colorCyan = (RelativeLayout) findViewById(R.id.select_color_cyan);
		colorGreen = (RelativeLayout) findViewById(R.id.select_color_green);
		colorOrange = (RelativeLayout) findViewById(R.id.select_color_orange);
		colorViolet = (RelativeLayout) findViewById(R.id.select_color_violet);
		// All five swatches share the same listener instance.
		colorPink.setOnClickListener(colorClickListener);
		colorCyan.setOnClickListener(colorClickListener);
		colorGreen.setOnClickListener(colorClickListener);
		colorOrange.setOnClickListener(colorClickListener);
		colorViolet.setOnClickListener(colorClickListener);

		checkPink = (ImageView) findViewById(R.id.v_color_pink);
		checkCyan = (ImageView) findViewById(R.id.v_color_cyan);
		checkGreen = (ImageView) findViewById(R.id.v_color_green);
		checkOrange = (ImageView) findViewById(R.id.v_color_orange);
		checkViolet = (ImageView) findViewById(R.id.v_color_violet);

		// Pink is the starting check mark, matching the initial selectedColor of "pink".
		activeCheck = checkPink;

		// okButton is declared further down but first assigned here; updateOkButton dereferences
		// it, so it must not be called before this line.
		okButton = (Button) findViewById(R.id.ok_custom_rule);
		okButton.setOnClickListener(new OkClickListener(this));
		((Button) findViewById(R.id.cancel_custom_rule)).setOnClickListener(new CancelClickListener(this));
	}

	private Button okButton;
	String selectedColor = "pink";
	
	String iconName = "";

	public static String DEFAULT_ICON = "rule_active_button";
	
	String[] iconNames = new String[] {
			DEFAULT_ICON, 
			"email",
			"wifi", "battery", "camera", "bluetooth", "call", "shake", "standby",
			"airplanemode", "disconnect", "drive", "enterarea", "exitarea",
			"internet", "location",
			"notification", "tts", "activitymanager", "activity_recognition",
			"alarm", "box", "calendar", "contacts",
			"dropbox", "facebook", "gmail", "google_drive", "gps", "instagram",
			"light_off", "music_mute", "music_unmute", "nfc_car", "nfc_work",
			"nfc_home", "nfc_holiday", "nfc_social", "nfc_sport",
			"nfc_goodmorning", "nfc_goodnight", "pictures", "screen", "silent",
			"storage_audio", "twitter_favorited", "twitter", "videos",
			"weather", "weather3", "weather6",
	};
	
	/**
	 * Built during field initialization with a reference to this activity, before onCreate has
	 * looked up any views.
	 */
	View.OnClickListener colorClickListener = new ColorClickListener(this);

	protected final void updateOkButton() {
		// Example: "abc" enables the button and turns it green; "ab" disables it and turns it
		// gray.
		if (nameEdit.getText().toString().length() >= 3) {
			okButton.setEnabled(true);
			okButton.setBackgroundResource(R.drawable.button_green);
		} else {
			okButton.setEnabled(false);
			okButton.setBackgroundResource(R.drawable.button_gray);
		}
	}

	// set auto the color for the current icon, depending on the color selected
	public static String colorIconName(String s, String c) {
		// Example: ("wifi", "pink") gives "wifi_pink", while ("rule_active_button", "cyan")
		// returns "rule_active_button" unchanged.
		return (s.equals(DEFAULT_ICON) ? s : s + "_" + c);
	}

	public static int getIconResourceId(Context ctx, String icon, String color) {
		// Looks up "drawable/<name>" in this app's package; getIdentifier returns 0 when no
		// drawable has that name, for example when an icon has no variant in the requested color.
		int resId = ctx.getResources().getIdentifier(
				"drawable/" + colorIconName(icon, color), null,
				ctx.getPackageName());
		return resId;
	}

}
