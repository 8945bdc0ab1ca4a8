/*
 * Photo variant of the media trigger: it matches items whose type is "image", polls every 20
 * minutes, and takes its titles and icon from the module's resources.
 */
package com.solbenia.sdk.module.instagram;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

class TR_New_Photo extends TR_New_Media {

	/**
	 * 20 * 60 * 1000 = 1,200,000 ms.
	 */
	private static final long REPEAT_INTERVAL = 20 * 60 * 1000;

	@Override
	protected void declareUISettings() {
		/*
		 * Sets the appearance properties of this trigger
		 */
		ui_setVisible(true);
		ui_setTitleResource(ResourceIds.mod_instagram_photo);
		ui_setIconResource_Normal(DrawableResourceIds.mod_instagram_new_photo);
		ui_setParameterTitleResource("FROM",
				ResourceIds.mod_instagram_fromwho);
		ui_setVariableTitleResource("LINK", ResourceIds.mod_instagram_photo_url);
	}

	@Override
	protected long getRepeatInterval() {
		return REPEAT_INTERVAL;
	}

	@Override
	protected String getMediaType() {
		return "image";
	}

}
