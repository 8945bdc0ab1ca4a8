/*
 * A FrameLayout row that inflates view_activable_rule, holding left and right buttons, behind the
 * first child declared in XML; that child becomes the selected-option view. Button clicks, and
 * horizontal drags on that child through SwipeTouchListener when swiping is on, report to the
 * OnOptionSelectedListener. selectOption switches the child's background between a normal and a
 * gray drawable. A tilt animation hint is gated by an app-wide shared preference.
 */
package com.solbenia.ui.controls.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.StyleableAttributes;
import com.solbenia.commons.util.ViewAnimations;

/**
 * Represents a view that allows you to either click or swipe left or right to
 * select different options.
 */
public class ActivableRuleItem extends AbstractSwipeView<View> {


    /**
     * These fields are assigned inside initViews, which runs from the superclass constructor;
     * adding field initializers here would overwrite those values after it returns.
     */
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Stays false when the view is built without attributes; from XML it defaults to true. It is
     * only read in onFinishInflate.
     */
    private boolean swipeEnabled;

    public ActivableRuleItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ActivableRuleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ActivableRuleItem(Context context) {
        super(context);
    }


    @Override
    public void onFinishInflate() {
        // Child 0 is the button layout added in initViews, so at least one XML-declared child must
        // exist; index 1 is that child.
        if (getChildCount() < 2) {
            throw new IllegalStateException("One child to be provided");
        }
        setSelectedOptionView(getChildAt(1));

        if (swipeEnabled == true) {
            getSelectedOptionView().setOnTouchListener(new SwipeTouchListener(this));
        }
    }


    @Override
    protected void initViews(AttributeSet attrs) {
        View v = inflate(getContext(), R.layout.view_activable_rule, null);

        leftButton = (TextView) v.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(new LeftOptionClickListener(this));

        rightButton = (TextView) v.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(new RightOptionClickListener(this));
        
        addView(v);

        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Indices 0, 1 and 2 of the styleable array are read as left text, right text and
            // swipe flag. A missing resource yields 0, which refreshText treats as no text.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.activable_rule_item);
            setLeftTextResId(a.getResourceId(0, 0));
            setRightTextResId(a.getResourceId(1, 0));
            swipeEnabled = a.getBoolean(2, true);
            a.recycle();
        }
        refreshText();
    }

    @Override
    protected void refreshText() {
        if (getLeftTextResId() != 0) {
            leftButton.setText(getLeftTextResId());
        } else {
            leftButton.setText(null);
        }
        if (getRightTextResId() != 0) {
            rightButton.setText(getRightTextResId());
        } else {
            rightButton.setText(null);
        }
    }

    public void playTiltHint() {
            // The hint plays while the show_tilt preference is true, which is its default.
            // TiltHintResetTask, handed to ViewAnimations, sets it false when it runs, and the key
            // is shared by every item.
            if (isTiltHintShown()) {
                ViewAnimations.anim(getContext(), getSelectedOptionView(), R.anim.swipe_hint_tilt, new TiltHintResetTask(this));
            }
    }
    
    /**
     * Must be called after onFinishInflate, since it touches the selected-option view; the flag
     * itself is not stored.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        if (swipeEnabled == true) {
            getSelectedOptionView().setOnTouchListener(new SwipeTouchListener(this));
        } else {
            getSelectedOptionView().setOnTouchListener(null);
        }
    }
    
    public void setGrayBackground() {
        getSelectedOptionView().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_list_item_gray));
    }
    
    public void setNormalBackground() {
        getSelectedOptionView().setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_list_item));
    }
    

    void setTiltHintShown(boolean tiltHintShown) {
        getContext().getSharedPreferences("global_settings", Context.MODE_PRIVATE).edit().putBoolean("show_tilt", tiltHintShown).commit();
    }

    private boolean isTiltHintShown() {
        return getContext().getSharedPreferences("global_settings", Context.MODE_PRIVATE).getBoolean("show_tilt", true);
    }
    
    public void setRightOptionBackgroundColor(int color) {
        rightButton.setBackgroundColor(color);
    }
    
    public void setLeftOptionBackgroundColor(int color) {
        leftButton.setBackgroundColor(color);
    }



    @Override
    public void selectOption(Status option) {
        // option must be non-null because it is compared with equals. RIGHT gets the normal
        // background and LEFT the gray one.
        setSelectedOption(option);
        if (getSelectedOption().equals(Status.RIGHT)) {
            setNormalBackground();
        } else {
            setGrayBackground();
        }
    }

}
