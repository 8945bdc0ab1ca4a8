/*
 * Five signal-strength levels, ordered from no signal to very good.
 */
package com.solbenia.module.telephony;

public enum VT_SignalStrength$Value
{
	NO_SIGNAL,
	VERY_POOR,
	POOR,
	GOOD,
	VERY_GOOD
}
