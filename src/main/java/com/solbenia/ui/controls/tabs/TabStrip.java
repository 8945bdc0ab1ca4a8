/*
 * LinearLayout holding the tab views; under them it paints a colored selection indicator and a
 * bottom border, and it can add icons at tab boundaries. setScrollPosition stores the selected
 * position and fractional offset that onDraw uses to slide and color-blend the indicator between
 * neighbouring tabs. Colors come from a TabColorProvider when one is set, else from a
 * TabColorArray whose lists setIndicatorColors and setDividerColors replace.
 */
package com.solbenia.ui.controls.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.solbenia.R;

public class TabStrip extends LinearLayout {
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final byte SELECTED_DIVIDER_ALPHA = 0x20;

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 0;

    /**
     * With a thickness of 0 dips the border rectangle has zero height.
     */
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    /**
     * Pixel height of the indicator. It is recomputed from indicatorHeight at the end of each
     * onDraw, so a change is drawn from the next frame on.
     */
    private int selectedIndicatorHeight;
    // Indicator height in dips; 6 when unset
    private int indicatorHeight;
    private final Paint indicatorPaint;

    private final Paint dividerPaint;
    
    private int selectedPosition;
    private float selectionOffset;

    private TabColorArray defaultTabColorizer;
        
    private TabColorProvider colorProvider;
    
    private PagerTabLayout tabLayout;
    
    private boolean showAddIcon;
    
    TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; this enables it.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        // resolveAttribute follows references, so data holds the theme foreground color. The
        // border and default divider colors keep its RGB and take the fixed alphas.
        final int themeForegroundColor = outValue.data;

        final int bottomBorderColor = withAlpha(themeForegroundColor,
                DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);

        defaultTabColorizer = new TabColorArray();
        defaultTabColorizer.setIndicatorColors(Color.parseColor("#33B5E5"));
        defaultTabColorizer.setDividerColors(withAlpha(themeForegroundColor,
                SELECTED_DIVIDER_ALPHA));

        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // Example: density 2 gives a 12 px indicator until the first draw recomputes it.
        selectedIndicatorHeight = (int) (6 * density);
        indicatorPaint = new Paint();

        iconScaleRatio = 0.15f;
        
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (1 * density));        
    }
    
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;

        // Force a redraw
        invalidate();
    }
    
    /**
     * Does not invalidate; the new setting shows on the next draw.
     */
    public void setShowAddIcon(boolean showAdd) {
        showAddIcon = showAdd;
    }

    void setTabLayout(PagerTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
    
    void setColorProvider(TabColorProvider colorProvider) {
        this.colorProvider = colorProvider;

        // Force a redraw
        invalidate();
    }
    
    /**
     * Clearing colorProvider makes onDraw fall back to the default lists these calls update.
     */
    void setIndicatorColors(int... colors) {
        colorProvider = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setDividerColors(int... colors) {
        colorProvider = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;

        // Redraw ourselves
        invalidate();
    }
    
    private float iconScaleRatio;

    @Override
    protected void onDraw(Canvas canvas) {
    	
        final int height = getHeight();
        final int childCount = getChildCount();
        
        // Size of the add icon, relative to the strip height
        final int iconSize = (int) (Math.min(Math.max(0f,
                iconScaleRatio), 1f) * height);
        
        final TabColorProvider colorProvider = (this.colorProvider != null) ? this.colorProvider : defaultTabColorizer;

        // Draw the selection indicator
        if (childCount > 0) {
            // selectedPosition must be a valid child index whenever there are children, or
            // getChildAt returns null and this throws.
            View selectedTitle = getChildAt(selectedPosition);
            int selectedLeft = selectedTitle.getLeft();
            int selectedRight = selectedTitle.getRight();
            int color = colorProvider.getIndicatorColor(selectedPosition);
            
            // Between tabs the edges are linearly interpolated: current left 0, next left 200 and
            // offset 0.25 give left 50. Colors blend toward the next tab the same way.
            if ((selectionOffset > 0.f) && (selectedPosition < (getChildCount() - 1))) {
                int nextColor = colorProvider.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                selectedLeft = (int) ((selectionOffset * nextTitle.getLeft()) +
                        ((1.0f - selectionOffset) * selectedLeft));
                selectedRight = (int) ((selectionOffset * nextTitle.getRight()) +
                        ((1.0f - selectionOffset) * selectedRight));
            }
            
            indicatorPaint.setColor(color);
            
            canvas.drawRect(selectedLeft, height - selectedIndicatorHeight, selectedRight,
                    height, indicatorPaint);
        }

        // Draw the bottom border
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Example: height 100 gives iconSize 15 and a top margin of 85 / 3 + 10 = 38 px, using
        // integer division.
        final int iconTopBottomMargin = (height - iconSize) / 3 + 10;

        // Runs once per boundary between neighbouring tabs, so a strip of n tabs visits n - 1 of
        // them.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);

            dividerPaint.setColor(colorProvider.getDividerColor(i));
           
            if ((tabLayout != null) && tabLayout.isGroupedTab(i) && showAddIcon) {
                Bitmap iconRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_add);
                // The bitmap is drawn at its own pixel size, with its left edge iconSize / 2
                // before tab i's right edge; iconSize only sets that offset and the margin.
                canvas.drawBitmap(iconRight, (child.getRight() - iconSize / 2f), iconTopBottomMargin, null);
            }
        }
        
       
        float density = getResources().getDisplayMetrics().density;
        // A zero height is replaced by 6 in the field itself.
        indicatorHeight = indicatorHeight == 0 ? 6 : indicatorHeight;
        selectedIndicatorHeight = (int)(indicatorHeight * density);
    }
    
    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // The result is always fully opaque and each channel is truncated; for example, reds 200
        // and 100 at ratio 0.25 give 125.
        return Color.rgb((int) r, (int) g, (int) b);
    }
    


}
