/*
 * Builds the side navigation menu from one inflated layout: it looks up each NavigationItem entry
 * by id, shows the admin section only for admin sessions, fills the profile entry with the stored
 * first and last name and picture, and attaches a separate click-listener object to each entry,
 * each given this menu. The NavigationListener passed to setListener is kept in a package-private
 * field, which those listener objects can reach through the menu they hold. setDisplayName and
 * setProfileIcon let callers refresh the profile entry later.
 */
package com.solbenia.ui.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.rest.RestClient;
import com.solbenia.storage.ProfileImageStore;
import com.solbenia.storage.UserPreferences;

import java.io.File;

public class NavigationMenu extends FrameLayout {

	private NavigationItem profileItem;
	private NavigationItem mySolbeniaItem;
	private NavigationItem newSolbeniaItem;
	private NavigationItem featuredItem;
	private NavigationItem communityItem;
	private NavigationItem supportItem;
	private NavigationItem inviteItem;
	private NavigationItem settingsItem;
	private NavigationItem notificationsItem;
	private View adminMenu;
	
	NavigationListener listener;

	public NavigationMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NavigationMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NavigationMenu(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		View childView = inflate(context, R.layout.view_navigation_menu, null);
		setFocusableInTouchMode(false);
		profileItem = (NavigationItem) childView.findViewById(R.id.navigation_profile);
		mySolbeniaItem = (NavigationItem) childView.findViewById(R.id.navigation_my_solbenia);
		newSolbeniaItem = (NavigationItem) childView.findViewById(R.id.navigation_new_solbenia);
		featuredItem = (NavigationItem) childView.findViewById(R.id.navigation_featured);
		communityItem = (NavigationItem) childView.findViewById(R.id.navigation_community);
		supportItem = (NavigationItem) childView.findViewById(R.id.navigation_support);
		inviteItem = (NavigationItem) childView.findViewById(R.id.navigation_invite);
		settingsItem = (NavigationItem) childView.findViewById(R.id.navigation_settings);
		notificationsItem = (NavigationItem) childView.findViewById(R.id.navigation_notifications);
		adminMenu = childView.findViewById(R.id.admin_menu);
		
		// Only the admin check can make the admin section visible; otherwise it keeps whatever
		// visibility the layout declares.
		if (RestClient.isAdmin(context))
		{
			adminMenu.setVisibility(VISIBLE);
		}
		
		UserPreferences userPrefs = UserPreferences.getInstance();
		String firstName = userPrefs.getValue("name", getContext());
		String lastName = userPrefs.getValue("surname", getContext());
		
		ProfileImageStore profileImageStore = new ProfileImageStore(getContext());
		File imgFile = new File(profileImageStore.getPath());
		// The profile entry's views are reached by the same ids NavigationItem binds, so these
		// writes replace whatever that item loaded from its own attributes.
		ImageView profileIcon = (ImageView) profileItem.findViewById(R.id.icon);
		TextView profileName = (TextView) profileItem.findViewById(R.id.title);
		// The two stored values are joined with one space, so an empty last name leaves a trailing
		// space.
		profileName.setText(firstName+ " " +lastName);
		// The stored profile picture is used if its file exists and decodes; otherwise the app icon is shown
		// unmasked and unpadded.
		if (imgFile.exists()){
			Bitmap profileImgBitMap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			if (profileImgBitMap != null) {
				setProfileIcon(profileImgBitMap);
			} else {
				profileIcon.setImageResource(R.drawable.icon);
			}
		}else{
			profileIcon.setImageResource(R.drawable.icon);
		}
		
		profileItem.setOnClickListener(new ProfileClickListener(this));
		newSolbeniaItem.setOnClickListener(new NewSolbeniaClickListener(this));
		mySolbeniaItem.setOnClickListener(new MySolbeniaClickListener(this));
		featuredItem.setOnClickListener(new FeaturedClickListener(this));
		communityItem.setOnClickListener(new CommunityClickListener(this));
		supportItem.setOnClickListener(new SupportClickListener(this));
		inviteItem.setOnClickListener(new InviteClickListener(this));
		settingsItem.setOnClickListener(new SettingsClickListener(this));
		notificationsItem.setOnClickListener(new NotificationsClickListener(this));
				
		addView(childView);
	}
	
	public final void setDisplayName(String displayName) {
		TextView profileName = (TextView) profileItem.findViewById(R.id.title);
		profileName.setText(displayName);
	}

	/**
	 * Masks the bitmap to a circle and shows it as the profile icon with 15 px padding on every
	 * side. For a 120x120 bitmap the circle has centre (60,60) and radius 60, so the four corners
	 * become transparent; the radius follows the width, so on a 200x100 bitmap the circle of
	 * radius 100 around (100,50) is taller than the image and only its corners are cut.
	 */
	public final void setProfileIcon(Bitmap bitmap) {
		ImageView profileIcon = (ImageView) profileItem.findViewById(R.id.icon);
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

	    paint.setAntiAlias(true);
	    // Output starts fully transparent, so every pixel outside the circle stays clear after the
	    // SRC_IN draw.
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xFF424242);

	    // circular mask, then the image is drawn only inside it
	    canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, bitmap.getWidth()/2, paint);
	    // With SRC_IN the bitmap's pixels are kept only where the circle already painted alpha,
	    // and they keep their own colours, so the grey fill colour never shows.
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
		profileIcon.setImageBitmap(output);
		int padding = 15;
		profileIcon.setPadding(padding, padding, padding, padding);
	}

	public void setListener(NavigationListener listener) {
		this.listener = listener;
	}
}
