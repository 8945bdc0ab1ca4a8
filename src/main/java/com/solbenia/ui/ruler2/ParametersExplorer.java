/*
 * Runs the screen where a rule component's declared parameters are filled in one at a time, over a
 * wheel image that scrolls in and out. Work moves through phases: a start scroll, the parameter
 * editor with inflated Android views, and a cancel or select scroll-out. onStart and onStop use
 * the stored phase and topY to resume or suspend whichever of these was running. Animations run on
 * a background thread through runAnimation and finish by running a task, while view work is posted
 * to the UI thread. showParameter builds the options for the current parameter (none, a variable
 * from an earlier rule part, or a literal from the component's editor), and setOptionChecked
 * writes the choice into parameterValues, which the navigation and confirm buttons then check.
 */
package com.solbenia.ui.ruler2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.solbenia.R;
import com.solbenia.plugin.PluginModule;
import com.solbenia.sdk.engine.ComponentRef;
import com.solbenia.sdk.engine.Module;
import com.solbenia.sdk.engine.ParameterEditor;
import com.solbenia.sdk.engine.Performer;
import com.solbenia.sdk.engine.RulesEngine;
import com.solbenia.sdk.engine.Trigger;
import com.solbenia.sdk.engine.ValueCodec;
import com.solbenia.ui.easing.Easing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the centre image, the rule parts before this component, and the select and
 * cancel reactions. Fields marked transient are not serialized: the bitmaps and touch bounds are
 * rebuilt in onEnable, and the widgets are rebuilt in inflateViews.
 */
abstract class ParametersExplorer<T extends Component> extends RulerHandler {

	/**
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 1L;

	// phases
	private static final int PHASE_START_ANIM = 0;
	/**
	 * The only phase in which touches are handled; onDisable and onStop treat it as the phase that
	 * owns the inflated views.
	 */
	static final int PHASE_PARAMS_EDITOR = 1;
	private static final int PHASE_END_ANIM_CANCEL = 2;
	private static final int PHASE_END_ANIM_SELECT = 3;
	
	/**
	 * Milliseconds for a full scroll. runAnimation scales it by the distance left, so starting at
	 * 0.4 gives round(750 * 0.6) = 450 ms.
	 */
	private static final int DURATION = 750;
	
	// option constants
	private static final int OPTION_NULL_VALUE = 1;
	/**
	 * These values double as currentOptionIndex values; anything below 1 there means no option has
	 * been picked yet for the shown parameter.
	 */
	private static final int OPTION_REFERENCE = 2;
	private static final int OPTION_LITERAL_VALUE = 3;

	// module of the edited component
	private transient Module activeModule;
	
	/**
	 * A tap confirms only when both the down and the up land inside touchBounds. An up outside the
	 * bounds, or an up with no matching down, clears touchDown and is passed on. Every other
	 * action, and every event outside the editor phase, returns false.
	 */
	@Override
	protected boolean onTouchEvent(MotionEvent e) {
		boolean handled;
		
		if (phase == PHASE_PARAMS_EDITOR) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				float x = e.getX();
				float y = e.getY();
				if ((x < touchBounds[0] || x > touchBounds[1]) || (y < touchBounds[2] || y > touchBounds[3])) {
					handled = false;
				} else {
					touchDown = true;
					handled = true;
				}				
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				float x = e.getX();
				float y = e.getY();
				if ((x < touchBounds[0] || x > touchBounds[1]) || (y < touchBounds[2] || y > touchBounds[3]) || !touchDown) {
					touchDown = false;
					handled = false;
				} else {
					confirmSelection();
					handled = true;
				}
			} else {
				handled = false;
			}
		} else {
			handled = false;
		}
		
		return handled;
	}
	
	/**
	 * Drawable that createParameterBitmaps scales and centres on the screen centre.
	 */
	protected abstract int getCenterImageDrawableId();

	/**
	 * Rule parts before this component, in order; showParameter scans them for variables, and a
	 * later duplicate replaces an earlier one.
	 */
	protected abstract List<RuleDraft.Part> getPreviousParts();
	
	protected abstract void onParametersSelected(Map<String, RuleDraft.Parameter> parameterValues);
	
	protected abstract void onCancel();

	/**
	 * The given map is kept as the working map and edited in place; removing its last entry sets
	 * the field to null.
	 */
	public ParametersExplorer(T component, Map<String, RuleDraft.Parameter> parameterValues) {
		this.component = component;
		this.parameterValues = parameterValues;
	}

	/**
	 * Starts with an empty map of values.
	 */
	public ParametersExplorer(T component) {
		this(component, new HashMap<String, RuleDraft.Parameter>());
	}
	
	// handler methods
	
	@Override
	protected void onCreate() {
		// Resets to the start animation at scroll position 0 on the first parameter. The
		// component's icon is added to the rule summary as an IF or a DO entry depending on its
		// type; any other type adds nothing.
		phase = PHASE_START_ANIM;
		topY = 0f;
		paramIndex = 0;
		params = component.getDeclaredParameters();
		viewsInflated = false;
		if (component instanceof Component$IF) {
			Ruler2Activity.ruleSummary.addIfIcon(component.ui_getIconResource_Normal(), component.ui_getTitleResource());
		} else if (component instanceof Component$DO) {
			Ruler2Activity.ruleSummary.addDoIcon(component.ui_getIconResource_Normal(), component.ui_getTitleResource());
		}
	}
	
	@Override
	protected void onEnable() {
		// Bitmaps come first because splitY and touchBounds derive from topBitmap's height.
		createParameterBitmaps();
		createBackgroundTile();
		// Leaves 28% of the wheel height above the split; e.g. top height 910 and wheel height 600
		// give splitY = 910 - 168 = 742.
		splitY = topBitmap.getHeight() - Math.round(screen.wheelBitmap.getHeight() * 0.28f);
		float centerX = (screen.width - screen.wheelBitmap.getWidth()) / 2f;
		// Order is {left, right, top, bottom}: the wheel's width centred on screen, and rows 0 to
		// topHeight - splitY, which equals round(0.28 * wheel height), 168 in the example above.
		touchBounds = new float[] {centerX, centerX + screen.wheelBitmap.getWidth(),
				0, topBitmap.getHeight() - splitY};
		touchDown = false;
	}
	
	@Override
	protected void onDisable() {
		// Views exist only in the editor phase, so only then are they released; the bitmaps are
		// recycled every time and recreated by onEnable.
		if (phase == PHASE_PARAMS_EDITOR)
			releaseViews();
		screen.recycleBitmap(topBitmap);		
		screen.recycleBitmap(bottomBitmap);		
		screen.recycleBitmap(backgroundBitmap);	
		topBitmap = null;	
		bottomBitmap = null;	
		backgroundBitmap = null;
		touchBounds = null;
		touchDown = false;
	}
	
	@Override
	protected void onStart() {
		// Resumes the stored phase. The scroll-in restarts from topY, and the editor reattaches
		// its root view and shows it without animation. The end scrolls restart from 1 - topY,
		// because in reverse mode runAnimation stores 1 minus the progress in topY.
		if (phase == PHASE_START_ANIM) {
			animateIn(topY);
		} else if (phase == PHASE_PARAMS_EDITOR) {
			screen.onViewAttached(rootView);
			dispatchStateToUi(false);
		} else if (phase == PHASE_END_ANIM_CANCEL) {
			slideOut(1 - topY);
		} else if (phase == PHASE_END_ANIM_SELECT) {
			slideIn(1 - topY);
		}
	}
	
	@Override
	protected void onStop() {		
		// runAnimation returns on interrupt without running its whenDone task, so topY keeps the
		// last frame and onStart can resume from there. An interrupt while joining is ignored. In
		// the editor phase the views are only hidden and detached, not released.
		if (phase == PHASE_START_ANIM ||
				phase == PHASE_END_ANIM_CANCEL ||
				phase == PHASE_END_ANIM_SELECT) {
			animThread.interrupt();
			try {
				animThread.join();
			} catch (InterruptedException e) {
			}
			animThread = null;
		} else if (phase == PHASE_PARAMS_EDITOR) {
			rootView.setVisibility(View.INVISIBLE);
			screen.onViewAttached(null);
		}
	}
	
	@Override
	protected void render(Canvas canvas) {
		// Clears to transparent and records parameterHeight as the canvas height plus the action
		// bar height.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		parameterHeight = canvas.getHeight() + getActionBarHeight();
	}
	
	/**
	 * Converts the theme's actionBarSize to pixels with the display metrics; returns 0 when the
	 * theme does not resolve it.
	 */
	private int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (screen.activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, screen.activity.getResources().getDisplayMetrics());
		return actionBarHeight;
	}
	
	@Override
	protected boolean onBackPressed() {
		// Back is always consumed. During the scroll-in the thread is stopped and the same
		// position is scrolled out as a cancel. In the editor the widgets animate out before
		// ResetParametersTask runs. In the end phases nothing more happens.
		if (editor != null)
			editor.releaseStuff();
		if (phase == PHASE_START_ANIM) {
			if (animThread != null) {
				animThread.interrupt();
				try {
					animThread.join();
				} catch (InterruptedException e) {
				}
			}
			slideOut(1 - topY);
		} else if (phase == PHASE_PARAMS_EDITOR) {
			animateWidgetsOut(new ResetParametersTask(this));
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that arrives while the views are not inflated waits in pendingResult until
		// showParameter passes it on; a newer result replaces it. With no editor the result is
		// dropped.
		if (editor != null) {
			if (viewsInflated)
				editor.onActivityResult(requestCode, resultCode, data);
			else
				pendingResult = new ActivityResult(requestCode, resultCode, data);
		}
	}

	/* ruler data */
	
	protected T component;

	/**
	 * Values chosen so far, keyed by parameter id; null stands for no values, which allRequiredSet
	 * treats as nothing set.
	 */
	Map<String, RuleDraft.Parameter> parameterValues;
	
	int phase;
	
	/**
	 * 7% of the wheel height; both icons are scaled to twice this height.
	 */
	private float iconRadius;
	
	private transient Bitmap topBitmap, bottomBitmap, backgroundBitmap;
	
	/**
	 * Scroll progress from 0 to 1, written by runAnimation on the animation thread and kept across
	 * stop and start so the scroll can resume.
	 */
	private float topY;
	
	private transient float splitY;
	
	/**
	 * Set by a down inside touchBounds; an up counts as a tap only while it is set.
	 */
	private transient boolean touchDown;
	
	private transient float[] touchBounds;
	
	/**
	 * Kept so that onStop and onBackPressed can interrupt and join the running animation.
	 */
	private transient Thread animThread;
	
	/* parameter explorer data */
	
	transient ViewGroup rootView;
	
	private transient TextView titleView, backView, forwardView, confirmView;
	
	private transient TableRow nullOptionRow;
	
	private transient RadioButton nullOptionRadio;
	
	private transient TextView nullOptionText;
	
	private transient TableRow variableOptionRow;
	
	private transient RadioButton variableOptionRadio;
	
	transient Spinner variableSpinner;
	
	private transient RadioButton propertyOptionRadio;
	
	private transient ViewGroup propertyContainer;
	
	private transient ParameterEditor editor;
	
	private transient View editorView;
	
	/**
	 * Declared parameters of the component, indexed by paramIndex.
	 */
	Component$ParameterDeclaration[] params;
	
	int parameterHeight;
	
	/**
	 * Holds an activity result that arrived before the views were inflated.
	 */
	private transient ActivityResult pendingResult = null;

	// param index and option
	
	private transient boolean viewsInflated = false;
	
	/**
	 * currentOptionIndex holds one of the OPTION constants once showParameter picks it or a
	 * listener changes it.
	 */
	int paramIndex = -1, currentOptionIndex = -1;
	
	/**
	 * Encoded literal for the shown parameter; null means no literal is stored, which hides the
	 * navigation while the literal option is selected.
	 */
	transient byte[] literalValue;
	
	/* create params bitmaps */
	
	private void createParameterBitmaps() {
		 
		// variables
		
		iconRadius = screen.wheelBitmap.getHeight() * 0.07f;
		
		// Composes the wheel, the centre image and two icons into one screen-sized bitmap, then
		// copies it into topBitmap and bottomBitmap, cut at splitRow.
		int pluginIcon = RulesEngine.getRulesEngine().getActiveModule(component.getModule()).ui_getIconResource_Normal();
		int componentIcon = component.ui_getIconResource_Normal();
		int centerIcon = getCenterImageDrawableId();
		
		// draw background and icon on parent canvas
		
		Bitmap parentBitmap = Bitmap.createBitmap(
				screen.width, screen.height, Bitmap.Config.RGB_565);
		Canvas parentCanvas = new Canvas(parentBitmap);
		screen.clearCanvas(parentCanvas);

		Matrix m = new Matrix();
		m.setTranslate(screen.origin[0], screen.origin[1]);
		parentCanvas.drawBitmap(screen.wheelBitmap, m, screen.fillPaint);
		
		m.reset();
		m.setTranslate(screen.wheelCenter[0], screen.wheelCenter[1]);
		Bitmap centerBitmap = screen.loadBitmap(centerIcon);
		centerBitmap = screen.scaleBitmap(centerBitmap, screen.scale, true);
		float[] centerBitmapOffset = new float[2];
		// Subtracting half the scaled size centres the image on the screen centre.
		centerBitmapOffset[0] = screen.centerX - centerBitmap.getWidth() / 2f;
		centerBitmapOffset[1] = screen.centerY - centerBitmap.getHeight() / 2f;
		m.reset();
		m.setTranslate(centerBitmapOffset[0], centerBitmapOffset[1]);
		parentCanvas.drawBitmap(centerBitmap, m, screen.fillPaint);
		screen.recycleBitmap(centerBitmap);
		
		activeModule = RulesEngine.getRulesEngine().getActiveModule(component.getModule());
		// draw plugin icon
		Bitmap pluginBitmap;
		// A plugin module's icons live in another package, so both icons are loaded from that
		// package's resources; otherwise they come from this app's resources.
		if( activeModule instanceof PluginModule){
			
			pluginBitmap = screen.loadBitmapFromPackage(pluginIcon, ((PluginModule) activeModule).getTargetPackage());
			pluginBitmap = screen.scaleBitmapToHeight(pluginBitmap, Math.round(iconRadius * 2), true);
		}else{
			
			pluginBitmap = screen.loadBitmap(pluginIcon);
			pluginBitmap = screen.scaleBitmapToHeight(pluginBitmap, Math.round(iconRadius * 2), true);
		}	
		float[] pluginBitmapOffset = new float[2];
		// Icons are centred on fixed fractions of the wheel size measured from its origin. The two
		// x fractions add up to 1, so the icons sit mirrored about the wheel's vertical centre
		// line, at the same height.
		pluginBitmapOffset[0] = screen.origin[0] +
				0.3647059f * screen.wheelBitmap.getWidth() -
				pluginBitmap.getWidth() / 2f;
		pluginBitmapOffset[1] = screen.origin[1] +
				0.8318584f * screen.wheelBitmap.getHeight() -
				pluginBitmap.getHeight() / 2f;
		m.reset();
		m.setTranslate(pluginBitmapOffset[0], pluginBitmapOffset[1]);
		// screen.fillPaint is shared, so its alpha is restored after the half-transparent badge.
		int alpha = screen.fillPaint.getAlpha();
		screen.fillPaint.setAlpha(128);
		parentCanvas.drawBitmap(pluginBitmap, m, screen.fillPaint);
		screen.fillPaint.setAlpha(alpha);
		screen.recycleBitmap(pluginBitmap);
		
		// draw component icon
		Bitmap actionBitmap;
		m.reset();
		
		if( activeModule instanceof PluginModule){
			
			actionBitmap = screen.loadBitmapFromPackage(componentIcon, ((PluginModule) activeModule).getTargetPackage());
			actionBitmap = screen.scaleBitmapToHeight(actionBitmap, Math.round(iconRadius * 2), true);
		}else{
			
			actionBitmap = screen.loadBitmap(componentIcon);
			actionBitmap = screen.scaleBitmapToHeight(actionBitmap, Math.round(iconRadius * 2), true);
		}	

		float[] actionBitmapOffset = new float[2];
		actionBitmapOffset[0] = screen.origin[0] +
				0.63529414f * screen.wheelBitmap.getWidth() -
				actionBitmap.getWidth() / 2f;
		actionBitmapOffset[1] = screen.origin[1] +
				0.8318584f * screen.wheelBitmap.getHeight() -
				actionBitmap.getHeight() / 2f;
		m.setTranslate(actionBitmapOffset[0], actionBitmapOffset[1]);
		parentCanvas.drawBitmap(actionBitmap, m, screen.fillPaint);
		screen.recycleBitmap(actionBitmap);
		
		// Half the wheel below the screen middle plus 10 px, capped at the screen height. E.g. a
		// 600 px wheel on a 1200 px screen gives 910, while a 1400 px wheel gives 1310, capped to
		// 1200, so no bottom bitmap is made.
		int splitRow = Math.min(Math.round(screen.wheelBitmap.getHeight() / 2f + screen.height / 2f + 10), screen.height);
		
		// create top bitmap
		
		topBitmap = Bitmap.createBitmap(screen.width, splitRow, Bitmap.Config.RGB_565);
		// RGB_565 has no alpha channel, so the top and bottom bitmaps are opaque.
		Canvas topCanvas = new Canvas(topBitmap);
		topCanvas.drawBitmap(parentBitmap, 0, 0, screen.fillPaint);
		
		// create bottom bitmap
		
		if (splitRow < screen.height) {
			int bottomHeight = screen.height - splitRow;
			bottomBitmap = Bitmap.createBitmap(screen.width, bottomHeight, Bitmap.Config.RGB_565);
			Canvas bottomCanvas = new Canvas(bottomBitmap);
			// Drawing at -splitRow shifts the parent so that its rows below the cut land at the
			// top of the bottom bitmap.
			bottomCanvas.drawBitmap(parentBitmap, 0, -splitRow, screen.fillPaint);
		} else {
			bottomBitmap = null;
		}
		
		// clean
		
		parentBitmap.recycle();
		
	}
	
	/**
	 * Repeats the tile drawable across a screen-sized opaque bitmap so it can be drawn in a single
	 * call; the source bitmap is recycled once drawn.
	 */
	private void createBackgroundTile() {
		Bitmap original = screen.loadBitmap(R.drawable.ruler2_parameters_bg_tile);
		Bitmap tile = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(tile);
		BitmapDrawable d = new BitmapDrawable(screen.activity.getResources(), original);
		d.setBounds(new Rect(0, 0, screen.width, screen.height));
		d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		d.draw(canvas);
		screen.recycleBitmap(original);
		backgroundBitmap = tile;
	}

	/* animations */
	
	void animateIn(float y0) {
		phase = PHASE_START_ANIM;
		animThread = new Thread(new ScrollAnimationStarter(this, y0));
		animThread.start();
	}

	/**
	 * Replaces animThread with a thread that runs AnimatedScrollTask from fromY and hands it
	 * whenDone.
	 */
	private void animate(final float fromY, final Runnable whenDone) {
		animThread = new Thread(
				new AnimatedScrollTask(this, fromY, whenDone)
		);
		animThread.start();
	}
	
	/**
	 * Marks the cancel phase before starting so onStart and onStop know to resume or halt it;
	 * CancelTask runs when the scroll ends.
	 */
	void slideOut(float y0) {
		phase = PHASE_END_ANIM_CANCEL;
		animate(y0, new CancelTask(this));
	}

	/**
	 * Same as slideOut, but marks the select phase and ends with ParametersSelectedTask.
	 */
	void slideIn(float y0) {
		phase = PHASE_END_ANIM_SELECT;
		animate(y0, new ParametersSelectedTask(this));
	}

	/**
	 * Eases topY from y0 toward 1 over a time proportional to the distance left, refreshing the
	 * screen each frame. The do-while draws at least one frame, so y0 = 1 (duration 0) still
	 * refreshes once. In reverse mode topY holds 1 minus the eased value, so it moves from 1 - y0
	 * toward 0.
	 */
	void runAnimation(boolean reverse, float y0, final Runnable whenDone) {
		Easing easing = Easing.CUBIC;
		
		float deltaY = 1 - y0;
		
		long duration = Math.round(DURATION * deltaY);
		long current;
		long start = System.currentTimeMillis();
		do {
			long time = System.currentTimeMillis();
			current = time - start;
			topY = y0 + easing.ease(current, duration, deltaY);
			if (reverse)
				topY = 1 - topY;
			screen.refresh();
			
			// wait for the rest of a 16 ms frame (about 60 fps)
			long time2 = System.currentTimeMillis();
			long timePause = 16 - (time2 - time);
			try {
				Thread.sleep(Math.max(0, timePause));
			} catch (InterruptedException e) {
				// An interrupt ends the animation here, leaving topY at the last frame and
				// skipping whenDone; this is how onStop and onBackPressed halt it.
				return;
			}
		} while (current < duration);

		// finalize animation and launch on complete listener
		
		if (reverse)
			topY = 0;
		else
			topY = 1;
		// topY is first snapped to the exact end value because the last eased frame may stop
		// short. whenDone then runs on this animation thread, not on the UI thread.
		screen.refresh();
		if(whenDone != null)
			whenDone.run();

	}

	void dispatchStateToUi(boolean animate) {
		// View changes must happen on the UI thread, so ShowContainerTask is posted there with the
		// animate flag.
		screen.activity.runOnUiThread(new ShowContainerTask(this, animate));
	}

	/* params editor views and methods*/

	final void inflateViews() {
		// inflate the root view
		rootView = (ViewGroup) screen.activity.getLayoutInflater().inflate(R.layout.ui_ruler2_parameters, null);
		// Finds every widget and wires the navigation and option listeners. The editor state is
		// cleared so that showParameter builds a new editor, and the root view is attached
		// invisible until it is shown.
		titleView = (TextView) rootView.findViewById(R.id.ruler2_parameters_title);
		backView = (TextView) rootView.findViewById(R.id.ruler2_parameters_back);
		forwardView = (TextView) rootView.findViewById(R.id.ruler2_parameters_forward);
		confirmView = (TextView) rootView.findViewById(R.id.ruler2_parameters_confirm);
		nullOptionRow = (TableRow) rootView.findViewById(R.id.ruler2_parameters_tr_option_null);
		nullOptionRadio = (RadioButton) rootView.findViewById(R.id.ruler2_parameters_rb_option_null);
		nullOptionText = (TextView) rootView.findViewById(R.id.ruler2_parameters_tv_option_null);
		variableOptionRow = (TableRow) rootView.findViewById(R.id.ruler2_parameters_tr_option_variable);
		variableOptionRadio = (RadioButton) rootView.findViewById(R.id.ruler2_parameters_rb_option_variable);
		variableSpinner = (Spinner) rootView.findViewById(R.id.ruler2_parameters_sp_option_variable);
		propertyOptionRadio = (RadioButton) rootView.findViewById(R.id.ruler2_parameters_rb_option_property);
		propertyContainer = (ViewGroup) rootView.findViewById(R.id.ruler2_parameters_fl_option_property);
		forwardView.setOnClickListener(new NextParamClickListener(this));
		backView.setOnClickListener(new PrevParamClickListener(this));
		confirmView.setOnClickListener(new ExplorerClickListener(this));
		nullOptionRadio.setOnClickListener(new OptionOneClickListener(this));
		variableOptionRadio.setOnClickListener(new OptionTwoClickListener(this));
		propertyOptionRadio.setOnClickListener(new OptionThreeClickListener(this));
		editor = null;
		editorView = null;
		literalValue = null;
		rootView.setVisibility(View.INVISIBLE);
		screen.onViewAttached(rootView);
		viewsInflated = true;
	}

	/**
	 * Fills the panel for params[index]: the title, the available options, the variable spinner,
	 * the literal editor and the chosen option. Because setOptionChecked saves whatever is
	 * checked, showing a parameter also stores its default choice. The views must be inflated and
	 * index must be within params.
	 */
	@SuppressLint("DefaultLocale")
	void showParameter(int index) {
		// destroy the editor when switching to another parameter
		if (paramIndex != index) {
			if (editor != null)
				destroyEditor();
			currentOptionIndex = -1;
		}
		// select parameter
		paramIndex = index;
		// set title
		String title;
		// A plugin's title comes from its own package; an unresolvable package gives an empty
		// title.
		if(activeModule instanceof PluginModule){
			 title = resolveStringPlugin(params[paramIndex].paramTitleResId, ((PluginModule) activeModule).getTargetPackage());
			 titleView.setText(title != null ? title.toUpperCase() : "");
		}else {
			title = getStringResource(params[paramIndex].paramTitleResId);
			titleView.setText(title.toUpperCase());
		}
		// put options in list and remove all un-available options (null if the parameter is required)
		List<Integer> options = new ArrayList<Integer>();
		// A required parameter cannot be left empty, so the none option is hidden and not offered.
		if (params[paramIndex].required) {
			nullOptionRow.setVisibility(View.GONE);
		} else {
			nullOptionRow.setVisibility(View.VISIBLE);
			
			if(activeModule instanceof PluginModule){
				String nullLabel = resolveStringPlugin(params[paramIndex].paramLabelIfNullResId, ((PluginModule) activeModule).getTargetPackage());
				nullOptionText.setText(nullLabel);
			}else{
				nullOptionText.setText(getStringResource(params[paramIndex].paramLabelIfNullResId));
			}
			
			options.add(OPTION_NULL_VALUE);
		}
		// check if there's a value for this parameter, and select the matching option
		RuleDraft.Parameter parameterValue = null;
		if (parameterValues != null)
			parameterValue = parameterValues.get(params[paramIndex].paramId);
		// build list of previous variables
		List<RuleItem> previousVariables = new ArrayList<RuleItem>();
		RulesEngine engine = RulesEngine.getRulesEngine();
		// Walks earlier parts in order. It collects trigger variables from IF parts flagged as
		// triggers and performer variables from DO parts, keeping only those whose type matches
		// this parameter.
		for (RuleDraft.Part previousPart : getPreviousParts()) {
			if (previousPart instanceof RuleDraft.IFPart) {
				RuleDraft.IFPart ifpart = (RuleDraft.IFPart) previousPart;
				if (ifpart.trigger) {
					String partModuleId = ifpart.module;
					String partComponentId = ifpart.component;
					if (partModuleId != null && partComponentId != null) {
						Trigger trigger = engine.resolveTrigger(partModuleId, partComponentId);
						if (trigger != null) {
							for (ComponentRef trigVariable : trigger.getDeclaredVariables()) {
								if (matchesParameterType(trigVariable,
										params[paramIndex].typeModule,
										params[paramIndex].typeId)) {
									TriggerItem triggerItem = new TriggerItem();
									triggerItem.emitterPartId = previousPart.id;
									triggerItem.module = partModuleId;
									triggerItem.triggerId = partComponentId;
									triggerItem.variable = trigVariable.getId();
									// Removing an earlier entry with the same module, trigger and
									// variable before adding keeps a single entry, taken from the
									// latest part that emits it.
									int tvIndex = -1;
									for ( int i = 0 ; i < previousVariables.size(); i++ )
										if (((TriggerItem) previousVariables.get(i)).module.equals(triggerItem.module) &&
												((TriggerItem) previousVariables.get(i)).triggerId.equals(triggerItem.triggerId) &&
												((TriggerItem) previousVariables.get(i)).variable.equals(triggerItem.variable)) {
											tvIndex = i;
											break;
										}
									if (tvIndex >= 0)
										previousVariables.remove(tvIndex);
									previousVariables.add(triggerItem);
								}
							}
						}
					}
				}
			} else if (previousPart instanceof RuleDraft.DOPart) {
				RuleDraft.DOPart dopart = (RuleDraft.DOPart) previousPart;
				String partModuleId = dopart.module;
				String partComponentId = dopart.component;
				if (partModuleId != null && partComponentId != null) {
					Performer performer = engine.resolvePerformer(partModuleId, partComponentId);
					if (performer != null) {
						for (ComponentRef performerVariable : performer.getDeclaredVariables()) {
							if (matchesParameterType(performerVariable,
									params[paramIndex].typeModule,
									params[paramIndex].typeId)) {
								PerformerItem performerItem = new PerformerItem();
								performerItem.emitterPartId = previousPart.id;
								performerItem.module = partModuleId;
								performerItem.performerId = partComponentId;
								performerItem.variable = performerVariable.getId();
								// Same de-duplication for performers: one entry per module,
								// performer and variable, from the latest emitting part.
								int pvIndex = -1;
								for ( int i = 0 ; i < previousVariables.size(); i++ )
									if (previousVariables.get(i) instanceof PerformerItem && 
											((PerformerItem) previousVariables.get(i)).module.equals(performerItem.module) &&
											((PerformerItem) previousVariables.get(i)).performerId.equals(performerItem.performerId) &&
											((PerformerItem) previousVariables.get(i)).variable.equals(performerItem.variable)) {
										pvIndex = i;
										break;
									}
								if (pvIndex >= 0)
									previousVariables.remove(pvIndex);
								previousVariables.add(performerItem);
							}
						}
					}
				}
			}
		}
		// remove all un-available options (reference if there's no matching value)
		if (previousVariables.size() > 0) {
			// The option is offered only when at least one matching variable exists.
			variableOptionRow.setVisibility(View.VISIBLE);
			RuleItemAdapter adapter = new RuleItemAdapter(this, previousVariables);
			variableSpinner.setAdapter(adapter);
			// A stored reference re-selects the entry with the same emitter part id and variable
			// name; if none matches, the spinner keeps its default selection.
			if (parameterValue != null && parameterValue instanceof RuleDraft.ReferenceParameter) {
				RuleDraft.ReferenceParameter vparval = (RuleDraft.ReferenceParameter) parameterValue;
				int sz = previousVariables.size();
				for (int i = 0; i < sz; i++) {
					RuleItem pvitem = previousVariables.get(i);
					if (vparval.varEmitterPartId != null && vparval.varName != null &&
							vparval.varEmitterPartId.equals(pvitem.emitterPartId) &&
							vparval.varName.equals(pvitem.variable)) {
						variableSpinner.setSelection(i);
						break;
					}
				}
			}
			variableSpinner.setOnItemSelectedListener(new ReferenceSpinnerListener(this, previousVariables));
			options.add(OPTION_REFERENCE);
		} else {
			variableOptionRow.setVisibility(View.GONE);
		}
		// resolve the value type of the parameter
		ValueCodec codec = engine.resolveValueType(params[paramIndex].typeModule, params[paramIndex].typeId);		
		// create the editor if it doesn't exists
		ParameterValueListener listener = new ParameterValueListener(this);
		// A new editor is initialised with the decoded literal. A decode failure leaves data null
		// but still keeps the raw bytes in literalValue, so the stored value survives even when it
		// cannot be shown.
		if (editor == null) {
			editor = component.ui_createEditorForParameter(params[paramIndex].paramId);
			
			editor.setContext(screen.activity);
			editor.setUIBridge(listener);
			
			Object data = null;
			literalValue = null;
			if (parameterValue != null && parameterValue instanceof RuleDraft.LiteralParameter) {
				RuleDraft.LiteralParameter valparval = (RuleDraft.LiteralParameter) parameterValue;
				try {
					data = codec.decode(valparval.parValue);
				} catch (Exception e) { }
				literalValue = valparval.parValue;
			}
			editorView = editor.init(data);
			editorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// The editor outlives releaseViews, so only its bridge is renewed and its existing
			// view is re-added below.
			editor.setUIBridge(listener);
		}
		// attach the editor view to the panel
		propertyContainer.addView(editorView);
		// The literal option is always offered.
		options.add(OPTION_LITERAL_VALUE);
		// manage display of options based on how many are available
		if (options.size() == 1) {
			// With only the literal option there is nothing to choose between, so its radio is
			// hidden.
			propertyOptionRadio.setVisibility(View.GONE);
		} else {
			propertyOptionRadio.setVisibility(View.VISIBLE);
		}
		// select the exact option for this parameter (if the option has not been changed previously)
		if (currentOptionIndex < 1) {
			// The default is chosen in this order: a stored reference if variables exist; none
			// when nothing is stored and the parameter is optional; a variable when no literal is
			// stored and the spinner has a selection; otherwise the literal. E.g. a required
			// parameter with no stored value and one matching variable gets the reference.
			if (parameterValue != null &&	parameterValue instanceof RuleDraft.ReferenceParameter &&
					options.contains(OPTION_REFERENCE))
				currentOptionIndex = OPTION_REFERENCE;
			else if (parameterValue == null && options.contains(OPTION_NULL_VALUE))
				currentOptionIndex = OPTION_NULL_VALUE;
			else if (literalValue == null && variableSpinner.getSelectedItem() != null)
				currentOptionIndex = OPTION_REFERENCE;
			else
				currentOptionIndex = OPTION_LITERAL_VALUE;
		}
		// All three options are set explicitly, so exactly one radio ends up checked; the call
		// with true also saves that choice.
		setOptionChecked(OPTION_NULL_VALUE, currentOptionIndex == OPTION_NULL_VALUE);
		setOptionChecked(OPTION_REFERENCE, currentOptionIndex == OPTION_REFERENCE);
		setOptionChecked(OPTION_LITERAL_VALUE, currentOptionIndex == OPTION_LITERAL_VALUE);
		// update the navigation buttons
		updateNavigation();
		// forward pending activity result
		if (pendingResult != null && editor != null) {
			// Handed over only now that the editor exists; the field is cleared first so the
			// result is delivered once.
			int requestCode = pendingResult.getRequestCode();
			int resultCode = pendingResult.getResultCode();
			Intent data = pendingResult.getData();
			pendingResult = null;
			editor.onActivityResult(requestCode, resultCode, data);
		}
		// notify on resume to editor
		editor.onResume();
	}
	
	/**
	 * The editor view is removed from the container so it can be re-added to a newly inflated one;
	 * the editor itself is kept. Clearing viewsInflated makes onActivityResult queue results until
	 * the next inflate.
	 */
	final void releaseViews() {
		propertyContainer.removeAllViews();
		screen.onViewAttached(null);
		rootView = null;
		titleView = null;
		confirmView = null;
		forwardView = null;
		confirmView = null;
		nullOptionRow = null;
		nullOptionRadio = null;
		nullOptionText = null;
		variableOptionRow = null;
		variableOptionRadio = null;
		variableSpinner = null;
		propertyOptionRadio = null;
		propertyContainer = null;
		viewsInflated = false;
	}

	/**
	 * Animates the widgets out and runs the given action when the
	 * animation ends.
	 */
	private void animateWidgetsOut(Runnable whenDone) {
		// ContainerHideListener receives whenDone; the back path passes a reset task and
		// confirmSelection passes a confirm task.
		Animation endAnim = AnimationUtils.loadAnimation(
				screen.activity, R.anim.ui_ruler2_widgets_out);
		endAnim.setAnimationListener(
				new ContainerHideListener(this, whenDone));
		rootView.startAnimation(endAnim);
	}

	final void confirmSelection() {
		// Called by the touch handler on a tap in the wheel strip; ConfirmSelectionTask runs only
		// after the widgets have animated out.
		animateWidgetsOut(new ConfirmSelectionTask(this));
	}

	/**
	 * Put a parameter value in the map.
	 * @param parameterId the parameter id
	 * @param parameter the parameter value
	 */
	void putParameterValue(String parameterId, RuleDraft.Parameter parameter) {
		// A null map means no values, so the map is created on the first put.
		if (parameterValues == null)
			parameterValues = new HashMap<String, RuleDraft.Parameter>();
		parameterValues.put(parameterId, parameter);
	}

	/**
	 * Remove a parameter value from the map.
	 * @param parameterId the parameter id
	 */
	void removeParameterValue(String parameterId) {
		if (parameterValues != null) {
			parameterValues.remove(parameterId);
			// An emptied map becomes null, a state that putParameterValue and allRequiredSet both
			// handle.
			if (parameterValues.size() == 0)
				parameterValues = null;
		}
	}

	// destroy the content of a parameter editor
	private void destroyEditor() {
		// detach editor view from the container
		if (propertyContainer != null)
			propertyContainer.removeAllViews();
		// The spinner's adapter and listener hold the old parameter's variables, so they are
		// cleared along with the editor.
		if (variableSpinner != null) {
			variableSpinner.setAdapter(null);
			variableSpinner.setOnItemSelectedListener(null);
		}
		// destroy the editor
		if (editor != null) {
			editor.destroy();
			editor = null;
			editorView = null;
		}
		literalValue = null;
	}

	// select an option
	void setOptionChecked(int option, boolean checked) {
		// Updates one radio. When it is being checked, it also writes the value for the current
		// parameter: none removes the entry, reference stores the selected item's emitter part and
		// variable, and literal stores literalValue or removes the entry when there is none.
		switch (option) {
		case OPTION_NULL_VALUE:
			nullOptionRadio.setChecked(checked);
			if (checked)
				removeParameterValue(params[paramIndex].paramId);
			break;
		case OPTION_REFERENCE:
			variableOptionRadio.setChecked(checked);
			// The spinner accepts input only while the reference option is selected.
			variableSpinner.setEnabled(checked);
			if (checked) {
				// save reference
				RuleItem item = (RuleItem) variableSpinner.getSelectedItem();
				RuleDraft.ReferenceParameter parval = new RuleDraft.ReferenceParameter();
				parval.varEmitterPartId = item.emitterPartId;
				parval.varName = item.variable;
				putParameterValue(params[paramIndex].paramId, parval);
			}
			break;
		case OPTION_LITERAL_VALUE:
			propertyOptionRadio.setChecked(checked);
			// The editor accepts input only while the literal option is selected.
			editor.setEnabled(checked);
			if (checked) {
				// save literal value
				if (literalValue != null) {
					RuleDraft.LiteralParameter parval = new RuleDraft.LiteralParameter();
					parval.parTypeModuleId = params[paramIndex].typeModule;
					parval.parTypeId = params[paramIndex].typeId;
					parval.parValue = literalValue;
					putParameterValue(params[paramIndex].paramId, parval);
				} else {
					removeParameterValue(params[paramIndex].paramId);
				}
			}
			break;
		}
	}

	// update the navigation buttons
	final void updateNavigation() {
		// With no parameters only confirm can show. While the literal option is selected without a
		// value, all three buttons are hidden, so nobody moves on with an empty literal. Otherwise
		// back and forward depend on position, and confirm needs every required parameter to have
		// a value.
		if (params.length == 0) {
			setBackVisible(false);
			setForwardVisible(false);
			setConfirmVisible(true);
		} else if (currentOptionIndex == OPTION_LITERAL_VALUE && literalValue == null) {
			setBackVisible(false);
			setForwardVisible(false);
			setConfirmVisible(false);
		} else {
			setBackVisible(true);
			setForwardVisible(true);
			setConfirmVisible(allRequiredSet());
		}
	}

	private void setBackVisible(boolean canGoBack) {
		// The first parameter never shows back, whatever the caller asks.
		if (paramIndex <= 0) {
			backView.setVisibility(View.GONE);
			return;
		}
		if (canGoBack) {
			backView.setVisibility(View.VISIBLE);
		} else {
			backView.setVisibility(View.GONE);
		}
	}

	private void setForwardVisible(boolean canGoForward) {
		// The last parameter never shows forward; e.g. with three parameters, index 2 hides it.
		if (paramIndex == params.length - 1) {
			forwardView.setVisibility(View.GONE);
			return;
		}
		if (canGoForward) {
			forwardView.setVisibility(View.VISIBLE);
		} else {
			forwardView.setVisibility(View.GONE);
		}
	}

	private void setConfirmVisible(boolean canConfirm) {
		// Confirm appears only on the last parameter; e.g. with three parameters at index 1, back
		// and forward show and confirm does not. With zero parameters, index 0 is not below -1, so
		// confirm can show.
		if (paramIndex < params.length - 1) {
			confirmView.setVisibility(View.GONE);
			return;
		}
		if (canConfirm) {
			confirmView.setVisibility(View.VISIBLE);
		} else {
			confirmView.setVisibility(View.GONE);
		}
	}

	private boolean allRequiredSet() {
		if (params.length == 0)
			return true;
		// A required parameter counts as unset when the map is null or holds no entry for its id.
		for (int i = 0; i < params.length; i++)
			if (params[i].required && (parameterValues == null ||
					parameterValues.get(params[i].paramId) == null))
				return false;
		return true;
	}

	// utility resource-related methods

	String getStringResource(int resourceId) {
		return screen.activity.getString(resourceId);
	}
	
	public	String resolveStringPlugin(int resId ,String packageName)
	{
		// Reads a string from another installed package's resources; returns null when that
		// package is not found, which callers must handle.
		PackageManager packageManager = screen.activity.getPackageManager();

		Resources res = null;
		try {
			res = packageManager.getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return res.getString(resId);
	}
	// utility methods

	private boolean matchesParameterType(ComponentRef compref,
			String paramTypeModuleId, String paramTypeId) {
		// A CORE STRING parameter accepts a variable of any type; otherwise both the type module
		// and the type id must match exactly.
		if (paramTypeModuleId.equals("CORE") &&
				paramTypeId.equals("STRING")) {
			return true;
		}
		return compref.getTypeModule().equals(paramTypeModuleId) &&
				compref.getTypeId().equals(paramTypeId);
	}

}
