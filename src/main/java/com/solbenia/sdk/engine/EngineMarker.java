package com.solbenia.sdk.engine;

/*package*/ class EngineMarker {

}
