package com.solbenia.ui.ruler2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solbenia.SolbeniaApplication;
import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.commons.util.StringUtils;
import com.solbenia.ruledef.v10.RuleDefinition;
import com.solbenia.sdk.engine.UI_ModuleCategory;
import com.solbenia.sdk.storage.rule.RuleStorageException;
import com.solbenia.sdk.storage.rule.StoredRule;
import com.solbenia.sdk.sync.SyncEvent;
import com.solbenia.sdk.sync.SyncManager;
import com.solbenia.sdk.sync.SyncState;
import com.solbenia.ui.SolbeniaActivity;
import com.solbenia.ui.controls.RuleSummary;
import com.solbenia.ui.controls.image.ColorFilteredImageView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Create or edit rule activity.
 */
public class Ruler2Activity extends SolbeniaActivity implements SurfaceHolder.Callback {

    /** The categories. */
    private static final String[] categories = new String[] {
        UI_ModuleCategory.SYSTEM_FEATURES.name(),
        UI_ModuleCategory.THIRD_PARTY_APPLICATIONS.name(),
        UI_ModuleCategory.OBJECTS.name(),
        UI_ModuleCategory.PACKS.name(),
        UI_ModuleCategory.FILES.name()
    };
    
    /** The category. */
    protected static String category = UI_ModuleCategory.SYSTEM_FEATURES.name();
    /** The rule draft. */
    public RuleDraft draft;

    /** The stored rule. */
    StoredRule storedRule;
    
    /** The activity's layout*/
    protected ViewGroup contentLayer;
    
    /** The ruler surface view. */
    private SurfaceView surfaceView;
    
    /** The surface holder. */
    SurfaceHolder surfaceHolder;
    
    /** The view initialized flag. */
    private boolean surfaceReady;
    
    /** The handler stack. */
    ArrayList<Ruler2Activity$HandlerStackEntry> handlerStack;
    
    /** The current handler, the last element of the stack. */
    volatile RulerHandler currentHandler;
    
    /** The transition task. */
    AsyncTask<Void, Void, Void> transitionTask;
    
    /** The transition running flag. */
    volatile boolean transitioning;
    
    /** The category selection views. */
    ColorFilteredImageView[] categoryViews;
    
    /** The renderer. */
    RulerWidget renderer;
    
    /** Set once the instance state was saved; keeps the current handler from being destroyed. */
    private boolean savingState;
    
    /** The pending result. */
    private ActivityResultHolder pendingResult;
    
    /** The category navigation bar. */
    protected static LinearLayout navigationBar;
    
    /** The rule summary. */
    protected static RuleSummary ruleSummary;
    
    /** The current rule type tab. */
    String ruleType = "IF";

    // bridges used by the handler and listener classes of this package

    static Map<String, RuleDraft.Parameter> copyPartParameters(RuleDraft.Part part) {
        // Returns a new map holding the same parameter objects as the part. An edit explorer can
        // then change the map without touching the part until the map is assigned back. The map is
        // empty when the part has no parameters or a null map.
        return copyParameters(part);
    }

    /**
     * Pops `steps` handlers and transitions to the one below them. A count larger than the stack
     * is clamped to the stack size.
     */
    static void popHandlers(Ruler2Activity activity, int steps) {
        activity.popHandlers(steps);
    }

    /**
     * Pushes newHandler first, then removes up to `steps` entries below it. The pushed handler is
     * never removed.
     */
    static void replaceHandlers(Ruler2Activity activity, int steps, RulerHandler newHandler) {
        activity.replaceHandlersFrom(steps, newHandler);
    }

    /**
     * Deletes without asking. With cascade, every later if part is dropped as well.
     */
    static void deleteIfPart(Ruler2Activity activity, int index, boolean cascade) {
        activity.removeIfPart(index, cascade);
    }

    /**
     * With replace, the current handler is destroyed and popped before the push, so the stack size
     * stays the same. Always uses a fade transition.
     */
    static void pushHandler(Ruler2Activity activity, RulerHandler newHandler, boolean replace) {
        activity.switchHandler(newHandler, replace);
    }

    /**
     * May only show a refusal or confirmation dialog instead of deleting right away.
     */
    static void deletePart(Ruler2Activity activity, boolean eventPart, int index, boolean cascade) {
        activity.confirmDeletePart(eventPart, index, cascade);
    }

    /**
     * Complete means every required declared parameter has a non-null value.
     */
    static boolean checkDoPartComplete(Context context, RuleDraft.DOPart part) {
        return isDoPartComplete(context, part);
    }

    static boolean checkIfPartComplete(Context context, RuleDraft.IFPart part) {
        return isIfPartComplete(context, part);
    }

    /**
     * Returns false without forwarding while a transition runs or the handler is not started.
     */
    static boolean handleTouch(Ruler2Activity activity, MotionEvent event) {
        return activity.dispatchTouch(event);
    }

    static void deleteDoPart(Ruler2Activity activity, int index, boolean cascade) {
        activity.removeDoPart(index, cascade);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below.
        setContentView(R.layout.ui_ruler2_rule_creation);
        
        // add up navigation as there is no parent
        getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        
        applyActionBarElevation();
        
        // pre-init values
        savingState = false;
        // savingState must start false so onDestroy destroys the handler unless the state was
        // saved in between.
        pendingResult = null;
        surfaceReady = false;
        storedRule = null;
        currentHandler = null;
        transitionTask = null;
        transitioning = false;

        // resolve provided bundle to rule draft
        if (savedInstanceState != null) {
            // restore instance
            draft = (RuleDraft) savedInstanceState.getSerializable("draft");
            // Restored handlers come back as serialized. surfaceChanged shares the new renderer
            // with them and creates any that are not created.
            handlerStack = (ArrayList<Ruler2Activity$HandlerStackEntry>) savedInstanceState.getBundle("handlersBundle").getSerializable("handlers");
            storedRule = (StoredRule) savedInstanceState.getSerializable("rule");
            // A restored draft with no valid title keeps the default activity title.
            if (StringUtils.validString(draft.title)) {
                setTitle(draft.title);
            }
        } else {
            // new instance
            handlerStack = new ArrayList<Ruler2Activity$HandlerStackEntry>();
            // A "rule" extra means an existing rule is edited; without it a new rule is created.
            storedRule = (StoredRule) getIntent().getSerializableExtra("rule");
            if (storedRule != null) {
                // edit existing rule
                final RuleDefinition definition = loadDefinition(storedRule);
                // The activity closes if the definition cannot be loaded. The renderer is then
                // never created, which onDestroy checks.
                if (definition == null) {
                    Toast.makeText(this, R.string.rule_error_cant_load, Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                draft = RuleDraft.fromDefinition(definition, storedRule.getTags().toArray(new String[0]));
                // determine next state
                SyncState nextState = SyncManager.getInstance().getNextState(storedRule, SyncEvent.BEGIN_RULE_EDITING);
                // The sync state is advanced for editing before the user changes anything.
                draft.synchronization = nextState.getValue();
                // Hidden parts are removed only when a rule is first loaded; a restored draft
                // skips this.
                RuleDraftFilter.removeHiddenParts(draft);
                // get title from definitions
                setTitle(definition.getTitle());

            } else {
                // new rule
                draft = new RuleDraft();
                // storedRule is always null in this branch.
                SyncState nextState = SyncManager.getInstance().getNextState(storedRule, SyncEvent.BEGIN_RULE_CREATION);
                draft.synchronization = nextState.getValue();
            }
        }
        
        // rule summary init
        ruleSummary = (RuleSummary) findViewById(R.id.ruler2_rule_summary);
        // ruleSummary is static; each onCreate rebinds it to this activity's view, and the
        // handlers reach it through the class.
        ruleSummary.setCreationTypeSummary(new TabChangeListener(this));
        ruleSummary.setOnItemClickListener(new ComponentSelectionListener(this));
        // show the parts of an edited or restored draft in the strip
        if (draft.ifParts.size() + draft.doParts.size() > 0) {
            refreshDraftUi();
        }

        // pre-init view callbacks
        renderer = new RulerViewCallbacks(this);
        // The renderer carries the activity, draft and stored rule to every handler through
        // share().
        renderer.activity = this;
        renderer.draft = draft;
        renderer.rule = storedRule;

        // add surface rendering callback
        surfaceView = (SurfaceView) findViewById(R.id.ruler);
        // On top with a transparent format, the unpainted pixels of the surface let the layout
        // behind it show through.
        surfaceView.setZOrderOnTop(true);
        surfaceHolder = surfaceView.getHolder();
        // Nothing is drawn until surfaceChanged, where the surface size is known.
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(android.graphics.PixelFormat.TRANSPARENT);
        
        // Touches go through dispatchTouch, which drops them during transitions.
        surfaceView.setOnTouchListener(new RulerTouchListener(this));
        
        // add custom content view
        contentLayer = new FrameLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(contentLayer, params);

        // init category views
        initCategoryViews();
    }
    
    /**
     * returns a rule definition derived from the given stored definition.
     * 
     * @param storedRule the stored rule
     * @return the rule definition
     */
    private RuleDefinition loadDefinition(StoredRule storedRule) {
        // Returns null after logging if storage fails; the caller then finishes.
        RuleDefinition definition = null;
        try {
            definition = storedRule.getDefinition(this);
        } catch (RuleStorageException e) {
            SolbeniaLog.error("Storage", "unable to load rule definition "+storedRule.getRuleId());
        }
        return definition;
    }
    
    /**
     * Inits the views displaying category selection and binding click listeners.
     */
    private void initCategoryViews() {
        navigationBar = (LinearLayout) findViewById(R.id.ui_ruler_navigation_category);

        // The order must match the categories array: view i is bound to categories[i] and index i.
        categoryViews = new ColorFilteredImageView[] {
                (ColorFilteredImageView) findViewById(R.id.ui_ruler_category_system),
                (ColorFilteredImageView) findViewById(R.id.ui_ruler_category_apps),
                (ColorFilteredImageView) findViewById(R.id.ui_ruler_category_objects),
                (ColorFilteredImageView) findViewById(R.id.ui_ruler_category_plugins),
                (ColorFilteredImageView) findViewById(R.id.ui_ruler_category_data)
        };

        // switch explorers to selected category
        for (int i = 0; i < categoryViews.length; i++) {
            // This local shadows the static category field.
            final String category = categories[i];
            categoryViews[i].setOnClickListener(new ModuleSelectClickListener(this, category, i));
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up asks for the same confirmation as back at the stack root; super is still
                // called.
                confirmExit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        // Before the surface is ready, surfaceChanged sets the handler up instead. Afterwards this
        // restarts what onPause stopped: enable, then start, the reverse of onPause.
        if (surfaceReady && currentHandler != null) {
            if (!currentHandler.isEnabled()) {
                currentHandler.enable();
            }
            if (!currentHandler.isStarted()) {
                currentHandler.start();
            }
        }

        // send tracking information
        Tracker tracker = SolbeniaApplication.getTracker();
        tracker.setScreenName(getString(R.string.activity_create_rule));
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // stop animation if transitioning
        if (transitioning && transitionTask != null) {
            // get is bounded to one second, and any exception from it, including the cancellation
            // one, is ignored.
            transitionTask.cancel(true);
            try {
                transitionTask.get(1000, TimeUnit.MILLISECONDS);
            } catch (Throwable ignored) { }
            // Cleared so redraws and touches are accepted again.
            transitioning = false;
            transitionTask = null;
        }

        // stop and disable the current handler
        if (currentHandler != null) {
            // Stop comes before disable, the reverse of onResume.
            if (currentHandler.isStarted()) {
                currentHandler.stop();
            }
            if (currentHandler.isEnabled()) {
                currentHandler.disable();
            }
        }
        
        System.gc();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (currentHandler != null) {
            // Once the state has been saved, the handler is part of the serialized stack and is
            // restored later, so it is not destroyed.
            if (!savingState && currentHandler.isCreated()) {
                currentHandler.destroy();
            }
            currentHandler = null;
        }

        // the renderer is missing when onCreate finished early
        if (renderer != null) {
            // Releases the scaled wheel bitmap made in surfaceChanged.
            renderer.recycleBitmap(renderer.wheelBitmap);
            renderer = null;
        }
        
        // explicitly call garbage collector
        System.gc();
    }
    
    @Override
    public void onBackPressed() {
        // A running transition is aborted first, so the handler logic below starts from a settled
        // state.
        if (transitioning && transitionTask != null) {
            // abort a running transition
            transitionTask.cancel(true);
            try {
                transitionTask.get(1000, TimeUnit.MILLISECONDS);
            } catch (Throwable ignored) { }
            transitioning = false;
            transitionTask = null;
        }

        if (currentHandler != null) {
            // intercept normal back behaviour
            boolean handled = currentHandler.onBackPressed();
            if (handled) {
                return;
            }
            
            // confirm exit at root item or move one handler back
            if (handlerStack.size() == 1) {
                confirmExit();
            } else {
                popHandlers(1);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("draft", draft);
        Bundle handlersBundle = new Bundle();
        handlersBundle.putSerializable("handlers", handlerStack);
        outState.putBundle("handlersBundle", handlersBundle);
        outState.putSerializable("rule", storedRule);
        // Set only after the stack is written; onDestroy reads it.
        savingState = true;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1004 is the request code RuleExplorer_DO uses for SaveRuleActivity. A saved rule closes
        // this activity and passes the data on. A non-OK 1004 result is dropped.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            // rule saved
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 0) {
            // Results with request code 0 belong to the current handler. Before the surface is
            // ready no handler exists, so one result is held for surfaceChanged; a later one
            // replaces it.
            if (surfaceReady) {
                // forward result immediately
                if (currentHandler != null) {
                    currentHandler.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                // store result for later
                pendingResult = new ActivityResultHolder(resultCode, requestCode, data);
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // ruler is drawn after the surface changed
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder holder, 
            int format, 
            int width, int height) {
        // One-time setup. Later size changes are ignored until surfaceDestroyed clears the flag,
        // after which the whole setup runs again.
        if (!surfaceReady) {
            surfaceReady = true;

            // init onetime fields
            renderer.width = width;
            renderer.height = height;

            // determine rendering styles from aspect ratio
            if (renderer.width > renderer.height) {
                renderer.landscape = true;
            } else {
                renderer.landscape = false;
            }
            
            // setup coordinates
            renderer.centerX = renderer.width / (float) 2;
            renderer.centerY = renderer.height / (float) 2;

            // determine display scale
            Bitmap source = renderer.loadBitmap(R.drawable.ruler2_wheel);
            // The scale is the smaller of the two size ratios, so the wheel fits the surface. For
            // example, 1080x1920 with a 540x600 wheel gives ratios 2.0 and 3.2, so the scale is
            // 2.0.
            if (renderer.landscape) {
                float resourceHeight = (float) source.getHeight();
                float deltaHeight = (float) renderer.height / resourceHeight;
                float resourceWidth = (float) source.getWidth();
                float deltaWidth = (float) renderer.width / resourceWidth;
                renderer.scale = Math.min(deltaHeight, deltaWidth);
            } else {
                float resourceWidth = (float) source.getWidth();
                float deltaWidth = (float) renderer.width / resourceWidth;
                float resourceHeight = (float) source.getHeight();
                float deltaHeight = (float) renderer.height / resourceHeight;
                renderer.scale = Math.min(deltaWidth, deltaHeight);
            }

            // scale image
            renderer.wheelBitmap = renderer.scaleBitmap(source, renderer.scale, true);

            // origin of the wheel and its anchor point
            renderer.origin = new float[] {
                    (renderer.width - renderer.wheelBitmap.getWidth()) / 2.0F,
                    (renderer.height - renderer.wheelBitmap.getHeight()) / 2.0F
            };
            // origin centres the scaled wheel. wheelCenter is a point half its width across and a
            // fixed fraction of its height down from that origin. For example, a 1080-wide surface
            // and wheel give origin x 0 and point x 540.
            renderer.wheelCenter = new float[] {
                    renderer.origin[0] + renderer.wheelBitmap.getWidth() * 0.5F,
                    renderer.origin[1] + renderer.wheelBitmap.getHeight() * 0.6578171F
            };

            // create rendering objects
            Paint iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
            iconPaint.setFilterBitmap(true);
            iconPaint.setDither(true);
            renderer.fillPaint = iconPaint;
            Paint fontPaint = new Paint();
            fontPaint.setAntiAlias(true);
            fontPaint.setDither(true);
            fontPaint.setColor(0xFFFFFFFF);
            fontPaint.setShadowLayer(4, 2, 2, 0xFF000000);
            fontPaint.setTextAlign(Paint.Align.CENTER);
            fontPaint.setFakeBoldText(true);
            // The text size is 3.2% of the wheel height, for example 32 px for a 1000 px wheel.
            fontPaint.setTextSize(renderer.wheelBitmap.getHeight() * 0.032F);
            renderer.textPaint = fontPaint;
            Paint overhangPaint =  new Paint();
            overhangPaint.setAntiAlias(true);
            overhangPaint.setFilterBitmap(true);
            overhangPaint.setDither(true);
            overhangPaint.setColor(0xCC969696);
            overhangPaint.setStyle(Paint.Style.STROKE);
            // The stroke is 1.25% of the surface height, for example 24 px at 1920.
            overhangPaint.setStrokeWidth(renderer.height * 0.0125F);
            renderer.strokePaint = overhangPaint;

            // init the first handler if stack is empty (when restoring all are loaded)
            if (handlerStack.size() == 0) {
                Ruler2Activity$HandlerStackEntry entry = new Ruler2Activity$HandlerStackEntry();
                if (draft.ifParts.size() == 0) {
                    entry.handler = new Ruler2Activity$ModuleExplorer_IF(UI_ModuleCategory.SYSTEM_FEATURES.name());
                } else {
                    entry.handler = new Ruler2Activity$RuleExplorer_IF();
                }
                handlerStack.add(entry);
            }

            // share and create all handlers of the stack
            for (Ruler2Activity$HandlerStackEntry entry : handlerStack) {
                // Every entry, not only the top one, gets the renderer and is created, so popping
                // back finds each handler ready.
                entry.handler.share(renderer);
                if (!entry.handler.isCreated()) {
                    entry.handler.create();
                }
            }
            // The top of the stack is always the current handler.
            currentHandler = handlerStack.get(handlerStack.size() - 1).handler;

            // enable and draw current handler
            currentHandler.enable();
            redrawCurrentHandler();

            currentHandler.start();
            
            // unpack pending result if any
            if (pendingResult != null) {
                // Delivered only after the handler exists and is started.
                currentHandler.onActivityResult(pendingResult.getRequestCode(), pendingResult.getResultCode(), pendingResult.getData());
                pendingResult = null;
            }

            updateNavigationVisibility(currentHandler);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next surfaceChanged reruns the full setup.
        surfaceReady = false;
    }

    /**
     * passes the touch event on to the current handler.
     * 
     * @param aeEvent the touch event
     * @return true if not transitioning, current handler not null, started and its onTouchEvent returns true
     */
    private boolean dispatchTouch(MotionEvent aeEvent) {
        boolean result = false;

        // Touches are dropped during transitions so they cannot reach a handler being swapped.
        if (!transitioning && currentHandler != null && currentHandler.isStarted()) {
            result = currentHandler.onTouchEvent(aeEvent);
        }

        return result;
    }
    
    /**
     * redraws the current handler.
     */
    final void redrawCurrentHandler() {
        // The transition task draws the surface while transitioning, so no redraw competes with
        // its frames.
        if (transitioning) {
            // ignore redraw while transitioning
            return;
        }
        try {
            // Any failure, including an unavailable surface, is swallowed and the frame is
            // skipped.
            Canvas canvas = surfaceHolder.lockCanvas();
            // currentHandler is volatile and can be nulled on another path, so it is read once.
            final RulerHandler handlerToRefresh = currentHandler; 
            if (handlerToRefresh != null) {
                handlerToRefresh.render(canvas);
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Throwable ignored) { }
    }

    /**
     * Pushes the new handler on the stack and transitions to it.
     * 
     * @param newHandler the new handler
     * @param popCurrent true if the current handler should be removed
     * @param direction the direction, null for a fade transition
     */
    private void switchHandler(RulerHandler newHandler, boolean popCurrent, Ruler2Activity$Direction direction) {
        // Snapshot of the outgoing screen. It stays blank when there is no current handler or it
        // is not enabled.
        Bitmap old = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888);
        // When popping, this is replaced by the popped entry, so the new handler inherits that
        // entry's transitionDirection.
        Ruler2Activity$HandlerStackEntry toStore = new Ruler2Activity$HandlerStackEntry();
        // disable current
        if (currentHandler != null) {
            if (currentHandler.isStarted()) {
                // Stopped before its snapshot is rendered.
                currentHandler.stop();
            }
            if (currentHandler.isEnabled()) {
                // store current condition in bitmap
                Canvas oldCanvas = new Canvas(old);
                currentHandler.render(oldCanvas);

                // stop viewing current
                currentHandler.disable();
            }
            if (popCurrent) {
                // remove top stack if replace flag
                if (currentHandler.isCreated()) {
                    currentHandler.destroy();
                }
                currentHandler = null;
                // Together with the add below, the stack size stays the same when popping.
                toStore = handlerStack.remove(handlerStack.size()-1);
            } else {
                // set direction on current handler
                Ruler2Activity$HandlerStackEntry topEntry = handlerStack.get(handlerStack.size() - 1);
                // The direction is kept on the entry being left, so popping back slides the
                // inverse way.
                topEntry.transitionDirection = direction;
            }
        }
        // create and enable new
        newHandler.share(renderer);
        // Always created here, unlike surfaceChanged, which checks isCreated first.
        newHandler.create();
        newHandler.enable();

        // render newly activated handler as new element
        Bitmap newb = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888);
        Canvas ncanvas = new Canvas(newb);
        newHandler.render(ncanvas);
        
        // store new handler in stack
        toStore.handler = newHandler;
        handlerStack.add(toStore);
        
        // The animation runs as a task; the runnable is handed the new handler.
        if (direction != null) {
            startDirectionalTransition(
                    old, 
                    newb, 
                    direction, 
                    new UpdateHandlerRunnable(this, newHandler));
        } else {
            startFadeTransition(
                    old, 
                    newb, 
                    new RefreshHandlerRunnable(this, newHandler));
        }
        
        // show navigation if not in config or edit
        updateNavigationVisibility(newHandler);
    }

    /**
     * Pushes the new handler on the stack with a fade transition.
     *
     * @param newHandler the new handler
     * @param replace true if the current handler should be removed
     */
    private void switchHandler(
            RulerHandler newHandler, 
            boolean replace) {
        switchHandler(newHandler, replace, null);
    }

    /**
     * Removes the given number of handlers from the stack and transitions back to the handler below.
     * 
     * @param steps the steps
     */
    private void popHandlers(int steps) {
        final int size = handlerStack.size();
        // For example, size 3 with steps 5 removes all three, and no handler is enabled
        // afterwards.
        if (steps > size) {
            steps = size;
        }
        Bitmap left = null;
        if (currentHandler != null) {
            // disable current
            if (currentHandler.isStarted()) {
                currentHandler.stop();
            }
            // A snapshot is taken only when a handler remains to transition to.
            if (size > steps) {
                left = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888);
                if (currentHandler.isEnabled()) {
                    // store current condition in bitmap
                    Canvas canvasCurrent = new Canvas(left);
                    currentHandler.render(canvasCurrent);
                    // stop viewing current
                    currentHandler.disable();
                }
            }

            currentHandler = null;
            // remove and destroy the popped handlers
            final int highest = size - 1;
            // Removes from the top down. For example, size 5 and steps 2 removes indices 4 and 3,
            // and index 2 becomes the target.
            for (int i = 0; i < steps; i++) {
                Ruler2Activity$HandlerStackEntry removed = handlerStack.remove(highest - i);
                RulerHandler toDestroy = removed.handler;
                if (toDestroy.isCreated()) {
                    toDestroy.destroy();
                }
            }
        }
        
        // enable the handler below the removed ones
        if (size > steps) {
            Bitmap right = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888);
            final int index = size - steps - 1; 
            RulerHandler newHandler = handlerStack.get(index).handler;

            // Only a single-step return to a module explorer restarts the summary refresh.
            if (steps == 1 && newHandler instanceof ModuleExplorer) {
                ruleSummary.onStartRefresh();
            }
            
            newHandler.enable();
            Canvas rightCanvas = new Canvas(right);
            newHandler.render(rightCanvas);
            
            // transition in the inverse of the stored direction
            final Ruler2Activity$Direction direction = handlerStack.get(index).transitionDirection;
            if (direction != null) {
                startDirectionalTransition(
                        left, 
                        right, 
                        Ruler2Activity$Direction.getInverse(direction), 
                        new ApplyHandlerRunnable(this, newHandler));
            } else {
                startFadeTransition(
                        left, 
                        right, 
                        new SwapHandlerRunnable(this, newHandler));
            }

            // show navigation if not in config or edit
            updateNavigationVisibility(newHandler);
        }
    }

    /**
     * Update navigation visibility depending on handler type.
     * 
     * @param newHandler the handler
     */
    private void updateNavigationVisibility(RulerHandler newHandler) {
        // The category bar is hidden in rule, parameter and component explorers and shown for
        // every other handler.
        if (newHandler instanceof RuleExplorer
                || newHandler instanceof ParametersExplorer 
                || newHandler instanceof ComponentExplorer) {
            navigationBar.setVisibility(View.GONE);
        } else {
            // show navigation if not in config or edit
            navigationBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the new handler and removes the given number of handlers below it.
     * 
     * @param steps the number of handlers to remove
     * @param newHandler the handler to push
     * @param direction the direction, null for a fade transition
     */
    private void replaceHandlersFrom(
            int steps, 
            RulerHandler newHandler, 
            Ruler2Activity$Direction direction) {
        // The old top index is captured before the push. Removal walks down from there, below the
        // new top. For example, [A,B,C,D] with steps 3 and new E gives [A,E]. Removal stops once
        // only E is left.
        final int index = handlerStack.size() - 1;
        switchHandler(newHandler, false, direction);
        for (int i = 0; i < steps; i++) {
            if (handlerStack.size() > 1) {
                Ruler2Activity$HandlerStackEntry removed = handlerStack.remove(index - i);
                RulerHandler toDestroy = removed.handler;
                if (toDestroy.isCreated()) {
                    toDestroy.destroy();
                }
            } else {
                break;
            }
        }
    }

    /**
     * Pushes the new handler with a fade transition and removes the given number of handlers below it.
     * 
     * @param steps the steps
     * @param newHandler the handler
     */
    private void replaceHandlersFrom(
            int steps, 
            RulerHandler newHandler) {
        replaceHandlersFrom(steps, newHandler, null);
    }

    /**
     * Starts a directional transition task.
     * 
     * @param left the left bitmap
     * @param right the right bitmap
     * @param direction the direction
     * @param beforeNext the before next
     */
    private void startDirectionalTransition(
            Bitmap left, 
            Bitmap right, 
            Ruler2Activity$Direction direction, 
            Runnable beforeNext) {
        // execute a thread which animates the transition
        transitioning = true;
        // The flag is set before the task exists, so touches and redraws stop at once.
        transitionTask = new SlideTransitionTask(this, 
                direction, 
                left, 
                right, 
                beforeNext);
        transitionTask.execute();
    }

    /**
     * Start fade transition.
     * 
     * @param left the left
     * @param right the right
     * @param beforeNext the before next
     */
    private void startFadeTransition(Bitmap left, Bitmap right, Runnable beforeNext) {
        // execute a thread which animates the transition
        transitioning = true;
        // The flag is set before the task exists, so touches and redraws stop at once.
        transitionTask = new RenderTask(this, beforeNext);
        transitionTask.execute();
    }

    /**
     * Alert dialog saying the rule draft will be removed.
     */
    protected void confirmExit() {
        // An empty draft closes at once; otherwise the dialog decides.
        if (draft.ifParts.size() + draft.doParts.size() > 0) {
            // do not finish if dialog is shown
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.ruler2_cancel_message));
            builder.setPositiveButton(getString(R.string.ruler2_cancel_option_positive), new RulerPositiveClickListener(this));
            builder.setNegativeButton(getString(R.string.ruler2_cancel_option_negative), new RulerNegativeClickListener(this));
            builder.setOnCancelListener(new RulerCancelListener(this));
            builder.show();
        } else {
            // empty draft
            finishWithCancel();
        }
    }

    /**
     * Finish with cancel.
     */
    final void finishWithCancel() {
        this.setResult(RESULT_CANCELED);
        this.finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.activity_hold, R.anim.activity_exit_to_bottom);
    }

    /**
     * Copy parameters.
     * 
     * @param toCopy the to copy
     * @return the map
     */
    private static Map<String, RuleDraft.Parameter> copyParameters(RuleDraft.Part toCopy) {
        Map<String, RuleDraft.Parameter> result = new HashMap<String, RuleDraft.Parameter>();
        // With hasParameters false the map stays empty, even if the part holds parameters.
        if (toCopy.hasParameters && toCopy.parameters != null) {
            for (Map.Entry<String, RuleDraft.Parameter> entry : toCopy.parameters.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }            
        } 
        return result;
    }
    
    /**
     * Checks if is parameters complete.
     * 
     * @param declaredParameters the declared parameters
     * @param currentParameters the current parameters
     * @return true, if is parameters complete
     */
    private static boolean isParametersComplete(
            Component$ParameterDeclaration[] declaredParameters, 
            Map<String, RuleDraft.Parameter> currentParameters) {
        // No declarations counts as complete. Optional parameters are ignored. A missing key and a
        // null value both count as missing, and a null map fails only if some parameter is
        // required.
        if (declaredParameters != null && declaredParameters.length != 0) {
            for (int index = 0; index < declaredParameters.length; index++) {
                if (declaredParameters[index].required) {
                    if (currentParameters == null 
                            || currentParameters.get(declaredParameters[index].paramId) == null) {
                        // one mandatory parameter is missing
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks whether all required parameters of the if part are set.
     * 
     * @param context the Context
     * @param part the part
     * @return true if all parameters are filled
     */
    private static boolean isIfPartComplete(Context context, RuleDraft.IFPart part) {
        // The component is rebuilt from the module and component ids to read its declared
        // parameters.
        Component$IF component = new Component$IF(part.module, part.component);
        return isParametersComplete(component.getDeclaredParameters(), part.parameters);
    }

    /**
     * Checks whether all required parameters of the do part are set.
     * 
     * @param context the Context
     * @param part the part
     * @return true if all parameters are filled
     */
    private static boolean isDoPartComplete(Context context, RuleDraft.DOPart part) {
        Component$DO component = new Component$DO(part.module, part.component);
        return isParametersComplete(component.getDeclaredParameters(), part.parameters);
    }

    /**
     * Refreshes the draft views on the UI thread.
     */
    public void refreshDraftUi() {
        // Safe to call off the UI thread; the work is posted there.
        runOnUiThread(new RuleDefinitionSaveRunnable(this));
    }

    /**
     * Starts the module explorer for adding if events.
     */
    public void showIfModuleExplorer() {
        // Replaces the current handler, keeping the stack size. Uses the last selected static
        // category.
        switchHandler(new Ruler2Activity$ModuleExplorer_IF(category), true);
    }

    /**
     * Starts the module explorer for adding do actions.
     */
    public void showDoModuleExplorer() {
        switchHandler(new Ruler2Activity$ModuleExplorer_DO(category), true);
    }

    /**
     * Starts parameter explorer for editing a parameterized if part.
     * 
     * @param part the part
     */
    public void editIfPart(RuleDraft.IFPart part) {
        if (part.hasParameters) {
            // Pushed on top of the current handler, so the edit explorer can pop back to it.
            switchHandler(new Ruler2Activity$EditPart_ParametersExplorer_IF(part), false);
        } else {
            // no parameters to edit
            Toast.makeText(this, getString(R.string.ruler2_noparameters_toast), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Starts parameter explorer for editing a parameterized do part.
     * 
     * @param part the part
     */
    public void editDoPart(RuleDraft.DOPart part) {
        if (part.hasParameters) {
            switchHandler(new Ruler2Activity$EditPart_ParametersExplorer_DO(part), false);
        } else {
            // no parameters to edit
            Toast.makeText(this, getString(R.string.ruler2_noparameters_toast), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Deletes the part with the given index unless other parts reference it; asks for cascading when further parts follow.
     * 
     * @param eventPart true for an if part, false for a do part
     * @param index the index of the part
     * @param cascade true if all further parts should be deleted
     */
    private void confirmDeletePart(boolean eventPart, int index, boolean cascade) {
        // check if any other part references to it
        RuleDraft.Part targeted;
        // index must be a valid position in the chosen list.
        if (eventPart) {
            targeted = draft.ifParts.get(index);
        } else {
            targeted = draft.doParts.get(index);
        }
        
        int referenceCount = 0;
        // Counts reference parameters in both lists whose emitter is the targeted part.
        for (RuleDraft.IFPart checkPart : draft.ifParts) {
            if (checkPart.parameters != null) {
                for (RuleDraft.Parameter foundParameter : checkPart.parameters.values()) {
                    if (foundParameter instanceof RuleDraft.ReferenceParameter) {
                        String emitterId = ((RuleDraft.ReferenceParameter) foundParameter).varEmitterPartId;
                        // varEmitterPartId must be non-null, since equals is called on it.
                        if (emitterId.equals(targeted.id)) {
                            referenceCount++;
                        }
                    }
                }
            }
        }
        for (RuleDraft.DOPart checkPart : draft.doParts) {
            if (checkPart.parameters != null) {
                for (RuleDraft.Parameter foundParameter : checkPart.parameters.values()) {
                    if (foundParameter instanceof RuleDraft.ReferenceParameter) {
                        String emitterId = ((RuleDraft.ReferenceParameter) foundParameter).varEmitterPartId;
                        if (emitterId.equals(targeted.id)) {
                            referenceCount++;
                        }
                    }
                }
            }
        }
        // A referenced part is never deleted; only the message is shown.
        if (referenceCount > 0) {
            // abort deleting with message
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            if (referenceCount == 1) {
                builder.setMessage(getString(R.string.ruler2_cantdeletepart_message_1));
            } else {
                builder.setMessage(getString(R.string.ruler2_cantdeletepart_message_n));
            }
            builder.setPositiveButton(android.R.string.ok, new DismissClickListener(this));
            builder.setOnCancelListener(new DismissCancelListener(this));
            builder.show();
        } else {
            // Asks only when more parts would be affected. If, with cascade: more than one part.
            // If, without cascade: at least two parts after index. Do: at least one after index.
            // For example, 4 if parts without cascade ask for index 1 and delete directly for
            // index 2.
            if ((eventPart && ((cascade && draft.ifParts.size() > 1)
                || (!cascade && draft.ifParts.size() - 2 > index)))
                || (!eventPart && draft.doParts.size() - 1 > index)) {
                // ask if other parts should be removed as well
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.ruler2_deletepart_confirm_message));
                builder.setNegativeButton(getString(R.string.ruler2_deletepart_confirm_option_positive), new ChoiceFalseClickListener(this, eventPart, index));
                builder.setPositiveButton(getString(R.string.ruler2_deletepart_confirm_option_neutral), new ChoiceTrueClickListener(this, eventPart, index));
                builder.show();
            } else {
                // directly remove the part
                if (eventPart) {
                    // The direct path never cascades.
                    removeIfPart(index, false);
                } else {
                    removeDoPart(index, false);
                }
            }
        }
    }
    
    /**
     * Removes the part with the given index. Removes all further indexed parts as well if cascade is true.
     * 
     * @param target the index of the part to delete
     * @param cascade true if all further parts should be deleted
     */
    private void removeIfPart(int target, boolean cascade) {
        List<RuleDraft.IFPart> parts = draft.ifParts;
        // Removals happen under the list's lock, so code synchronizing on the same list sees them
        // as one step.
        synchronized (parts) {
            parts.remove(target);
            if (cascade) {
                // Each removal shifts later parts down, so everything from target on is dropped.
                // For example, 5 parts with target 2 leave parts 0 and 1.
                while (parts.size() > target) {
                    parts.remove(target);
                }
            }
        }
        // reselect module explorer
        showIfModuleExplorer();
        refreshDraftUi();
    }
    
    /**
     * Removes the part with the given index. Removes all further indexed parts as well if cascade is true.
     * 
     * @param target the index of the part to delete
     * @param cascade true if all further parts should be deleted
     */
    private void removeDoPart(int target, boolean cascade) {
        List<RuleDraft.DOPart> parts = draft.doParts;
        synchronized (parts) {
            parts.remove(target);
            if (cascade) {
                while (parts.size() > target) {
                    parts.remove(target);
                }
            }
        }
        // reselect module explorer
        showDoModuleExplorer();
        refreshDraftUi();
    }
}
