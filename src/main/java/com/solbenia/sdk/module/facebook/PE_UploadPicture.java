/*
 * Uploads a picture with a message to a Facebook album as a rule action. The declare methods set
 * up a picture URI, a message and an album, and pick a browser editor for the picture. invoke then
 * checks the session and builds a FacebookPhotoPayload from the token, the message and the album
 * id. It reads the image, downscales it, PNG-encodes it to Base64 and hands it to RestClient,
 * whose callback only logs the outcome.
 */
package com.solbenia.sdk.module.facebook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import com.solbenia.commons.SolbeniaLog;
import com.solbenia.rest.HttpClientInitializationException;
import com.solbenia.rest.JsonPostCallback;
import com.solbenia.rest.RestClient;
import com.solbenia.rest.model.facebook.FacebookPhotoPayload;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.module.storage.editor.Uri_Alternative_editor_browser;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class PE_UploadPicture extends Performer {

	private static final String PICTURE = "PICTURE";
	private static final String MESSAGE = "MESSAGE";
	private static final String ALBUM = "ALBUM";

	@Override
	protected void declareParameters() {
		declareParameter(PICTURE, "CORE", "URI", true);
		declareParameter(MESSAGE, "CORE", "STRING", true);
		declareParameter(ALBUM, "FACEBOOK", "ALBUM", false);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_facebook_com_p_upload_picture);
		ui_setIconResource_Normal(DrawableResourceIds.mod_facebook_com_p_post_normal);
		ui_setParameterTitleResource(PICTURE, ResourceIds.mod_facebook_com_p_upload_picture_par_picture_title);
		ui_setParameterTitleResource(MESSAGE, ResourceIds.mod_facebook_com_p_upload_picture_par_message_title);
		ui_setParameterTitleResource(ALBUM, ResourceIds.mod_facebook_com_p_upload_picture_par_album_title);
		// This label is shown when no album is chosen; the upload then targets "me" through
		// getPhotoAlbum.
		ui_setParameterLabelIfNullResource(ALBUM, ResourceIds.mod_facebook_com_p_upload_picture_par_album_title_ifnull);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterId) {
		// Only the picture parameter gets the URI browser editor; every other parameter falls back
		// to the base class editor.
		if (parameterId.equals(PICTURE)) {
			return new Uri_Alternative_editor_browser();
		} else {
			return super.ui_createEditorForParameter(parameterId);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> parameters) {
		// Nothing is ever put into this map, so every return path, success or failure, yields an
		// empty result.
		Map<String,Object> values = new HashMap<String,Object>();
		// Without a valid session the method stops before reading the image or touching the
		// network.
		if (!FacebookUtils.isActiveValidSession(getContext())) {
			return values; 
		}
		String token = FacebookUtils.getAccessToken(getContext());
		String message, albumId;
		final FacebookPhotoPayload payload = new FacebookPhotoPayload();
		message = (String) parameters.get(MESSAGE);
		payload.setMessage(message);
		// A null album selection becomes the "me" target.
		albumId = getPhotoAlbum((VT_Album.Album) parameters.get(ALBUM));
		payload.setAlbum(albumId);
		payload.setToken(token);
		Uri uri = (Uri) parameters.get(PICTURE);
		// On API 19 and later the read grant on the chosen URI is asked to persist; any failure,
		// such as a URI that offers no persistable grant, is ignored and the read below is still
		// tried.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
		} catch (Exception e) {
			// we do not want to crash here
		}
		byte[] bitmapdata;
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Images wider than 960 pixels are shrunk proportionally: 1920x1080 gives factor 0.5
			// and 960x540, while 640x480 keeps factor 1 and its size. Height is never capped, and
			// the int casts drop fractions.
			float factor = 1.0f;
			final float maxWidth = 960f;
			if (width > maxWidth) {
				factor = maxWidth/width;
			}
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)(width*factor), (int)(height*factor), true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, baos);
			bitmapdata = baos.toByteArray();
		} catch (Exception e) {
			SolbeniaLog.error("Facebook", e.getMessage(), e);			
			return values;
		}
		// Base64.DEFAULT wraps lines every 76 characters, and the encoded text goes into the
		// payload with those breaks.
		payload.setPhoto(getBase64FromBytes(bitmapdata));
		try {
			// The callback only logs; neither outcome changes the returned map or reports back to
			// the rule engine.
			RestClient.getInstance().postFacebookPhoto(getContext(), payload, false, new JsonPostCallback() {									
				@Override
				public void onSuccess(JSONObject json) {
					SolbeniaLog.info("Facebook", "shared photo with message: " + payload.getMessage());				
				}
				
				@Override
				public void onFailure(String error, Exception e) {
					SolbeniaLog.error("Facebook", "unable to share photo: " + e.getMessage());				
				}
			});
		} catch (HttpClientInitializationException e) {
			SolbeniaLog.error("Facebook", e.getMessage(), e);
		}
		return values;
	}

	/**
	 * Returns the album's id as text, or "me" when no album was chosen.
	 */
	private String getPhotoAlbum(VT_Album.Album album) {
		if (album == null) {
			return "me";
		}
		return album.getId().toString();
	}

    private String getBase64FromBytes(byte[] bytes) {
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }	
}
