package com.solbenia.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

	@Test
	public void numericIdsReachTheirResources() {
		Context context = RuntimeEnvironment.getApplication();
		View editor = LayoutInflater.from(context).inflate(LayoutIds.mod_screen_vt_brightness_editor, null);
		Spinner spinner = (Spinner) editor.findViewById(ViewIds.mod_screen_vt_brightness_editor_spinner);
		assertEquals(2, spinner.getCount());
		assertEquals("Automatic", spinner.getItemAtPosition(0));
		assertEquals("Battery unplugged", context.getString(ResourceIds.mod_battery_com_c_unplugged));
	}
}
