/*
 * Fixed color lists that repeat by position modulo their length.
 */
package com.solbenia.ui.controls.tabs;

class TabColorArray implements TabColorProvider {
	
	
	// Fields
    private int[] indicatorColors;
    private int[] dividerColors;
    
    
    // Methods
    @Override
    public final int getIndicatorColor(int position) {
        // Example: three colors and position 4 give index 1. An empty array throws
        // ArithmeticException and an unset one NullPointerException.
        return indicatorColors[position % indicatorColors.length];
    }

    @Override
    public final int getDividerColor(int position) {
        return dividerColors[position % dividerColors.length];
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    void setDividerColors(int... colors) {
        dividerColors = colors;
    }

}
