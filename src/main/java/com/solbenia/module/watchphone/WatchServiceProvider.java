/*
 * Calls this app makes to the external provider over binder. Each method can throw
 * RemoteException, which SolbeniaWatchService mostly handles by logging and rebinding. sendRules
 * passes Rule objects, which the stub rebuilds as a typed list.
 */
package com.solbenia.module.watchphone;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface WatchServiceProvider extends IInterface {
    void start() throws RemoteException;

    boolean isWatchAvailable() throws RemoteException;

    void takePhoto() throws RemoteException;

    void unregister() throws RemoteException;

    void enableSensor(int sensor) throws RemoteException;

    void disableSensor(int sensor) throws RemoteException;

    void sendMessage(String message) throws RemoteException;

    void sendCommand(String command) throws RemoteException;

    String getStatus() throws RemoteException;

    void sendRules(List<Rule> rulesToSend) throws RemoteException;

    void reset() throws RemoteException;

    void sendNotification(String title, String messageText) throws RemoteException;
}
