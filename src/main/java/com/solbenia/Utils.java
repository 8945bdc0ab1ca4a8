/*
 * Declares a final public class with no members, so it cannot be subclassed.
 */
package com.solbenia;

public final class Utils {
}
