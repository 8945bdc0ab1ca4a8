/*
 * Declares an empty class with no fields or methods.
 */
package com.solbenia.ui.ruler2;

class Marker2 {
	
}
