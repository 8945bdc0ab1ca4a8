/*
 * Draws the theme's list divider after each visible child of a RecyclerView and reserves matching
 * space for it. The constructor reads android.R.attr.listDivider from the context theme.
 * getItemOffsets adds the divider's intrinsic height (vertical) or width (horizontal) to each
 * item's bottom or right edge, and onDraw paints the drawable into that gap. Orientation picks
 * both the offset side and the drawing routine, so the reserved space and the painted divider stay
 * aligned.
 */
package com.solbenia.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
	/** Attributi di stile */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
 
    /** Orientamento */
    private int orientation;
    /** Divider di default */
    private Drawable divider;
 
    /**
     * Costruttore parametrico
     */
    public DividerItemDecoration( Context context, int orientation )
    {
        // obtainStyledAttributes with a one-entry array resolves the divider from the current
        // theme, and index 0 is that entry. recycle releases the TypedArray once the drawable has
        // been taken.
        TypedArray styledAttributes = context.obtainStyledAttributes( ATTRS );
        divider = styledAttributes.getDrawable( 0 );
        styledAttributes.recycle();
        setOrientation( orientation );
    }
 
    public void setOrientation(int orientation) throws IllegalArgumentException
    {
        // Only the two LinearLayoutManager orientations are accepted and anything else throws, so
        // after construction orientation always holds one of them.
        if( orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL )
        	throw new IllegalArgumentException( "invalid orientation" );
        this.orientation = orientation;
    }
 
    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.ItemDecoration#onDraw(android.graphics.Canvas, android.support.v7.widget.RecyclerView)
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) 
    {
        // Any value other than VERTICAL means horizontal here; setOrientation admits only the two
        // constants.
        if( orientation == LinearLayoutManager.VERTICAL  )
        	drawVertical( c, parent );
        else
        	drawHorizontal( c, parent );

    }
 
    /**
     * Disegna il divisore per la lista in verticale
     * @param c    canvas di riferimento
     * @param parent    view parent
     */
    public void drawVertical( Canvas c, RecyclerView parent )
    {
        // The divider spans the list's width inside its horizontal padding. For example, a width
        // of 1080 with padding 16 on each side gives left 16 and right 1064.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only currently attached children are walked, so items that are off screen get no divider
        // drawn.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = parent.getChildAt( i );
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable, which fills the bottom gap that getItemOffsets reserved. For a child
            // ending at 200 with margin 0 and a 2px divider, the divider covers 200 to 202.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds( left, top, right, bottom );
            divider.draw( c );
        }
    }
 
    /**
     * Disegna il divisore per la lista in orizzontale
     * @param c    canvas di riferimento
     * @param parent    view parent
     */
    public void drawHorizontal( Canvas c, RecyclerView parent )
    {
        // Mirrors drawVertical: the divider spans the list's height inside its vertical padding,
        // sits to the right of each child plus its right margin, and is as wide as the drawable.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for( int i = 0; i < childCount; i++ )
        {
            View child = parent.getChildAt( i );
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds( left, top, right, bottom );
            divider.draw( c );
        }
    }
 
    /* (non-Javadoc)
     * @see android.support.v7.widget.RecyclerView.ItemDecoration#getItemOffsets(android.graphics.Rect, int, android.support.v7.widget.RecyclerView)
     */
    @Override
    public void getItemOffsets( Rect outRect, int itemPosition, RecyclerView parent )
    {
        // Only the bottom edge (vertical) or the right edge (horizontal) gets space, equal to the
        // drawable's intrinsic size, and every item gets it, including the last.
        if( orientation == LinearLayoutManager.VERTICAL )
            outRect.set( 0, 0, 0, divider.getIntrinsicHeight() );
        else
            outRect.set( 0, 0, divider.getIntrinsicWidth(), 0);
    }
}
