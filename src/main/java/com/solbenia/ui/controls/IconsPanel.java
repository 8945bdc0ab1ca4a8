/*
 * A bottom panel for choosing a rule's icon and color: it inflates a layout with a color grid, an
 * icon grid and confirm/cancel buttons, and wires each to an adapter or click listener built with
 * this panel. Those helpers live in the same package and can read the package-private fields for
 * the selection, lists and listener. select() stores a choice and makes both grids redraw.
 * toggle() shows or hides the panel with either a circular reveal or a slide animation, tracked by
 * the shown flag.
 */
package com.solbenia.ui.controls;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.solbenia.R;
import com.solbenia.commons.util.ViewAnimations;
import com.solbenia.notification.RuleUtils;

import java.util.List;

public class IconsPanel extends FrameLayout {

	/**
	 * Sentinel appended after the real color ids, so the color grid ends with one extra "no color"
	 * entry.
	 */
	static final Integer NO_COLOR = -1;
	IconsPanelListener listener;

	private Context context;
	private GridView colorGrid;
	private GridView iconGrid;

	boolean shown;

	/**
	 * The current choice, set through select(); it is held as boxed Integers, so either may be
	 * null until select() is called.
	 */
	Integer selectedIcon;
	Integer selectedColor;

	List<Integer> colorList;
	List<Integer> iconList;

	BaseAdapter iconAdapter;
	private BaseAdapter colorAdapter;

	private View confirmButton;
	private View cancelButton;

	private boolean useRadialReveal;

	private int centerX, centerY;

	public void setListener(IconsPanelListener listener) {
		this.listener = listener;
	}

	public void setUseRadialReveal(boolean useRadialReveal) {
		this.useRadialReveal = useRadialReveal;
	}

	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	public IconsPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public IconsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public IconsPanel(Context context) {
		super(context);
		init(context, null);
	}

	@SuppressLint("InflateParams")
	private void init(Context context, AttributeSet attrs) {

		this.context = context;
		shown = false;

		useRadialReveal = false;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's root params are dropped; addView below then
		// gives it FrameLayout's default MATCH_PARENT size.
		View rootView = inflater.inflate(R.layout.view_rule_icons, null);

		colorList = RuleUtils.getColorIds();
		// Adding at index size() appends, so NO_COLOR always sits in the last cell after every id
		// from RuleUtils.
		colorList.add(colorList.size(), NO_COLOR);

		iconList = RuleUtils.getInactiveIconIds();

		colorGrid = (GridView) rootView.findViewById(R.id.grid_colors);
		colorAdapter = new ColorIconsAdapter(this);
		colorGrid.setAdapter(colorAdapter);

		iconGrid = (GridView) rootView.findViewById(R.id.grid_icons);
		iconAdapter = new RuleIconsAdapter(this);
		iconGrid.setAdapter(iconAdapter);

		confirmButton = rootView.findViewById(R.id.btn_confirm_icon);
		confirmButton.setOnClickListener(new PanelConfirmClickListener(this));

		cancelButton = rootView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new PanelClearClickListener(this));

		addView(rootView);

	}

	/**
	 * Both adapters are notified, because a change of either value can alter how both grids mark
	 * their selected cell.
	 */
	public void select(Integer icon, Integer color) {
		this.selectedColor = color;
		this.selectedIcon = icon;

		colorAdapter.notifyDataSetChanged();
		iconAdapter.notifyDataSetChanged();
	}

	public boolean isPanelShown() {
		return this.shown;
	}

	public void toggle() {
		// The circular reveal needs API 21; older devices, or callers that did not opt in, fall
		// back to the slide animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
				&& useRadialReveal)
			animateRadial();
		else
			animateFade();
	}

	@SuppressLint("NewApi")
	private void animateRadial() {

		Animator animator = null;

		float width = this.getWidth();
		float height = this.getHeight();
		// Twice the larger side, so the circle covers the whole panel from any center: a 300x500
		// panel gives a radius of 1000.
		float finalRadius = Math.max(width, height) * 2;

		if (!shown) {
			// shown flips as the animation starts, so isPanelShown() already reports the new state
			// while it runs.
			shown = !shown;
			setVisibility(VISIBLE);
			animator = ViewAnimationUtils.createCircularReveal(this, centerX,
					centerY, 0, finalRadius);
			animator.setInterpolator(new AccelerateInterpolator(2f));
		} else {
			shown = !shown;
			animator = ViewAnimationUtils.createCircularReveal(this, centerX,
					centerY, finalRadius, 0);
			animator.addListener(new PanelHideAnimatorListener(this, this));
			animator.setInterpolator(new DecelerateInterpolator(2f));
		}

		animator.setDuration(400);
		animator.start();

	}

	private void animateFade() {
		PanelToggleRunnable toggleRunnable = new PanelToggleRunnable(this);

		// Unlike animateRadial, this path does not change shown itself; toggleRunnable is handed
		// to ViewAnimations.anim along with the panel.
		if (shown)
			ViewAnimations.anim(context, this,
					R.anim.activity_exit_to_bottom, toggleRunnable);
		else {
			setVisibility(VISIBLE);
			ViewAnimations.anim(context, this,
					R.anim.activity_enter_from_bottom, toggleRunnable);
		}

	}

}
