/*
 * Builds the IF step of the rule editor over the draft's IF parts. It draws the inflated step
 * layout onto the background canvas. It then records the bounds of the new-condition and continue
 * areas, which RuleExplorer uses for touch handling. render must run before touches are handled,
 * because the bounds are read only after the layout pass.
 */
package com.solbenia.ui.ruler2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solbenia.R;
import com.solbenia.sdk.engine.ConditionChecker;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.ui.ruler2.RuleDraft.IFPart;

import java.util.List;

abstract class RuleExplorer_IF extends RuleExplorer<IFPart> {

  private static final long serialVersionUID = 1L;

  @Override
  protected boolean hasLeftAction() {
    // This step has no left button, so its bounds are never initialised here.
    return false;
  }

  @Override
  protected boolean hasCenterAction() {
    return true;
  }

  @Override
  protected boolean hasRightAction() {
    // Moving on is allowed as soon as either list has a part; unlike saving in the DO step,
    // completeness is not checked.
    return screen.draft.ifParts.size() > 0 || screen.draft.doParts.size() > 0;
  }

  @Override
  protected List<IFPart> getParts() {
    return screen.draft.ifParts;
  }

  @Override
  protected int getComponentIconId(String moduleName, String componentName) {
    // The name is resolved first as a trigger and, failing that, as a condition checker of the
    // active module; 0 when neither exists.
    Module module = RulesEngine.getRulesEngine().getActiveModule(moduleName);
    Trigger trigger = module.getTrigger(componentName);
    if (trigger != null) return trigger.ui_getIconResource_Normal();
    else {
      ConditionChecker checker = module.getConditionChecker(componentName);
      return checker != null ? checker.ui_getIconResource_Normal() : 0;
    }
  }

  @Override
  @SuppressLint("InflateParams")
  public void render(Canvas canvasBg) {
    screen.clearCanvas(canvasBg);

    // Inflate UI
    LinearLayout layout = new LinearLayout(screen.activity);
    layout.setOrientation(LinearLayout.VERTICAL);

    LayoutInflater inflater = (LayoutInflater) screen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layoutView = inflater.inflate(R.layout.ruler2_if_step, null);
    layoutView.setLayoutParams(new ViewGroup.LayoutParams(canvasBg.getWidth(), canvasBg.getHeight()));
    layout.addView(layoutView);

    //-------------------------------------------------------------
    // Init icons
    //-------------------------------------------------------------
    newIf = layoutView.findViewById(R.id.ui_ruler2_action_newif);
    newIfLayout = (LinearLayout) layoutView.findViewById(R.id.ui_ruler2_action_newif_layout);

    // Unlike the DO step's saveText, doText is never nulled, even when hasRightAction is false.
    doText = layoutView.findViewById(R.id.ui_ruler2_action_do);
    doTextLayout = (LinearLayout) layoutView.findViewById(R.id.ui_ruler2_action_do_layout);

    //-------------------------------------------------------------
    // Measure layout for exact unknown measures
    //-------------------------------------------------------------
    layout.measure(canvasBg.getWidth(), canvasBg.getHeight());
    layout.layout(0, 0, canvasBg.getWidth(), canvasBg.getHeight());
    layout.draw(canvasBg);

    //-------------------------------------------------------------
    // Init previously undefined placement coordinates
    //-------------------------------------------------------------
    if (hasLeftAction()) initLeftActionIcon();
    if (hasCenterAction()) initCenterActionIcon();
    if (hasRightAction()) initRightActionIcon();

    //-------------------------------------------------------------
    // All measures have been taken and stored in variables
    //-------------------------------------------------------------
  }

  protected void initLeftActionIcon() {
  }

  protected void initCenterActionIcon() {
    // Bounds come from the enclosing layouts rather than the inner views, so a touch anywhere in
    // the layout counts.
    centerActionIconDimens = new float[]{newIfLayout.getWidth(), newIfLayout.getHeight()};
    centerActionIconCoords = new float[]{newIfLayout.getLeft(), newIfLayout.getTop()};
  }

  protected void initRightActionIcon() {
    rightActionIconDimens = new float[]{doTextLayout.getWidth(), doTextLayout.getHeight()};
    rightActionIconCoords = new float[]{doTextLayout.getLeft(), doTextLayout.getTop()};
  }

}
