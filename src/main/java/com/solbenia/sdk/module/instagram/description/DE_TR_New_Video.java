package com.solbenia.sdk.module.instagram.description;

import com.solbenia.sdk.ResourceIds;

public class DE_TR_New_Video extends DE_TR_New_Photo {

	@Override
	protected int getMediaDescription() {
		return ResourceIds.description_instagram_new_video;
	}

}
