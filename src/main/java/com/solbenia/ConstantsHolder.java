/*
 * Declares a public class that has no fields or methods.
 */
package com.solbenia;

public class ConstantsHolder {
}
