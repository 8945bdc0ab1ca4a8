/*
 * Provides a bottom panel over the map that shows a two-line address, a progress bar and a confirm
 * button. Every constructor runs init, which inflates the layout, finds the views, attaches a
 * touch consumer to the content and attaches a ConfirmClickListener to the button. Callers fill
 * the lines, switch between progress and content while an address loads, enable or disable
 * confirmation, and slide the panel in or out.
 */
package com.solbenia.commons.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbenia.commons.AnimIds;
import com.solbenia.commons.LayoutIds;
import com.solbenia.commons.ViewIds;
import com.solbenia.commons.ui.fab.FloatingActionButton;
import com.solbenia.commons.util.ViewAnimations;

public class MapAddressView extends FrameLayout {

    private View mContentView;
    private TextView mAddressLineOneTextView;
    private TextView mAddressLineTwoTextView;
    private ProgressBar mAddressProgress;
    private FloatingActionButton mFabConfirm;
    private Context mContext;

    /**
     * Only ToggleEndRunnable flips this flag; toggle itself never does. Package access allows it.
     */
    boolean mIsOpen;
    /**
     * Package access lets ConfirmClickListener read it; null means confirm taps do nothing.
     */
    AddressConfirmListener mAddressViewEventsListener;

    public MapAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MapAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MapAddressView(Context context) {
        super(context);
        init(context, null);
    }

    @SuppressLint("InflateParams")
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mIsOpen = false;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then attached with addView, so the layout's root becomes a
        // child of this frame.
        View v = inflater.inflate(LayoutIds.view_map_address, null);
        mContentView = v.findViewById(ViewIds.map_address_view);
        mAddressLineOneTextView = (TextView) v.findViewById(ViewIds.map_address_line_one);
        mAddressLineTwoTextView = (TextView) v.findViewById(ViewIds.map_address_line_two);
        mAddressProgress = (ProgressBar) v.findViewById(ViewIds.map_progress);
        mFabConfirm = (FloatingActionButton) v.findViewById(ViewIds.fab_confirm);
        mContentView.setOnTouchListener(new MapTouchConsumer(this));
        mFabConfirm.setOnClickListener(new ConfirmClickListener(this));
        addView(v);
    }

    public void setAddressViewEventsListener(AddressConfirmListener addressViewEventsListener) {
        this.mAddressViewEventsListener = addressViewEventsListener;
    }

    public void setFabColor(int color) {
        mFabConfirm.setColor(color);
    }

    public void setAddressLineOne(String text) {
        mAddressLineOneTextView.setText(text);
    }

    public void setAddressLineTwo(String text) {
        mAddressLineTwoTextView.setText(text);
    }

    public String getAddressLineOne() {
        // Reads the displayed text, so the value being confirmed is whatever the label currently
        // shows.
        return mAddressLineOneTextView.getText().toString();
    }

    public String getAddressLineTwo() {
        return mAddressLineTwoTextView.getText().toString();
    }

    public void showProgressBar() {
        // The content view is gone while the bar shows, and hideProgressBar reverses this.
        mAddressProgress.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        mAddressProgress.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    public void enableConfirmationButton() {
        mFabConfirm.setEnabled(true);
    }

    public void disableConfirmationButton() {
        mFabConfirm.setEnabled(false);
    }

    public void show() {
        // show and hide act only when the state differs. During an animation, mIsOpen still holds
        // the old value, so another toggle can start.
        if (!mIsOpen)
            toggle();
    }

    public void hide() {
        if (mIsOpen)
            toggle();
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public void toggle() {
        ToggleEndRunnable endRunnable = new ToggleEndRunnable(this);

        if (mIsOpen) {
            ViewAnimations.anim(mContext, this, AnimIds.anim_exit_to_bottom, endRunnable);
        } else {
            // Made visible before the enter animation; on exit, ToggleEndRunnable sets it to GONE
            // afterwards.
            setVisibility(View.VISIBLE);
            ViewAnimations.anim(mContext, this, AnimIds.anim_enter_from_bottom, endRunnable);
        }
    }
}
