/*
 * Turns touches on the rule editor's shared screen into actions for a step that has up to three
 * buttons and a row of rule parts. Subclasses supply the parts list and the button callbacks, and
 * their render fills the protected button coordinate and dimension arrays. onTouchEvent works in
 * two phases. ACTION_DOWN records the pressed element in currentAction. ACTION_UP fires it only if
 * the release still lands on that element, so sliding off cancels the press. selectedPart decides
 * which part icons are hit-tested, and tapping another part moves it.
 */
package com.solbenia.ui.ruler2;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solbenia.R;
import com.solbenia.ui.ruler2.RuleDraft.Part;

import java.io.Serializable;
import java.util.List;

abstract class RuleExplorer<T extends Part> extends RulerHandler {

  private static final long serialVersionUID = 1L;

  /**
   * Each Coords array holds the left and top of a button area, and each Dimens array holds its
   * width and height; onTouchEvent passes them to the screen's rectangle hit tests.
   */
  protected transient float[] centerActionIconCoords, centerActionIconDimens;
  private transient float[] leftActionIconCoords, leftActionIconDimens;
  protected transient float[] rightActionIconCoords, rightActionIconDimens;

  /**
   * The center and right buttons are hit-tested only while at least one view of their pair
   * (newIf/newDo, doText/saveText) is non-null.
   */
  protected transient LinearLayout newIfLayout, doTextLayout;
  protected transient View newIf, doText;

  protected transient LinearLayout newDoLayout, saveTextLayout;
  protected transient View newDo;
  protected transient TextView saveText;

  private transient Bitmap leftActionIcon = null;

  private transient List<T> parts;
  private transient int partCount;

  /**
   * Indexed by part position; onTouchEvent reads them up to partCount - 1 and at selectedPart, so
   * they must hold at least partCount entries.
   */
  private transient float[][] leftPartIconCoords, rightPartIconCoords;
  private transient float[] deletePartIconDimens;
  private transient float[][] deletePartIconCoords;

  private transient float touchScale;
  /**
   * Element pressed on the last ACTION_DOWN, or null when no press is pending.
   */
  private transient Action currentAction;

  /**
   * For EDIT_PART, actionIndex is 1 for the selected part's left icon and 2 for its right icon;
   * for EXPAND_PART it holds the pressed part's index.
   */
  private transient int actionIndex;
  private transient int selectedPart;

  protected abstract boolean hasLeftAction();

  protected abstract boolean hasCenterAction();

  protected abstract boolean hasRightAction();

  protected abstract void onLeftAction();

  protected abstract void onCenterAction();

  protected abstract void onRightAction();

  protected abstract List<T> getParts();

  protected abstract void onEditPart(int index);

  protected abstract void onAllPartsDeleted();

  protected abstract int getComponentIconId(String moduleName, String componentName);

  /**
   * Drawable ids default to 0; subclasses override the ones they use.
   */
  protected int getLeftActionIconDrawableId() {
    return 0;
  }

  protected int getLeftActionIcon_pressedDrawableId() {
    return 0;
  }

  protected int getCenterActionIconDrawableId() {
    return 0;
  }

  protected int getCenterActionIcon_pressedDrawableId() {
    return 0;
  }

  protected int getRightActionIconDrawableId() {
    return 0;
  }

  protected int getRightActionIcon_pressedDrawableId() {
    return 0;
  }

  @Override
  protected void onDisable() {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;
    int action = event.getAction();
    float x = event.getX();
    float y = event.getY();

    if (action == MotionEvent.ACTION_DOWN) {
      // Remember which element was pressed; it is triggered on release
      currentAction = null;
      // Buttons are tested before part icons, so a button wins where the two overlap.
      if (leftActionIcon != null && screen.isWithinRect(x, y, leftActionIconCoords, leftActionIconDimens)) {
        currentAction = Action.LEFT;
        screen.refresh();
        handled = true;
      } else if ((newIf != null || newDo != null)
          && screen.isWithinRect(x, y, centerActionIconCoords, centerActionIconDimens)) {
        currentAction = Action.CENTER;
        screen.refresh();
        handled = true;
      } else if ((doText != null || saveText != null)
          && screen.isWithinRect(x, y, rightActionIconCoords, rightActionIconDimens)) {
        currentAction = Action.RIGHT;
        screen.refresh();
        handled = true;
      } else if (partCount > 0) {
        // The selected part's delete icon is tested with a scale factor of 3.0, then its left and
        // right icons within radius touchScale * 2.5.
        if (screen.isWithinScaledRect(x, y, deletePartIconCoords[selectedPart], deletePartIconDimens, 3.0F)) {
          currentAction = Action.DELETE_PART;
          handled = true;
        } else if (screen.isWithinCircle(x, y, leftPartIconCoords[selectedPart], touchScale * 2.5F)) {
          currentAction = Action.EDIT_PART;
          actionIndex = 1;
          handled = true;
        } else if (screen.isWithinCircle(x, y, rightPartIconCoords[selectedPart], touchScale * 2.5F)) {
          currentAction = Action.EDIT_PART;
          actionIndex = 2;
          handled = true;
        } else {
          // Parts before the selected one are hit on their left icon, parts after it on their right icon
          for (int i = 0; i < selectedPart; i++) {
            if (screen.isWithinCircle(x, y, leftPartIconCoords[i], touchScale * 2.5F)) {
              currentAction = Action.EXPAND_PART;
              actionIndex = i;
              return true;
            }
          }
          for (int i = selectedPart + 1; i < partCount; i++) {
            if (screen.isWithinCircle(x, y, rightPartIconCoords[i], touchScale * 2.5F)) {
              currentAction = Action.EXPAND_PART;
              actionIndex = i;
              return true;
            }
          }
        }
      }
    } else if (action == MotionEvent.ACTION_UP && currentAction != null) {
      // currentAction is cleared and the screen refreshed before the callback runs.
      if (currentAction == Action.LEFT && screen.isWithinRect(x, y, leftActionIconCoords, leftActionIconDimens)) {
        currentAction = null;
        screen.refresh();
        screen.playClickSound();
        onLeftAction();
        handled = true;
      } else if (currentAction == Action.CENTER
          && screen.isWithinRect(x, y, centerActionIconCoords, centerActionIconDimens)) {
        currentAction = null;
        screen.refresh();
        screen.playClickSound();
        onCenterAction();
        handled = true;
      } else if (currentAction == Action.RIGHT
          && screen.isWithinRect(x, y, rightActionIconCoords, rightActionIconDimens)) {
        currentAction = null;
        screen.refresh();
        screen.playClickSound();
        onRightAction();
        handled = true;
      } else if (currentAction == Action.DELETE_PART
          && screen.isWithinRect(x, y, deletePartIconCoords[selectedPart], deletePartIconDimens)) {
        screen.playClickSound();
        handled = true;
      } else {
        if (currentAction == Action.EDIT_PART) {
          // A part without parameters shows a toast instead of opening the editor, and the release
          // counts as handled either way.
          if ((actionIndex == 1 && screen.isWithinCircle(x, y, leftPartIconCoords[selectedPart], touchScale * 2.5F))
              || (actionIndex == 2 && screen.isWithinCircle(x, y, rightPartIconCoords[selectedPart], touchScale * 2.5F))) {
            if (parts.get(selectedPart).hasParameters) {
              screen.playClickSound();
              onEditPart(selectedPart);
            } else {
              Toast.makeText(screen.activity, screen.activity.getString(R.string.ruler2_noparameters_toast),
                  Toast.LENGTH_SHORT).show();
            }
            return true;
          }
        } else if (currentAction == Action.EXPAND_PART) {
          // The release must hit the same part index recorded on press, under the same left/right
          // rule; that part becomes selectedPart and the screen is redrawn.
          for (int i = 0; i < selectedPart; i++) {
            if (actionIndex == i && screen.isWithinCircle(x, y, leftPartIconCoords[i], touchScale * 2.5F)) {
              screen.playClickSound();
              selectedPart = i;
              screen.refresh();
              return true;
            }
          }
          for (int i = selectedPart + 1; i < partCount; i++) {
            if (actionIndex == i && screen.isWithinCircle(x, y, rightPartIconCoords[i], touchScale * 2.5F)) {
              screen.playClickSound();
              selectedPart = i;
              screen.refresh();
              return true;
            }
          }
        }
        // Releases away from the pressed element end here and drop the pending press.
        currentAction = null;
      }
    }
    return handled;
  }

  /**
   * Elements a press can target, kept in currentAction between ACTION_DOWN and ACTION_UP.
   */
  public enum Action implements Serializable {
    LEFT,
    CENTER,
    RIGHT,
    DELETE_PART,
    EXPAND_PART,
    EDIT_PART,
  }

}
