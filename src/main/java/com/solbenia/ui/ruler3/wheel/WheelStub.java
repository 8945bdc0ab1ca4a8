/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solbenia.ui.ruler3.wheel;

class WheelStub {
}
