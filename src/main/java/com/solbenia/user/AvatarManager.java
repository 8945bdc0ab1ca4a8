package com.solbenia.user;

import android.content.Context;

import com.solbenia.account.AccountManager2;
import com.solbenia.account.UserPictureStore;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.RestClient;

/**
 * Fetches the picture of the signed-in user's profile (its imageurl) into the user picture store.
 */
public class AvatarManager {

	final Context context;
	final UserPictureStore store;

	public AvatarManager(Context context) {
		this.context = context;
		this.store = new UserPictureStore(context);
	}

	public String getPictureUrl() {
		return AccountManager2.getInstance().getValue("imageurl", context);
	}

	public String getPicturePath() {
		return store.getPicturePath();
	}

	/**
	 * The listener is always called once, with null when there is no url or the download fails.
	 */
	public void downloadPicture(String url, AvatarListener listener) {
		if (StringUtils.validString(url)) {
			RestClient.getInstance().getBinaryFile(context, url, new AvatarDownloadCallback(this, listener));
		} else {
			listener.onPictureLoaded(null);
		}
	}

}
