package com.solbenia.rest.model.facebook;

/**
 * A photo to upload to a Facebook album ("me" for the default one); photo is the base64 PNG.
 */
public class FacebookPhotoPayload {

	private String message;
	private String album;
	private String token;
	private String photo;

	public FacebookPhotoPayload() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

}
