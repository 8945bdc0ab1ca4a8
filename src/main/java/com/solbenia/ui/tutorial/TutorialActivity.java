/*
 * Runs the onboarding tutorial as a pager of eight SlideFragments. onCreate builds the slides,
 * each of which starts a SlideBitmapLoader for its image, and attaches them through
 * SlidePagerAdapter. It also wires the arrows, done button and page-change listener, which all
 * call back into goNext, goPrevious, updateControls or finishTutorial. fromWelcome survives
 * recreation and decides whether done opens login or just closes. updateControls keeps the arrows,
 * done button and dots in step with the current page.
 */
package com.solbenia.ui.tutorial;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.commons.util.DisplayUtils;
import com.solbenia.ui.AnalyticsActivity;
import com.solbenia.ui.controls.image.ColorFilteredImageView;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AnalyticsActivity {

  // Keys
  static final String PARAM_FROM_WELCOME = "param_from_welcome";
  // Member View
  private LinearLayout pagerIndicator;
  private View backArrow, forwardArrow, doneButton;
  private ViewPager slidesPager;
  private PagerAdapter slidesAdapter;
  // Tutorial slides
  List<Fragment> slides;

  /**
   * True only when StartClickListener launched the tutorial; DoneClickListener reads it.
   */
  boolean fromWelcome;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tutorial);
    getActionBarCompat().hide();
    // Recreated instances take the flag from saved state and first launches take it from the
    // intent extra, with false as the default.
    if (savedInstanceState != null) {
      fromWelcome = savedInstanceState.getBoolean(PARAM_FROM_WELCOME, false);
    } else {
      fromWelcome = getIntent().getBooleanExtra(PARAM_FROM_WELCOME, false);
    }
    // The slides must exist before the adapter is set, because SlidePagerAdapter reads this list.
    slides = createSlides();
    slidesPager = (ViewPager) findViewById(R.id.tutorial_slides);
    slidesAdapter = new SlidePagerAdapter(this, getFragmentManager());
    slidesPager.setAdapter(slidesAdapter);
    slidesPager.setOnPageChangeListener(new SlidePageChangeListener(this));
    // The limit equals the slide count, so the pager keeps all eight slides alive and never
    // destroys one while paging.
    slidesPager.setOffscreenPageLimit(slides.size());
    // Navigation arrow
    backArrow = findViewById(R.id.arrow_back);
    backArrow.setOnClickListener(new PreviousClickListener(this));
    forwardArrow = findViewById(R.id.arrow_forward);
    forwardArrow.setOnClickListener(new NextClickListener(this));
    doneButton = findViewById(R.id.btn_done);
    doneButton.setOnClickListener(new DoneClickListener(this, this));
    pagerIndicator = (LinearLayout) findViewById(R.id.pager_indicator);
    // ActionBar
    setTitle(R.string.ic_tutorial);
    // Sets the controls for page 0 before any page change has happened.
    updateControls();
  }

  
  @Override
  protected boolean requiresAuth() {
    // The tutorial is reachable before login, so it needs no signed-in session.
    return false;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(PARAM_FROM_WELCOME, fromWelcome);
  }

  private List<Fragment> createSlides() {
    List<Fragment> slides = new ArrayList<Fragment>();
    slides.add(createSlide(R.drawable.tutorial_slide_1, R.string.smart_action_title, R.string.smart_action_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_2, R.string.featured_title, R.string.featured_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_3, R.string.create_title, R.string.create_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_4, R.string.if_do_title, R.string.if_do_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_5, R.string.save_title, R.string.save_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_6, R.string.activate_deactivate_title, R.string.activate_deactivate_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_7, R.string.edit_title, R.string.edit_msg));
    slides.add(createSlide(R.drawable.tutorial_slide_8, R.string.cta_title, R.string.cta_msg));
    return slides;
  }

  /**
   * Each slide's image loads asynchronously, so a slide can appear before its image does.
   */
  private SlideFragment createSlide(int resBitmap, int titleResId, int descResId) {
    SlideFragment slide = SlideFragment.newInstance(titleResId, descResId);
    SlideBitmapLoader loader = new SlideBitmapLoader(this, this, slide);
    loader.execute(resBitmap);
    return slide;
  }

  /**
   * Move slider forward and update controls
   */
  final void goNext() {
    // With eight slides the last index is 7, and at 7 nothing happens.
    if (slidesPager.getCurrentItem() < slides.size() - 1) {
      slidesPager.setCurrentItem(slidesPager.getCurrentItem() + 1);
      updateControls();
    }
  }

  /**
   * Move slider backwards and update controls
   */
  final void goPrevious() {
    // On index 0 this closes the tutorial, which is also what back does there.
    if (slidesPager.getCurrentItem() > 0) {
      slidesPager.setCurrentItem(slidesPager.getCurrentItem() - 1);
      updateControls();
    } else { // If user taps on arrow on FIRST SLIDE quit the activity
      finishTutorial();
    }
  }

  /**
   * Update the arrow iconographies
   */
  final void updateControls() {
    // Navigation controls
    if (slidesPager.getCurrentItem() == 0) {
      // First slide
      backArrow.setVisibility(View.INVISIBLE);
      forwardArrow.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
    } else if (slidesPager.getCurrentItem() == slides.size() - 1) {
      // Last slide
      backArrow.setVisibility(View.VISIBLE);
      forwardArrow.setVisibility(View.GONE);
      doneButton.setVisibility(View.VISIBLE);
    } else {
      // All other slides
      backArrow.setVisibility(View.VISIBLE);
      forwardArrow.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
    }

    // Pager dots
    pagerIndicator.removeAllViews();
    // The dots are rebuilt from scratch on every call, one per slide, and only the current index
    // uses the selected drawable; on page 3 of 8, dot 3 is selected and the rest are normal.
    for (int i = 0; i < slides.size(); i++) {
      View dot = createDot(i);
      pagerIndicator.addView(dot);
    }
  }

  private View createDot(int slidePosition) {
    ColorFilteredImageView dotView = new ColorFilteredImageView(this);
    if (slidesPager.getCurrentItem() == slidePosition) {
      dotView.setImageResource(R.drawable.dot_selected);
    } else {
      dotView.setImageResource(R.drawable.dot_normal);
    }
    // Each dot is 8dp square with 4dp on each side, so dot centres sit 16dp apart.
    final int size = DisplayUtils.dp2px(this, 8);
    final int marginLeftRight = DisplayUtils.dp2px(this, 4);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.setMargins(marginLeftRight, 0, marginLeftRight, 0);
    dotView.setLayoutParams(params);
    return dotView;
  }

  @Override
  public void onBackPressed() {
    // Back steps one slide back, and closes the tutorial only on the first slide.
    goPrevious();
  }

  /**
   * Shared exit for back on the first slide and for done when the tutorial was not opened from the
   * welcome screen.
   */
  protected void finishTutorial() {
    finish();
    overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
  }

  @Override
  protected String getScreenName() {
    return getString(R.string.activity_tutorial);
  }

}
