/*
 * Abstract fragment that draws a wheel explorer onto a transparent SurfaceView and passes touch
 * events to it. onActivityCreated reads the category and type arguments and wires the touch
 * listener and the surface callback. It then builds the shared WheelCallback and asks the subclass
 * for an explorer that uses it. startWheel measures the view and fills the callback with the
 * scaled bitmap, geometry and paints, then creates, enables, draws once and starts the explorer.
 * The callback's onFrame (RulerFrameCallback by default) redraws through drawFrame, and stopWheel
 * stops and destroys the explorer and clears the surface.
 */
package com.solbenia.ui.ruler3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.solbenia.R;
import com.solbenia.commons.SolbeniaLog;
import com.solbenia.ui.ruler3.wheel.BaseExplorer;
import com.solbenia.ui.ruler3.wheel.WheelCallback;
import com.solbenia.ui.ruler3.wheel.WheelUtils;

abstract class BaseRulerFragment extends Fragment {

    /**
     * Holds the geometry and paints that the explorer renders with. It is created before the
     * explorer because createExplorer receives it, and initWheelSizes fills it in.
     */
    private WheelCallback wheelListener;
    /**
     * Null until onActivityCreated. onTouchEvent and drawFrame check it for null, but startWheel
     * and stopWheel expect it to be set.
     */
    BaseExplorer<String> explorer;

    private String category;
    private int type;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wheel, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The arguments Bundle must be present. A missing string key reads as null and a missing
        // int key as 0.
        setCategory(getArguments().getString("param_category"));
        setType(getArguments().getInt("param_type"));
        
        this.surfaceView = (SurfaceView)getView().findViewById(R.id.ruler_surface);
        // Puts the surface above the window; with the TRANSPARENT pixel format below, pixels the
        // wheel does not cover show the views underneath.
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceView.setOnTouchListener(new RulerTouchListener(this));
        
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.surfaceHolder.addCallback(new SurfaceCallback(this));
        
        // The listener must exist before createExplorer is called, because the explorer is built
        // around it.
        this.wheelListener = createWheelListener();
        this.explorer = createExplorer(this.wheelListener);
    }

    /**
     * A touch is consumed only if the explorer is started and its own handler returns true; before
     * startWheel or after stop this returns false.
     */
    protected boolean onTouchEvent(MotionEvent event) {
        if (this.explorer != null && this.explorer.isStarted()) {
            return this.explorer.onTouchEvent(event);
        }
        else {
            return false;
        }
    }

    /**
     * Call only after the view has been laid out, because getWidth and getHeight return 0 before
     * that. initWheelSizes runs first so that the callback holds the size, bitmap and paints
     * before the explorer is created.
     */
    protected void startWheel() {
        initWheelSizes();
        this.explorer.create();
        this.explorer.enable();
        // Draw the first frame before starting the wheel
        drawFrame();
        this.explorer.start();
    }

    protected abstract BaseExplorer<String> createExplorer(WheelCallback wheelListener);
    
    public WheelCallback getWheelListener() {
        return this.wheelListener;
    }
    
    protected WheelCallback createWheelListener() {
        return new RulerFrameCallback(this);
    }

    /**
     * Locks the whole surface, lets the explorer render only when both the explorer and the canvas
     * exist, then posts the canvas. Any exception is logged instead of thrown, so a failed frame
     * is dropped.
     */
    protected void drawFrame() {

        try {
            Canvas c = this.surfaceHolder.lockCanvas();

            if (getExplorer() != null && c != null) {
                getExplorer().render(c);
            }

            surfaceHolder.unlockCanvasAndPost(c);

        } catch (Exception e) {
            SolbeniaLog.error("Ruler", e.getMessage(), e);
        }
    }

    /**
     * Fits the wheel bitmap inside the view and keeps its aspect ratio. Example: a 1080x1920 view
     * and a 1000x1200 bitmap give xScale 1.08 and yScale 1.6, so the scale is 1.08 and the scaled
     * bitmap is 1080x1296.
     */
    protected void initWheelSizes() {
        this.wheelListener.width = this.getView().getWidth();
        this.wheelListener.height = this.getView().getHeight();
        this.wheelListener.centerX = this.wheelListener.width / 2.0f;
        this.wheelListener.centerY = this.wheelListener.height / 2.0f;

        Bitmap wheel = WheelUtils.loadBitmap(getActivity(), R.drawable.ruler2_wheel);
        float xScale = this.wheelListener.width / (float) wheel.getWidth();
        float yScale = this.wheelListener.height / (float) wheel.getHeight();
        // Taking the smaller ratio keeps the whole bitmap inside the view on both axes.
        this.wheelListener.scale = Math.min(xScale, yScale);
        wheel = WheelUtils.scaleBitmap(wheel, this.wheelListener.scale, true);

        this.wheelListener.wheelBitmap = wheel;

        // Centres the scaled bitmap in the view. In the example the offset is (0, 312), because
        // (1920 - 1296) / 2 = 312.
        this.wheelListener.offset = new float[] {
                (this.wheelListener.width - wheel.getWidth()) / 2.0f,
                (this.wheelListener.height - wheel.getHeight()) / 2.0f };

        // The centre is measured from the offset: x at half the bitmap width, y at the given
        // fraction of its height. In the example that is (540, about 1164.5).
        this.wheelListener.center = new float[] {
                this.wheelListener.offset[0] + wheel.getWidth() * 0.5f,
                this.wheelListener.offset[1] + wheel.getHeight() * 0.6578171f};

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        this.wheelListener.paint = paint;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(4f, 2f, 2f, Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        // Text size follows the scaled bitmap height; 1296 px gives about 41.5 px.
        textPaint.setTextSize(this.wheelListener.wheelBitmap.getHeight() * 0.032f);
        this.wheelListener.textPaint = textPaint;

        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setDither(true);
        strokePaint.setColor(0xcc969696);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width follows the view height, not the bitmap height; a height of 1920 gives 24
        // px.
        strokePaint.setStrokeWidth(this.wheelListener.height * 0.0125f);
        this.wheelListener.strokePaint = strokePaint;
    }

    /**
     * Stops and then destroys the explorer, then clears the surface to transparent so no wheel is
     * left on screen. The explorer is not null-checked here.
     */
    protected void stopWheel() {
        getExplorer().stop();
        getExplorer().destroy();

        try {
            Canvas c = this.surfaceHolder.lockCanvas();

            if (c != null) {
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            this.surfaceHolder.unlockCanvasAndPost(c);

        } catch (Exception e) {
            SolbeniaLog.error("Ruler", e.getMessage(), e);
        }
    }

    protected BaseExplorer<String> getExplorer() {
        return explorer;
    }

    protected void setExplorer(BaseExplorer<String> explorer) {
        this.explorer = explorer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
}
