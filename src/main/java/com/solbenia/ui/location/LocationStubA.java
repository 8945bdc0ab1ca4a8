/*
 * Declares an empty class in this package with no declared members.
 */
package com.solbenia.ui.location;

class LocationStubA {
}
