/*
 * Unchecked exception whose message reports the given name as undefined, e.g. "x" becomes "x is
 * not defined".
 */
package com.solbenia.rest;

public class HttpClientInitializationException extends RuntimeException {
    private static final long serialVersionUID = 3075045076814759943L;

    public HttpClientInitializationException(String undefinedName) {
        super(undefinedName + " is not defined");
    }

}
