/*
 * Shared polling logic for triggers that fire when a new Instagram item of one media type appears;
 * subclasses supply the type string and the poll interval. On each timeout it reads the rule's
 * last seen item id. The FROM parameter then decides whether it requests the user's own media or
 * the feed. The callback takes the first item of the matching type, records its id in mMinMediaIds
 * and, if the id changed after an earlier baseline, hands the item to downloadPicture. That method
 * caches the file and fires the rule with LINK set to the file.
 */
package com.solbenia.sdk.module.instagram;

import android.content.Intent;
import android.net.Uri;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.Md5Hasher;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.rest.BinaryCallback;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.ResponseCallback;
import com.solbenia.sdk.engine.AbstractAlarmTrigger;
import com.solbenia.sdk.engine.ScheduleInfo;
import com.solbenia.sdk.module.instagram.rest.InstagramAuthActivity;
import com.solbenia.sdk.module.instagram.rest.InstagramRESTClient;
import com.solbenia.sdk.module.instagram.rest.InstagramStorage;
import com.solbenia.sdk.module.instagram.rest.model.MediaItem;
import com.solbenia.sdk.module.instagram.rest.model.MediaItems;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

abstract class TR_New_Media extends AbstractAlarmTrigger {

	/**
	 * Per-rule id of the newest matching item seen so far; it is absent until the first successful
	 * poll, and that absence is what makes the first poll a baseline only.
	 */
	HashMap<String, String> mMinMediaIds = new HashMap<String, String>();

	@Override
	protected void declareParameters() {
		// FROM takes the FROMWHO value type that the module registers; onTimeout acts only on the
		// values "fromMe" and "fromFollowing".
		declareParameter("FROM", "INSTAGRAM", "FROMWHO", true);
	}

	@Override
	protected void declareVariables() {
		declareVariable("LINK", "CORE", "URI");
	}

	@Override
	protected ScheduleInfo getScheduleInfo(String ruleId, Map<String, Object> params) {
		// trigger repeats at regular interval without time constraint
		return ScheduleInfo.inexactRepeatEvery(getRepeatInterval());
	}


	@Override
	protected void onTimeout(final String ruleId, Map<String, Object> params) {
		String minId;
		synchronized (mMinMediaIds) {
			minId = mMinMediaIds.get(ruleId);
		}
		String token = InstagramStorage.getInstance().getToken(getContext());
		String id = InstagramStorage.getInstance().getId(getContext());
		if (!StringUtils.validString(token)) {
			Intent i = new Intent(getContext(), InstagramAuthActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(i);
		} 
		else {

			// The empty default means a missing FROM matches neither branch, so that poll sends no
			// request; any other unknown value behaves the same way.
			String from = "";

			if (params.get("FROM") != null) {
				from = (String) params.get("FROM");
			}
			if (from.compareTo("fromMe") == 0) {
				loadRecentlySharedMedia(ruleId, id, token, minId);
			}
			if (from.compareTo("fromFollowing") == 0) {
				loadFeeds(ruleId, token, minId);
			}

		}

	}

	private void loadRecentlySharedMedia(final String ruleId, String id, String token, String minId) {

		try {
			InstagramRESTClient.getInstance().getInstagramUserMedia(getContext(), id, minId, token, new ResponseCallback<MediaItems>() {

				@Override
				public void onSuccess(MediaItems items) {
					MediaItem[] mediaItems = items.getItems();
					// Only the first item of the matching type is examined, because every path
					// below it ends in break, so a poll downloads at most one item.
					for (MediaItem item : mediaItems) {
						// only supported media type 
						if (!item.getType().equalsIgnoreCase(getMediaType())) {
							continue;
						} 
						SolbeniaLog.info("Instagram", "processing item with link " + item.getLink());
						String currentMinId = mMinMediaIds.get(ruleId);
						// Example: with no stored id and first item "A", the code stores A and
						// stops. A later poll whose first item is "B" stores B and downloads B. A
						// poll that still sees B does nothing.
						if (!item.getId().equals(currentMinId)) {
							mMinMediaIds.put(ruleId, item.getId());
							// skip first trigger
							if (currentMinId == null) {
								break;
							}
							downloadPicture(ruleId, item.getUrl());
						}
						break;
					}
				}

				@Override
				public void onSuccess(JSONObject response) {
				}

				@Override
				public void onFailure(String errorMessage, Exception e) {
					SolbeniaLog.error("Instagram", e.getMessage(), e);
				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Instagram", e.getMessage(), e);
		}


	}

	private void loadFeeds(final String ruleId, String token, String minId) {

		try {
			InstagramRESTClient.getInstance().getInstagramFeeds(getContext(),minId, token, new ResponseCallback<MediaItems>() {

				@Override
				public void onSuccess(MediaItems items) {

					// The user's own id is read again here so that feed items they created are
					// skipped, along with items of other media types.
					String id = InstagramStorage.getInstance().getId(getContext());
					MediaItem[] mediaItems = items.getItems();
					for (MediaItem item : mediaItems) {
						// only supported media type 
						if (!item.getType().equalsIgnoreCase(getMediaType())) {
							continue;
						} else if (item.getCreator().equals(id)) {
							continue;
						}
						SolbeniaLog.info("Instagram", "processing item with link " + item.getLink());
						String currentMinId = mMinMediaIds.get(ruleId);
						if (!item.getId().equals(currentMinId)) {
							mMinMediaIds.put(ruleId, item.getId());
							// skip first trigger
							if (currentMinId == null) {
								break;
							}
							downloadPicture(ruleId, item.getUrl());
						}
						break;

					}
				}

				@Override
				public void onSuccess(JSONObject response) {

				}

				@Override
				public void onFailure(String errorMessage, Exception e) {
					SolbeniaLog.error("Instagram", e.getMessage(), e);

				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Instagram", e.getMessage(), e);
		}


	}


	/**
	 * Called after the new id is already stored, so a failed download is not retried on the next
	 * poll.
	 */
	final void downloadPicture(final String ruleId, final String url) {
		RestClient.getInstance().getBinaryFile(getContext(), url, new BinaryCallback() {

			@Override
			public void onSuccess(byte[] binaryResult) {
				SolbeniaLog.info("Instagram", "got " + getMediaType() + " from url " + url);
				// Stays true only if the file opens and the write succeeds; either exception
				// clears it, so the rule never fires with a missing file.
				boolean processed = true;
				// Naming the file by the URL's hash plus its extension maps the same URL to the
				// same file, and a repeat download overwrites it.
				String fileName = Md5Hasher.compute(url) + getFileExtension(url); 
				File resultFile = new File(getContext().getExternalCacheDir() + "/" + fileName);
				try {
					FileOutputStream fos = new FileOutputStream(resultFile);
					try {
						fos.write(binaryResult);
					} finally {
						// Closing in finally releases the stream even when the write throws; a
						// failure in close is caught below like any other IOException.
						fos.close();
					}
					SolbeniaLog.info("Instagram", getMediaType() + " stored at " + resultFile.getAbsolutePath());
				} catch (FileNotFoundException e) {
					processed = false;
					SolbeniaLog.error("Instagram", e.getMessage(), e);
				} catch (IOException e) {
					processed = false;
					SolbeniaLog.error("Instagram", e.getMessage(), e);
				}
				if (processed) {
					HashMap<String, Object> varsMap = new HashMap<String, Object>();
					varsMap.put("LINK", Uri.parse(resultFile.getAbsolutePath()));
					trigger(ruleId, varsMap);
				}
			}

			@Override
			public void onFailure(String errorMessage, Exception e) {
				SolbeniaLog.error("Instagram", e.getMessage(), e);
			}

		});
	}

	/**
	 * Returns everything from the last '.' after the last '/' of the URL, dot included: ".../a/b.jpg" gives
	 * ".jpg", and a URL with no dot after its last '/' gives "".
	 */
	final String getFileExtension(String url) {
		String result = "";
		int separatorCharIndex = url.lastIndexOf('.');
		// When the URL has no '/', lastIndexOf('/') returns -1, so any dot counts: "a.b" gives
		// ".b".
		if (separatorCharIndex >= 0 && separatorCharIndex > url.lastIndexOf('/')) {
			result = url.substring(separatorCharIndex);
		}
		return result;
	}

	/**
	 * Type of media
	 * @return {@link String} like image, video, etc.
	 */
	protected abstract String getMediaType();

	/**
	 * Gets the repeat interval
	 * @return long timeout in milliseconds
	 */
	protected abstract long getRepeatInterval();

}
