/*
 * First-run welcome screen. If SessionManager says the tutorial was already shown, it forwards to
 * LoginActivity and finishes at once. Otherwise it hides the action bar and lets the start button
 * open the tutorial.
 */
package com.solbenia.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.solbenia.R;
import com.solbenia.session.SessionManager;
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.LoginActivity;

public class WelcomeActivity extends SolbeniaActivity {

  private Button startButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    SessionManager sessionManager = SessionManager.getInstance();
    boolean shown = sessionManager.isTutorialShown(this);
    // Redirect to login if tutorial already shown
    if (shown) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.activity_hold);
      // Finishing keeps the welcome screen off the back stack once login is open.
      finish();
    } else {
      getActionBarCompat().hide();
      startButton = (Button) findViewById(R.id.btn_start);
      startButton.setOnClickListener(new StartClickListener(this, this));
    }
  }

  @Override
  protected boolean requiresAuth() {
    // The welcome screen comes before login, so it needs no session.
    return false;
  }

  @Override
  public void onBackPressed() {
    closeWelcome();
  }

  private void closeWelcome() {
    finish();
    overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
  }



}
