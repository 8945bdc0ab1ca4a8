/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solbenia.datacollector;

class DataCollectorHelper {
}
