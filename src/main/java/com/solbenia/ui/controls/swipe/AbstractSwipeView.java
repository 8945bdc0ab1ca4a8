/*
 * Base for a two-option control: the subclass builds its views in initViews and shows the chosen
 * option through selectOption. It holds the left and right text resource ids, whose setters call
 * refreshText. It also holds the option views, the selected-option view, the current Status and
 * one OnOptionSelectedListener. SwipeTouchListener, in the same package, reads the package-private
 * fields selectedOption, selectedOptionView and onOptionSelectedListener directly.
 */
package com.solbenia.ui.controls.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AbstractSwipeView<T extends View> extends FrameLayout {

    /**
     * Every constructor calls initViews from inside the superclass constructor chain, before any
     * subclass field initializers or constructor body have run. The Context-only form passes null
     * attrs.
     */
    public AbstractSwipeView(Context context) {
        super(context);
        initViews(null);
    }

    public AbstractSwipeView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    public AbstractSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    // Fields
    Status selectedOption;

    /**
     * Zero means no text. These initializers run after FrameLayout's constructor returns and
     * before this constructor's body, so they are already set when initViews runs.
     */
    private int rightTextResId = 0;
    private int leftTextResId = 0;

    private TextView leftOptionView;
    private TextView rightOptionView;
    T selectedOptionView;

    OnOptionSelectedListener onOptionSelectedListener;

    protected abstract void initViews(AttributeSet attrs);
    protected abstract void refreshText();

    public abstract void selectOption(Status option);

    public enum Status {
        LEFT, RIGHT
    }

    public int getRightTextResId() {
        return rightTextResId;
    }

    /**
     * Setting an id calls refreshText at once, so a subclass must have its text views ready before
     * the first call.
     */
    public void setRightTextResId(int rightTextResId) {
        this.rightTextResId = rightTextResId;
        refreshText();
    }

    public int getLeftTextResId() {
        return leftTextResId;
    }

    public void setLeftTextResId(int leftTextResId) {
        this.leftTextResId = leftTextResId;
        refreshText();
    }

    public TextView getLeftOptionView() {
        return leftOptionView;
    }

    public void setLeftOptionView(TextView leftOptionView) {
        this.leftOptionView = leftOptionView;
    }

    public TextView getRightOptionView() {
        return rightOptionView;
    }

    public void setRightOptionView(TextView rightOptionView) {
        this.rightOptionView = rightOptionView;
    }

    public T getSelectedOptionView() {
        return selectedOptionView;
    }

    public void setSelectedOptionView(T selectedOptionView) {
        this.selectedOptionView = selectedOptionView;
    }

    protected void setSelectedOption(Status selectedOption) {
        this.selectedOption = selectedOption;
    }

    public Status getSelectedOption() {
        return selectedOption;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
    }

    public OnOptionSelectedListener getOnOptionSelectedListener() {
        return onOptionSelectedListener;
    }

}
