/*
 * Profile tab that shows the stored avatar, the editable name and the email, a row for each of ten
 * external channels, and a toggle row for each plugin module. Views are looked up through the
 * activity once it exists. Each resume starts the ten channel tasks in parallel and rebuilds the
 * plugin rows, and detaching cancels those tasks. Editing the name re-evaluates the options menu,
 * whose done action saves and uploads the name. Picking a picture stores it locally, redisplays it
 * and uploads it.
 */
package com.solbenia.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.account.AccountManager2;
import com.solbenia.session.SessionManager;
import com.solbenia.account.UserPictureStore;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.ui.ObservableScrollView;
import com.solbenia.commons.util.IntentUtils;
import com.solbenia.plugin.PluginModule;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.User;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ModuleRegistry;
import com.solbenia.ui.TabFragment;
import com.solbenia.ui.controls.image.BlurredLayout;
import com.solbenia.ui.controls.image.CircleImageView;
import com.solbenia.ui.controls.settings.ChannelView;
import com.solbenia.ui.profile.channels.BoxChannel;
import com.solbenia.ui.profile.channels.DropboxChannel;
import com.solbenia.ui.profile.channels.FacebookChannel;
import com.solbenia.ui.profile.channels.GMailChannel;
import com.solbenia.ui.profile.channels.GoogleCalendarChannel;
import com.solbenia.ui.profile.channels.GoogleDriveChannel;
import com.solbenia.ui.profile.channels.InstagramChannel;
import com.solbenia.ui.profile.channels.JawboneChannel;
import com.solbenia.ui.profile.channels.SmartThingsChannel;
import com.solbenia.ui.profile.channels.TwitterChannel;
import com.solbenia.notification.RuleUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;

public class ProfileFragment extends TabFragment {
	
	/**
	 * Package-visible so ScrollListener can shift it while scrolling; it also receives the avatar
	 * as its background.
	 */
	BlurredLayout headerLayout;
	private CircleImageView avatarView;
	private EditText nameInput;
	
	private LinearLayout pluginList;

	/**
	 * Handles to the channel tasks started in onResume, kept so that onDetach can cancel them.
	 */
	private FacebookChannel facebookTask;
	private GMailChannel gmailTask;
	private TwitterChannel twitterTask;
	private InstagramChannel instagramTask;
	private DropboxChannel dropboxTask;
	private GoogleDriveChannel driveTask;
	private BoxChannel boxTask;
	private GoogleCalendarChannel calendarTask;
	private SmartThingsChannel stTask;
	private JawboneChannel jawboneTask;
	
	private ObservableScrollView scrollView;
	
	/**
	 * Channel rows found in onActivityCreated; each is handed to its channel task.
	 */
	private ChannelView facebookView;
	private ChannelView gmailView;
	private ChannelView twitterView;
	private ChannelView instagramView;
	private ChannelView dropboxView;
	private ChannelView driveView;
	private ChannelView boxView;
	private ChannelView calendarView;
	private ChannelView stView;
	private ChannelView jawboneView;
	
	public static TabFragment newInstance() {
		return new ProfileFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a parent container no view is created.
		if (container == null) {
			return null;
		}

		return inflater.inflate(R.layout.fragment_profile, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Activity activity = getActivity();
		
		// Views are looked up through the activity, which works because by now the fragment's
		// layout is attached to the activity's hierarchy.
		headerLayout = (BlurredLayout) getActivity().findViewById(R.id.layout_profile);
		
		avatarView = (CircleImageView) getActivity().findViewById(R.id.img_profile);
		avatarView.setOnClickListener(new PictureClickListener(this));
		
		scrollView = (ObservableScrollView) activity.findViewById(R.id.scroll_settings);
		scrollView.setScrollViewListener(new ScrollListener(this));
		
		pluginList = (LinearLayout) activity.findViewById(R.id.lst_plugins);

		// Needs headerLayout and avatarView assigned first, since showAvatar writes the bitmap
		// into both.
		loadAvatar();		
		
		nameInput = (EditText) activity.findViewById(R.id.txt_name);
		nameInput.setText(AccountManager2.getInstance().getName(getActivity()));
		// The watcher is added after setText, so loading the stored name does not trigger a menu
		// refresh.
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		
		((TextView) activity.findViewById(R.id.txt_email)).setText(AccountManager2.getInstance().getEmail(getActivity()));
		
		// These must be found before onResume, which hands each view to its channel task.
		facebookView = (ChannelView) activity.findViewById(R.id.channel_facebook);
		gmailView = (ChannelView) activity.findViewById(R.id.channel_gmail);
		twitterView = (ChannelView) activity.findViewById(R.id.channel_twitter);
		instagramView = (ChannelView) activity.findViewById(R.id.channel_instagram);
		dropboxView = (ChannelView) activity.findViewById(R.id.channel_dropbox);
		driveView = (ChannelView) activity.findViewById(R.id.channel_drive);
		boxView = (ChannelView) activity.findViewById(R.id.channel_box);
		calendarView = (ChannelView) activity.findViewById(R.id.channel_calendar);
		stView = (ChannelView) activity.findViewById(R.id.channel_st);
		jawboneView = (ChannelView) activity.findViewById(R.id.channel_jawbone);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// All ten channel tasks run concurrently on the shared thread pool rather than on the
		// serial default executor. A fresh set is started on every resume and replaces the
		// previous handles.
		facebookTask = (FacebookChannel) new FacebookChannel(getActivity(), facebookView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		gmailTask = (GMailChannel) new GMailChannel(getActivity(), gmailView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		twitterTask = (TwitterChannel) new TwitterChannel(getActivity(), twitterView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		instagramTask = (InstagramChannel) new InstagramChannel(getActivity(), instagramView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		dropboxTask = (DropboxChannel) new DropboxChannel(getActivity(), dropboxView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		driveTask = (GoogleDriveChannel) new GoogleDriveChannel(getActivity(), driveView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		boxTask = (BoxChannel) new BoxChannel(getActivity(), boxView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		calendarTask = (GoogleCalendarChannel) new GoogleCalendarChannel(getActivity(), calendarView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		stTask = (SmartThingsChannel) new SmartThingsChannel(getActivity(), stView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		jawboneTask = (JawboneChannel) new JawboneChannel(getActivity(), jawboneView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
		// Rebuilt on every resume so the rows reflect plugin state after returning from a plugin
		// activity launched by a toggle.
		populatePlugins();
		
		// The Jawbone row is only ever made visible here; nothing in this class hides it again.
		if (SessionManager.getInstance().isJawboneEnabled(getActivity())) {
			jawboneView.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadAvatar() {
		UserPictureStore storage = new UserPictureStore(getActivity());
		showAvatar(storage.getPicturePath());
	}
	
	/**
	 * A missing file or an image that cannot be decoded leaves the header and avatar as they were.
	 */
	private void showAvatar(String path) {
		File avatarFile = new File(path);
	
		Bitmap bitmap = avatarFile.exists() ? BitmapFactory.decodeFile(avatarFile.getAbsolutePath()) : null;
		if (bitmap != null) {
			headerLayout.setBackgroundImage(bitmap);
			avatarView.setCircleImage(bitmap, 600);
		}
	}
	
	private void populatePlugins() {
		// Clearing first keeps repeated resumes from stacking duplicate rows.
		pluginList.removeAllViews();
		
		List<Module> modules = ModuleRegistry.getModulesPlugin();
		
		for (int i = 0; i < modules.size(); i++) {
			// Every registry entry is treated as a PluginModule; any other Module type makes the
			// cast throw ClassCastException.
			final PluginModule module = (PluginModule) modules.get(i);
			
			// Modules with a title resource of 0 get no row.
			if (module.ui_getTitleResource(
					) == 0) {
				continue;
			}
			
			// The title and icon are resolved from the plugin's own package, not from this app's
			// resources.
			final String pluginName = RuleUtils.loadString(module.ui_getTitleResource(), module.getTargetPackage());
			final Bitmap image = RuleUtils.loadBitmap(module.ui_getIconResource_Normal(), module.getTargetPackage());
			
			String title = pluginName;
			// Required modules show their subtitle as the label, while pluginName is kept so
			// PluginToggleListener can restore it on reset.
			if (module.isRequired()) {
				title = module.getSubtitle();
			}
			
			final ChannelView view = new ChannelView(getActivity());
			
			view.setChannelIcon(image);
			view.setChannelName(title);
			// Unsupported modules show a switched-on, disabled toggle and get no listener, so they
			// cannot be changed here.
			if (!module.isSupported()) {
				view.setToggle(true);
				view.disableToggle();
			}
			else {
				// Supported required modules start switched on but can still be toggled.
				if (module.isRequired()) {
					view.setToggle(true);
				}
				
				view.setOnToggleChangeListener(new PluginToggleListener(this, module, view, pluginName));
			}

			view.showToggle();
			
			pluginList.addView(view);
		}		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();

		// Cancels, with interruption, the ten tasks from the latest onResume; this requires
		// onResume to have run at least once, since the fields start null.
		facebookTask.cancel(true);
		gmailTask.cancel(true);
		twitterTask.cancel(true);
		instagramTask.cancel(true);
		dropboxTask.cancel(true);
		driveTask.cancel(true);
		boxTask.cancel(true);
		calendarTask.cancel(true);
		jawboneTask.cancel(true);
		stTask.cancel(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_activity_profile, menu);

		// Menu item 0 is made visible only when the field is non-empty and differs from the stored
		// name. For example, with a stored name of Ann, typing Anna shows it, while typing Ann or
		// clearing the field leaves it as inflated. NameTextWatcher invalidates the menu on each
		// keystroke, so this check runs again after every edit.
		String previousValue = AccountManager2.getInstance().getName(getActivity());

		if (nameInput != null && nameInput.getText().length() > 0) {
			if (!previousValue.equals(nameInput.getText().toString())) {
				menu.getItem(0).setVisible(true);
			}
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_edit_done:
			// After saving, the stored name equals the field, so the menu rebuilt here no longer
			// forces item 0 visible.
			saveName(nameInput.getText().toString());
			getActivity().invalidateOptionsMenu();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	private void saveName(final String name) {
		// The name is stored locally before the server update, so the local change stays even when
		// the REST client fails to initialise.
		AccountManager2.getInstance().putValue("name", name, getActivity());
		
		User user = AccountManager2.getInstance().getUser(getActivity());
		
		// Before upload, the User object's username becomes the MD5 hash of its mail address. Its
		// password becomes a fresh random 130-bit number written in base 32, which is at most 26
		// digits.
		user.setUsername(Md5Hasher.compute(user.getMail()));
		user.setPassword(new BigInteger(130, new SecureRandom()).toString(32));
		
		// A client initialisation failure is only logged, and the keyboard is still hidden
		// afterwards.
		try {
			RestClient.getInstance().updateUser(getActivity(), user);
		} catch (HttpClientInitializationException ex) {
			SolbeniaLog.error("Rest", ex.getMessage(), ex);
		}

		
		InputMethodManager inputManager = (InputMethodManager)
				getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 

		inputManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
	}

	@Override
	public int getIconResId() {
		return R.drawable.ic_tab_user;
	}
	
	@Override
	public int getTitleResId() {
		return R.string.ic_tab_profile;
	}
	
	@Override
	public void onTabSelected() {
		
	}
	
	@Override
	public void onTabDeselected() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    super.onActivityResult(requestCode, resultCode, intent);

	    switch (requestCode) {
	    // Request code 1 is the one PictureClickListener passes to the picker; picks that do not
	    // return RESULT_OK are ignored.
	    case 1:
	    	if (resultCode == Activity.RESULT_OK) {
	    		onImagePicked(intent);
	    	}
	    	break;
	    }
	}
	
	private void onImagePicked(Intent data) {
		Bitmap bitmap = null;
	    
	    try {
			// A FileNotFoundException is logged and leaves bitmap null, so nothing is stored or
			// uploaded.
			bitmap = IntentUtils.buildBitmapFromDataIntent(getActivity(), data);
		} catch (FileNotFoundException e) {
			SolbeniaLog.error("General", e.getMessage(), e);
		}
	    
		if (bitmap != null) {
			UserPictureStore storage = new UserPictureStore(getActivity());
			// The picture is saved first and then reloaded from the store's path, so the screen
			// shows the same file that is uploaded next.
			storage.savePicture(bitmap);
			
			loadAvatar();
			
			try {
				RestClient.getInstance().updateUserPicture(getActivity(), new File(storage.getPicturePath()));
			} catch (HttpClientInitializationException ex) {
				SolbeniaLog.error("Rest", ex.getMessage(), ex);
			}
			
		}
	}
}
