/*
 * Settings tab: it inflates the settings layout, binds each row to its setting once the activity
 * exists, and rereads values when the tab is shown. Rows are looked up in onActivityCreated, and
 * onStart and onResume rely on that having run first. Toggle rows are refreshed and rebound in
 * onStart, and the profile row in onResume, so changes made elsewhere appear on return. When login
 * was skipped, the profile and anonymous rows are hidden and the logout row becomes sign-in.
 * Logout first checks two sync managers and asks for confirmation only when a sync is still
 * needed.
 */
package com.solbenia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.commons.DeviceInfo;
import com.solbenia.commons.util.IntentUtils;
import com.solbenia.rest.model.User;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.skip.SkipManager;
import com.solbenia.ui.controls.settings.ProfileView;
import com.solbenia.ui.controls.settings.SettingSelectionListener;
import com.solbenia.ui.controls.settings.SettingView;
import com.solbenia.ui.support.SupportActivity;
import com.solbenia.ui.tutorial.TutorialActivity;
import com.solbenia.account.AccountManager2;
import com.solbenia.user.AvatarManager;
import com.solbenia.managers.SettingsManager;

import java.io.File;

/**
 * Settings page fragment
 * 
 */
public class SettingsFragment extends BaseTabFragment
{

	/**
	 * Assigned in onActivityCreated; onResume fills it with the current user's name, mail and
	 * stored picture.
	 */
	private ProfileView profileItem;
	/**
	 * Package-private rather than private, so other classes in this package can reach the row
	 * directly.
	 */
	SettingView runningNotificationItem;
	private SettingView triggerNotificationItem;
	private SettingView anonymousItem;
	private SettingView debugItem;
	private SettingView logoutItem;

	public static TabFragment newInstance()
	{
		SettingsFragment fragment = new SettingsFragment();
		return fragment;
	}

	/**
	 * Instantiates a new settings fragment.
	 */
	public SettingsFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A null container means there is no parent view to attach to, so nothing is inflated and
		// no view is returned.
		if (container == null)
		{
			return null;
		}
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// This runs on every resume, so name, mail and picture are reread each time the tab comes
		// back; profileItem was assigned earlier in onActivityCreated.
		User user = AccountManager2.getInstance().getUser(getActivity());
		profileItem.setLabel(user.getName());
		profileItem.setHint(user.getMail());

		loadProfilePicture(profileItem);
		profileItem.setOnClickListener(new ProfileClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final Activity activity = getActivity();
		// Views are found through the activity rather than this fragment's own root view, so these
		// ids must be in the activity's current view hierarchy.
		profileItem = (ProfileView) getActivity().findViewById(R.id.profile_item);

		((ProfileView) getActivity().findViewById(R.id.locations_item)).setOnClickListener(new LocationsClickListener(this));

		// Running notification
		runningNotificationItem = (SettingView) getActivity().findViewById(R.id.option_notification_running);
		// The toggle is set here and set again in onStart, which also attaches its listener.
		runningNotificationItem.setToggle(Solbenia.isForegroundServiceEnabled());
		// Trigger notification
		triggerNotificationItem = (SettingView) getActivity().findViewById(R.id.option_notification_trigger);
		// Anonymous data
		anonymousItem = (SettingView) getActivity().findViewById(R.id.option_anonymous);
		// Debug mode
		debugItem = (SettingView) getActivity().findViewById(R.id.option_debug);
		debugItem.setToggle(SettingsManager.getInstance().isDebugEnabled(getActivity()));
		// The debug row is made visible only for a user whose mail is on one of two lists;
		// otherwise it keeps the visibility set in the layout.
		if (com.solbenia.ui.admin.WhitelistChecker.hasFirstListMail(getActivity()) || com.solbenia.ui.admin.WhitelistChecker.hasSecondListMail(getActivity()))
		{
			debugItem.setVisibility(View.VISIBLE);
		}
		// Temperature degree setting
		SettingView option_degree = (SettingView) getActivity().findViewById(R.id.option_degree);
		option_degree.setSelection(SettingsManager.getInstance().getTemperatureUnit(getActivity()));
		option_degree.setOnSelectionListener(new SettingSelectionListener()
		{
			@Override
			public void onSelected(String value)
			{
				SettingsManager.getInstance().setTemperatureUnit(getActivity(), value);
				// The choice is saved first, then the shared default is updated: "celsius" in any
				// letter case gives Celsius, and every other value gives Fahrenheit.
				if (value.equalsIgnoreCase("celsius"))
				{
					Solbenia.DEFAULT_TEMPERATURE_UNIT = Solbenia.TemperatureUnit.CELSIUS;
				}
				else
				{
					Solbenia.DEFAULT_TEMPERATURE_UNIT = Solbenia.TemperatureUnit.FAHRENHEIT;
				}
			}
		});
		// Space unit setting
		SettingView space = (SettingView) getActivity().findViewById(R.id.option_space);
		space.setSelection(SettingsManager.getInstance().getSpaceUnit(getActivity()));
		space.setOnSelectionListener(new SettingSelectionListener()
		{
			@Override
			public void onSelected(String value)
			{
				// Unlike the temperature unit, the space unit is only saved; no shared default is
				// changed.
				SettingsManager.getInstance().setSpaceUnit(getActivity(), value);
			}
		});

		// Tutorial button
		getActivity().findViewById(R.id.btn_tutorial).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(activity, TutorialActivity.class);
				startActivity(intent);
				// The new screen slides up from the bottom while the settings screen holds still.
				activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
			}
		});

		// Invite button
		getActivity().findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Share intent
				String subject = getString(R.string.email_invite_subject);
				String text = getString(R.string.email_invite_content);

				// No recipients are set, so the user addresses the invite; only the subject and
				// body come from string resources.
				IntentUtils.launchEmail(activity, new String[] {}, subject, text);

			}
		});

		// Support button
		getActivity().findViewById(R.id.btn_support).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(activity, SupportActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
			}
		});

		// Contact button
		getActivity().findViewById(R.id.btn_contact).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Addressed to a fixed support address, with an empty subject and body.
				IntentUtils.launchEmail(activity, new String[] { "support@vendor.example" }, "", "");
			}
		});

		// Terms button
		getActivity().findViewById(R.id.btn_terms).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				IntentUtils.launchBrowser(activity, "http://www.vendor.example/terms");
			}
		});

		// Privacy button
		getActivity().findViewById(R.id.btn_privacy).setOnClickListener(new PrivacyClickListener(this, activity));

		// Play store button
		getActivity().findViewById(R.id.btn_play_store).setOnClickListener(new PlayStoreClickListener(this));

		// Logout button
		logoutItem = (SettingView) getActivity().findViewById(R.id.btn_logout);
		// configureSignedOutState replaces this listener with a sign-in listener when login was
		// skipped.
		logoutItem.setOnClickListener(new LogoutClickListener(this));

		// Version label
		TextView versionLabel = (TextView) getActivity().findViewById(R.id.lbl_version);
		versionLabel.setText("Version " + DeviceInfo.getName(activity));

		// This must run last, after profileItem, anonymousItem and logoutItem are assigned,
		// because it hides or rewires those rows.
		configureSignedOutState();
	}

	@Override
	public void onStart()
	{
		// On every start, each toggle is reread from its source and given a new listener.
		super.onStart();

		// Running notification
		runningNotificationItem.setToggle(Solbenia.isForegroundServiceEnabled());
		runningNotificationItem.setOnToggleChangeListener(new RunningNotificationToggleListener(this));
		// Trigger notification
		triggerNotificationItem.setToggle(SettingsManager.getInstance().isTriggerNotificationEnabled(getActivity()));
		triggerNotificationItem.setOnToggleChangeListener(new TriggerNotificationToggleListener(this));
		// Anonymous data
		anonymousItem.setToggle(SettingsManager.getInstance().isAnonymousDataEnabled(getActivity()));
		anonymousItem.setOnToggleChangeListener(new AnonymousDataToggleListener(this));
		// Debug mode
		debugItem.setToggle(SettingsManager.getInstance().isDebugEnabled(getActivity()));
		debugItem.setOnToggleChangeListener(new DebugModeToggleListener(this));
	}

	private void configureSignedOutState()
	{
		// Views change only when skip mode is on; for a signed-in user the rows keep their layout
		// defaults.
		if (SkipManager.getInstance().isEnabled(getActivity()))
		{
			profileItem.setVisibility(View.GONE);
			anonymousItem.setVisibility(View.GONE);
			logoutItem.setText(R.string.lbl_signin);
			logoutItem.setOnClickListener(new SignInClickListener(this));
		}
	}

	/** {@inheritDoc} */
	@Override
	public int getIconResId()
	{
		return R.drawable.ic_tab_settings;
	}

	/** {@inheritDoc} */
	@Override
	public int getTitleResId()
	{
		// Label used both for the pager's page title and for the activity title; it is a different
		// string from the one getTitle reports to analytics.
		return R.string.ic_tab_settings;
	}

	/** {@inheritDoc} */
	@Override
	public void onTabDeselected()
	{

	}

	private void loadProfilePicture(ProfileView profileItem)
	{
		// Shows the stored avatar only if the file exists and decodes to a bitmap; otherwise the
		// row keeps whatever picture it already had.
		AvatarManager manager = new AvatarManager(getActivity());
		String path = manager.getPicturePath();
		File file = new File(path);
		if (file.exists())
		{
			Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bmp != null)
			{
				profileItem.setPicture(bmp);
			}
		}
	}

	/**
	 * The dialog can't be dismissed without choosing. OK hands the callback to its listener, while
	 * Cancel receives the row and the requested value so its listener can act on that toggle.
	 */
	final void confirmServiceChange(final SettingView view, final boolean value, final ConfirmCallback callback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getResources().getString(R.string.service_alert));
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new ServiceAlertConfirmListener(this, callback));
		builder.setNegativeButton(android.R.string.cancel, new ServiceAlertCancelListener(this, view, value));
		builder.create().show();
	}

	/**
	 * Logs out at once only when neither the sdk SyncManager nor the commons SyncManager reports
	 * pending sync; if either one does, a dialog asks first.
	 */
	final void confirmSyncBeforeLogout()
	{
		if (!SyncManager.getInstance().synchronizationIsNeeded(getActivity()) && !com.solbenia.commons.sync.SyncManager.getInstance().syncNeeded(getActivity()))
		{
			logout();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(R.string.alert_sync_needed_message);
			builder.setPositiveButton(android.R.string.ok, new SyncAlertConfirmListener(this));
			builder.setNegativeButton(android.R.string.cancel, new SyncAlertCancelListener(this));
			builder.create().show();
		}
	}

	final void logout()
	{
		// The result comes back through a LogoutCallback bound to this fragment.
		com.solbenia.auth.LoginManager2.getInstance().logout(getActivity(), new LogoutCallback(this));
	}

	@Override
	protected String getTitle()
	{
		// Name reported to analytics by BaseTabFragment whenever this tab is selected.
		return getString(R.string.fragment_settings);
	}

}
