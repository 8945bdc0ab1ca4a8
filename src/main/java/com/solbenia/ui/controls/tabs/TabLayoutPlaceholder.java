/*
 * Empty package-private class with no fields or methods.
 */
package com.solbenia.ui.controls.tabs;

class TabLayoutPlaceholder {

}
