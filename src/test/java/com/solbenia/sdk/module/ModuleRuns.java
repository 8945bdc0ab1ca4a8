package com.solbenia.sdk.module;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.RuleFixture;
import com.solbenia.sdk.RuleTriggeredListener;
import com.solbenia.sdk.Solbenia;
import com.solbenia.sdk.description.DescriptionEngine;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test support for the device modules: starts the engine through {@link RuleFixture}, notes each
 * rule the engine fires (and the wake lock its execution holds), and waits until those executions
 * have ended, running the main looper meanwhile.
 */
public class ModuleRuns {

	private static final List<String> fired = Collections.synchronizedList(new ArrayList<String>());
	private static final List<PowerManager.WakeLock> running = Collections.synchronizedList(new ArrayList<PowerManager.WakeLock>());

	public static void start(Context context) {
		RuleFixture.startEngine(context);
		fired.clear();
		running.clear();
		Solbenia.setOnRuleTriggeredListener(new RuleTriggeredListener() {
			@Override
			public void onRuleTriggered(RuleDefinition rule) {
				// the engine takes the execution's wake lock just before it tells its listener
				running.add(ShadowPowerManager.getLatestWakeLock());
				fired.add(rule.getId());
			}
		});
	}

	public static void stop() {
		Solbenia.setOnRuleTriggeredListener(null);
		RuleFixture.stopEngine();
	}

	/** Waits for the fired executions to end and returns the ids of the rules fired since the last call. */
	public static List<String> await() throws InterruptedException {
		return await(null);
	}

	/** As {@link #await()}, calling pump (a sensor reading, a callback) while executions run. */
	public static List<String> await(Runnable pump) throws InterruptedException {
		int waits = 0;
		// the loopers deliver the broadcasts and alarms that fire rules; executions then run on their threads
		idleLoopers();
		while (isRunning()) {
			if (++waits > 1000) {
				throw new AssertionError("rule execution did not end");
			}
			if (pump != null) {
				pump.run();
			}
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
		List<String> result;
		synchronized (fired) {
			result = new ArrayList<String>(fired);
			fired.clear();
		}
		return result;
	}

	public static String text(Context context, RuleFixture rule) {
		return DescriptionEngine.getInstance().getDescription(context, rule.definition());
	}

	private static void idleLoopers() {
		ShadowLooper.idleMainLooper();
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
				Shadows.shadowOf(looper).idle();
			}
		}
		ShadowLooper.idleMainLooper();
	}

	private static boolean isRunning() {
		synchronized (running) {
			for (PowerManager.WakeLock lock : running) {
				if (lock.isHeld()) {
					return true;
				}
			}
		}
		return false;
	}
}
