/*
 * Empty final class with no fields or methods.
 */
package com.solbenia.sdk;

public final class SdkPlaceholder {
}
