/*
 * Empty final class: no members, cannot be subclassed.
 */
package com.solbenia.commons;

public final class Placeholder {

}
