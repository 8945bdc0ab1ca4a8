package com.solbenia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

	@Test
	public void generatesA32DigitIdOnceAndKeepsIt() {
		Context context = RuntimeEnvironment.getApplication();
		String id = DeviceId.get(context);
		assertTrue(id, id.matches("[0-9a-f]{32}"));
		assertEquals(id, DeviceId.get(context));
	}
}
