/*
 * Callback that receives a text message; ToastMessageListener shows it as a short toast.
 */
package com.solbenia.ui.ruler3;

public interface MessageListener {
    
    public void onMessage(String message);
}
