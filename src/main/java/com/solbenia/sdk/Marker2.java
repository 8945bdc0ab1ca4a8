/*
 * An empty package-private class with no members, so it adds no behavior.
 */
package com.solbenia.sdk;

class Marker2 {
}
