/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solbenia.ui.admin;

class PlaceholderClass {

}
