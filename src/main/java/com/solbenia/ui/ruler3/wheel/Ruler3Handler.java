/*
 * Base lifecycle for a handler that draws on a shared wheel surface. Each public final method sets
 * its flag first and then calls the matching empty hook, so the subclass hook already sees the new
 * state, and the is- methods report those flags. The surface field is transient, so after
 * deserialization share must run again before any hook uses it.
 */
package com.solbenia.ui.ruler3.wheel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.Serializable;

public abstract class Ruler3Handler implements Serializable {

	private static final long serialVersionUID = 1L;
	private Activity owner;
	protected boolean created = false;
	protected boolean enabled = false;
	protected boolean started = false;

	public transient WheelCallback surface;

	public Ruler3Handler(Activity owner) {
		this.owner = owner;
	}

	protected Activity getOwner() {
		return owner;
	}

	public final void share(WheelCallback wheel) {
		this.surface = wheel;
		onShare(wheel);
	}
	
	public final void create() {
		created = true;
		onCreate();
	}

	public final void destroy() {
		created = false;
		onDestroy();
	}

	public final void enable() {
		enabled = true;
		onEnable();
	}

	public final void disable() {
		enabled = false;
		onDisable();
	}

	public final void start() {
		started = true;
		onStart();
	}

	public final void stop() {
		started = false;
		onStop();
	}

	protected void onShare(WheelCallback surface) { }
	protected void onCreate() { }
	protected void onDestroy() { }
	protected void onEnable() { }
	protected void onDisable() { }
	protected void onStart() { }
	protected void onStop() { }
	
	/**
	 * Returning false by default reports the touch, and the back press below, as not handled.
	 */
	protected boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
	protected boolean onBackPressed() {
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) { }
	
	protected void render(Canvas canvas) { }

	public boolean isCreated() {
		return created;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isStarted() {
		return started;
	}

}
