package com.solbenia.ui.ruler2;

import android.content.Intent;
import android.graphics.Canvas;
import android.view.MotionEvent;

import java.io.Serializable;

/**
 * Lifecycle base class. The flags are serialized, but screen is transient, so share must run again
 * after deserialization before screen is used.
 */
abstract class RulerHandler implements Serializable {
  
  private static final long serialVersionUID = 1L;
  
  protected transient RulerWidget screen;
  
  protected boolean created = false;
  protected boolean enabled = false;
  protected boolean started = false;
  
  /**
   * screen is assigned before onShare, so the hook can already use it.
   */
  final void share(RulerWidget screen) {
    this.screen = screen;
    onShare(screen);
  }
  
  /**
   * Each flag is updated before its hook runs, so isCreated() is already true inside onCreate and
   * already false inside onDestroy.
   */
  final void create() {
    created = true;
    onCreate();
  }
  
  final void destroy() {
    created = false;
    onDestroy();
  }
  
  final void enable() {
    enabled = true;
    onEnable();
  }
  
  final void disable() {
    enabled = false;
    onDisable();
  }
  
  final void start() {
    started = true;
    onStart();
  }
  
  final void stop() {
    started = false;
    onStop();
  }
  
  /**
   * 
   * Called when the shared screen is handed to this handler.
   * 
   */
  protected void onShare(RulerWidget screen) {}
  
  /**
   * 
   * Called once upon loading.<br />
   * Usage : Register observers, objects (not drawables) allocation
   * 
   */
  protected void onCreate() {}
  
  /**
   * 
   * Called once upon leaving.<br />
   * Usage : Unregister observers, objects (not drawables) deallocation
   * 
   */
  protected void onDestroy() {}
  
  /**
   * 
   * Called regularly between onStart and onStop.<br />
   * Usage : Event binding, object (not drawables) allocation
   * 
   */
  protected void onEnable() {}
  
  /**
   * 
   * Called regularly between onStart and onStop.<br />
   * Usage : Event unbinding, object (not drawables) deallocation
   * 
   */
  protected void onDisable() {}
  
  /**
   * 
   * Called once upon activity entry.<br />
   * Usage : Reload images that were recycled.
   * 
   */
  protected void onStart() {}
  
  /**
   * 
   * Called once upon activity exit.<br />
   * Usage : Purge images from memory.
   * 
   */
  protected void onStop() {}
  
  /**
   * 
   * Per-frame execution method.<br />
   * Usage : Execute per-frame action and/or render to canvas.
   * 
   */
  protected void render(Canvas canvas) {}
  
  /**
   * Return true to consume the back press. The default false leaves it unconsumed.
   */
  protected boolean onBackPressed() {
    return false;
  }
  
  /**
   * Return true when the event was consumed.
   */
  protected boolean onTouchEvent(MotionEvent event) {
    return false;
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {}
  
  //--------------------------------------------------------------
  // Getters
  //--------------------------------------------------------------
  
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
