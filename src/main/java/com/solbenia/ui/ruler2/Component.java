package com.solbenia.ui.ruler2;

import com.solbenia.sdk.engine.ParameterEditor;

import java.io.Serializable;

/**
 * A Component is conceptually a Trigger or a ConditionChecker (IF),
 * or a Performer (DO).
 */
interface Component extends Serializable {

    /**
     * A component is named by its module and id pair. The implementations look up the engine
     * object from this pair when it is first needed.
     */
    public String getModule();

    public String getId();

    public int ui_getIconResource_Normal();

    public int ui_getTitleResource();

    public ParameterEditor ui_createEditorForParameter(String paramId);

    // fetches used metadata
    public Component$ParameterDeclaration[] getDeclaredParameters();

}
