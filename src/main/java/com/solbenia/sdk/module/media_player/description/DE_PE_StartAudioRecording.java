package com.solbenia.sdk.module.media_player.description;

import android.content.Context;

import com.solbenia.commons.util.StringUtils;
import com.solbenia.ruledef.v10.PerformerDefinition;
import com.solbenia.ruledef.v10.Property;
import com.solbenia.sdk.description.DescriptionUtils;
import com.solbenia.sdk.description.PerformerDescriptor;
import com.solbenia.sdk.ResourceIds;

import java.util.List;

public class DE_PE_StartAudioRecording implements PerformerDescriptor
{
    @Override
    public String getDescription(final Context context, final PerformerDefinition performer, final List<Property> properties)
    {
        String retVal = "";
        if(properties!=null)
        {
        	String output = DescriptionUtils.getPerformerValue("OUTPUT", performer, properties);
        	String duration = DescriptionUtils.getPerformerValue("DURATION", performer, properties);
        	
        	int timer=0;
        	int seconds = 0, minutes=0,hours=0;
        	
        	if(!StringUtils.validString(duration))
        		retVal = context.getResources().getString(ResourceIds.description_do_record_audio_for)+
        		" N "+context.getResources().getString(ResourceIds.description_time_seconds)+
       	 		" "+ context.getResources().getString(ResourceIds.description_do_record_audio_name);
        	else
        	{
        		timer = Integer.parseInt(duration);
        		seconds = timer%60;
        		timer /= 60;
        		minutes = timer%60;
        		timer /= 60;
        		hours = timer%24;
        		retVal = context.getResources().getString(ResourceIds.description_do_record_audio_for)+
    			" "+ (timer/24) +" ";
        		retVal+=context.getResources().getString(ResourceIds.description_time_days)+","+hours+" "
        		+context.getResources().getString(ResourceIds.description_time_hours)+", "+minutes+" "
        		+context.getResources().getString(ResourceIds.description_time_minutes)+","+seconds+" "
        		+context.getResources().getString(ResourceIds.description_time_seconds);
       	 		retVal += " "+ context.getResources().getString(ResourceIds.description_do_record_audio_name);
        	}
        	if(!output.equals(""))
        	{
        		retVal += " "+ context.getResources().getString(ResourceIds.description_named) +" "+output;
        	}
        }
        else
        {
        	retVal = context.getResources().getString(ResourceIds.description_do_record_audio_for);
        }
        return retVal;
    }
}
