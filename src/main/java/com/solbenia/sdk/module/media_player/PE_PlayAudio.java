package com.solbenia.sdk.module.media_player;

import android.content.Intent;
import android.net.Uri;

import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.module.media_player.editor.Uri_PlayAudio_Alternative_Editor;
import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.ResourceIds;

import java.util.HashMap;
import java.util.Map;

class PE_PlayAudio extends Performer {
	@Override
	protected void declareParameters() {
		declareParameter("URI", "CORE", "URI", true);
	}

	@Override
	protected void declareVariables() {
	}

	@Override
	protected void declareUISettings() {
		this.ui_setVisible(true);
		this.ui_setTitleResource(ResourceIds.mod_mediaplayer_com_p_play_audio);
		this.ui_setIconResource_Normal(DrawableResourceIds.mod__com__play_normal);
		this.ui_setParameterTitleResource("URI", ResourceIds.mod_mediaplayer_com_p_play_audio_par_uri_title);
	}

	@Override
	public ParameterEditor ui_createEditorForParameter(String parameterName) {
		return new Uri_PlayAudio_Alternative_Editor();
	}

	@Override
	protected Map<String, Object> invoke(String ruleId, Map<String, Object> input) {
		Uri data = (Uri) input.get("URI");
		Intent i = new Intent();
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.setDataAndType(data, "audio/*");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getContext().startActivity(i);
		// ..and return it back to the RE
		return new HashMap<String, Object>();
	}
}
