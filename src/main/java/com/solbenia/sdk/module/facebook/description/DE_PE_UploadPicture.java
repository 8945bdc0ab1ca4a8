/*
 * Describes a picture-upload action from its MESSAGE and ALBUM performer values, joining localized
 * phrases with single spaces. Without extra properties, it returns the upload phrase followed by
 * the album phrase.
 */
package com.solbenia.sdk.module.facebook.description;

import android.content.Context;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_UploadPicture implements PerformerDescriptor {

	public DE_PE_UploadPicture() {
	}

	@Override
	public String getDescription(Context context, PerformerDefinition def, List<Property> extra) {
		String description;
		if (extra != null) {
			String param = DescriptionUtils.getPerformerValue("MESSAGE", def, extra);
			String album = DescriptionUtils.getPerformerValue("ALBUM", def, extra);

			description = context.getResources().getString(ResourceIds.description_do_facebook_picture_upload);

			// The album clause sits between the upload phrase and the comment clause, and only for
			// a non-empty ALBUM. An empty album yields just the upload phrase, then the comment
			// label and message.
			if (!album.equals("")) {
				description += " " + context.getResources().getString(ResourceIds.description_do_facebook_picture_album) + " " + album;
			}

			// The comment clause is appended whenever extra is non-null, even when MESSAGE is
			// empty.
			description += " " + context.getResources().getString(ResourceIds.description_do_facebook_picture_comment) + " " + param;

		} else {
			description = context.getResources().getString(ResourceIds.description_do_facebook_picture_upload) + " " +
					context.getResources().getString(ResourceIds.description_do_facebook_picture_album);
		}
		return description;
	}
}
