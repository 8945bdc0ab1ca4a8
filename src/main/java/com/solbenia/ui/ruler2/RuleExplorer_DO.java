/*
 * Builds the DO step of the rule editor over the draft's DO parts. It draws the inflated step
 * layout onto the background canvas. It then records the bounds of the new-action and save areas,
 * which RuleExplorer uses for touch handling. render must run before touches are handled, because
 * the bounds are read only after the layout pass. Saving is offered only once the whole draft is
 * complete.
 */
package com.solbenia.ui.ruler2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.ui.ruler2.RuleDraft.DOPart;
import com.solbenia.ui.ruler2.RuleDraft.IFPart;

import java.util.List;

abstract class RuleExplorer_DO extends RuleExplorer<DOPart> {
  
  private static final long serialVersionUID = 1L;

  @Override
  protected boolean hasLeftAction() {
    return true;
  }

  @Override
  protected boolean hasCenterAction() {
    return true;
  }

  @Override
  protected boolean hasRightAction() {
    // Saving needs at least one IF part and one DO part, with every part in both lists complete;
    // for example, two complete IF parts and one incomplete DO part give false.
    if (screen.draft.ifParts.size() == 0) return false;
    for (IFPart part : screen.draft.ifParts) {
      if (!part.complete) return false;
    }
    if (screen.draft.doParts.size() == 0) return false;
    for (DOPart part : screen.draft.doParts) {
      if (!part.complete) return false;
    }
    return true;
  }

  @Override
  protected List<DOPart> getParts() {
    return screen.draft.doParts;
  }

  @Override
  protected int getComponentIconId(String moduleName, String performerName) {
    // Resolves the performer by name in the active module; 0 means no icon when the performer does
    // not exist.
    Module module = RulesEngine.getRulesEngine().getActiveModule(moduleName);
    Performer performer = module.getPerformer(performerName);
    return performer != null ? performer.ui_getIconResource_Normal() : 0;
  }

  @Override
  @SuppressLint("InflateParams")
  public void render(Canvas canvasBg) {
    screen.clearCanvas(canvasBg);

    // Inflate UI
    LinearLayout layout = new LinearLayout(screen.activity);
    layout.setOrientation(LinearLayout.VERTICAL);

    LayoutInflater inflater = (LayoutInflater) screen.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layoutView = inflater.inflate(R.layout.ruler2_do_step, null);
    // Sizing the inflated view to the canvas makes the drawn layout span the whole background.
    layoutView.setLayoutParams(new ViewGroup.LayoutParams(canvasBg.getWidth(), canvasBg.getHeight()));
    layout.addView(layoutView);

    //-------------------------------------------------------------
    // Init icons
    //-------------------------------------------------------------
    newDo = layoutView.findViewById(R.id.ui_ruler2_action_newdo);
    newDoLayout = (LinearLayout) layoutView.findViewById(R.id.ui_ruler2_action_newdo_layout);

    //-------------------------------------------------------------
    // If the rule can't be saved yet, set visibility to 'gone'
    //-------------------------------------------------------------
    saveText = (TextView) layoutView.findViewById(R.id.ui_ruler2_action_do);
    saveTextLayout = (LinearLayout) layoutView.findViewById(R.id.ui_ruler2_action_do_layout);
    // Nulling saveText together with hiding its area stops RuleExplorer from reacting to the right
    // button, which it tests only while doText or saveText is non-null.
    if (hasRightAction())
      saveTextLayout.setVisibility(View.VISIBLE);
    else {
      saveTextLayout.setVisibility(View.GONE);
      saveText = null;
    }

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
    centerActionIconDimens = new float[]{newDoLayout.getWidth(), newDoLayout.getHeight()};
    centerActionIconCoords = new float[]{newDoLayout.getLeft(), newDoLayout.getTop()};
  }

  protected void initRightActionIcon() {
    rightActionIconDimens = new float[]{saveTextLayout.getWidth(), saveTextLayout.getHeight()};
    rightActionIconCoords = new float[]{saveTextLayout.getLeft(), saveTextLayout.getTop()};
  }

}
