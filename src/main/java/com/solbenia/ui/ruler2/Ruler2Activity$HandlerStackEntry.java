package com.solbenia.ui.ruler2;

import java.io.Serializable;

/**
 * Any handler which can be set at the top of a stack.
 */
class Ruler2Activity$HandlerStackEntry implements Serializable {
    /**
     * Serialized with the handler stack into the instance state, so the handler must be
     * serializable too.
     */
    private static final long serialVersionUID = 1L;

    /** The handler. */
    public RulerHandler handler;

    /** The direction used when leaving this entry. */
    public Ruler2Activity$Direction transitionDirection;
}
