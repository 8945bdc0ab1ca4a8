package com.solbenia.sdk.module.media_player.description;

import android.content.Context;
import android.content.res.Resources;

import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_PlayAudio implements PerformerDescriptor
{
    @Override
    public String getDescription(final Context context, final PerformerDefinition performer, final List<Property> properties)
    {
    	Resources resources = context.getResources();
        return resources.getString(ResourceIds.description_do_play_audio);
    }
}
