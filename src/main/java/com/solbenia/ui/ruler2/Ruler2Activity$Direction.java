package com.solbenia.ui.ruler2;

import java.io.Serializable;

/**
 * The enum Direction.
 */
enum Ruler2Activity$Direction implements Serializable {
    
    /** The left. */
    LEFT, 
/** The right. */
RIGHT, 
/** The up. */
UP, 
/** The down. */
DOWN;

    /**
     * Gets the inverse.
     * 
     * @param forward the forward
     * @return the inverse
     */
    public static Ruler2Activity$Direction getInverse(Ruler2Activity$Direction forward) {
        Ruler2Activity$Direction inverse = null;
        // A null direction throws NullPointerException in the switch.
        switch (forward) {
            case LEFT:
                inverse = RIGHT;
                break;
            case RIGHT:
                inverse = LEFT;
                break;
            case UP:
                inverse = DOWN;
                break;
            case DOWN:
                inverse = UP;
                break;
        }
        return inverse;
    }

    /**
     * Returns the portrait equivalent of the given direction.
     * 
     * @param landscape the landscape
     * @return the portrait
     */
    public static Ruler2Activity$Direction getPortrait(Ruler2Activity$Direction landscape) {
        Ruler2Activity$Direction portrait = null;
        // Quarter turn: LEFT and UP swap, and RIGHT and DOWN swap, so applying it twice restores
        // the input.
        switch (landscape) {
            case LEFT:
                portrait = UP;
                break;
            case RIGHT:
                portrait = DOWN;
                break;
            case UP:
                portrait = LEFT;
                break;
            case DOWN:
                portrait = RIGHT;
                break;
        }
        return portrait;
    }

    /**
     * Returns true if Direction is a horizontal direction.
     * 
     * @param forward the forward
     * @return true, if is horizontal
     */
    public static boolean isHorizontal(Ruler2Activity$Direction forward) {
        boolean result = false;
        // UP and DOWN keep the false default.
        switch (forward) {
            case LEFT:
            case RIGHT:
                result = true;
                break;
        }
        return result;
    }
}
