/*
 * Callback handed to the confirmation dialog for service changes in the settings screen.
 */
package com.solbenia.ui;

interface ConfirmCallback
{
	void onConfirm();
}
