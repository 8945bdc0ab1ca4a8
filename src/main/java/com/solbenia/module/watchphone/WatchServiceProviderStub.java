/*
 * Binder glue for the provider interface. asInterface turns a binder from ProviderConnection into
 * a WatchServiceProvider: it uses the object itself when it lives in this process and a proxy
 * otherwise. onTransact is the receiving side, mapping twelve transaction codes to provider
 * methods and writing results back. Codes and argument order must match the side that writes them.
 */
package com.solbenia.module.watchphone;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class WatchServiceProviderStub extends Binder implements WatchServiceProvider {

    public static WatchServiceProvider asInterface(IBinder obj) {
        WatchServiceProvider proxy;
        // A null binder yields a null provider, so callers that assign the result must be able to
        // handle null.
        if (obj == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns non-null only for a binder in this process that attached
            // this descriptor. The instanceof check guards against an object of another type
            // registered under that name.
            IInterface iface = obj.queryLocalInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
            if (((iface != null) && (iface instanceof WatchServiceProvider))) {
                proxy = (WatchServiceProvider) iface;
            } else {
                // Any other binder, including one from another process, is wrapped in
                // WatchServiceProviderProxy.
                proxy = new WatchServiceProviderProxy(obj);
            }
        }
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel request, Parcel reply, int flags) throws RemoteException {
        boolean ret = true;
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.solbenia.module.watchphone.IWatchServiceProvider");
                break;
            case 1:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                this.start();
                reply.writeNoException();
                break;
            case 2:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                // For calls that return a result, writeNoException goes first and the value after
                // it, the order the reading side expects. The boolean is sent as 1 or 0.
                boolean available = isWatchAvailable();
                reply.writeNoException();
                reply.writeInt(available ? 1 : 0);
                break;
            case 3:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                takePhoto();
                reply.writeNoException();
                break;
            case 4:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                this.unregister();
                reply.writeNoException();
                break;
            case 5:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                int sensorToEnable = (request.readInt());
                this.enableSensor(sensorToEnable);
                reply.writeNoException();
                break;
            case 6:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                int sensorToDisable = (request.readInt());
                this.disableSensor(sensorToDisable);
                reply.writeNoException();
                break;
            case 7:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                String toSend = (request.readString());
                this.sendMessage(toSend);
                reply.writeNoException();
                break;
            case 8:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                String cmdToSend = (request.readString());
                this.sendCommand(cmdToSend);
                reply.writeNoException();
                break;
            case 9:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                String status = getStatus();
                reply.writeNoException();
                reply.writeString(status);
                break;
            case 10:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                // createTypedArrayList rebuilds the list with Rule.CREATOR and returns null when
                // the sender wrote a null list.
                List<com.solbenia.module.watchphone.Rule> rules = request.createTypedArrayList(com.solbenia.module.watchphone.Rule.CREATOR);
                this.sendRules(rules);
                reply.writeNoException();
                break;
            case 11:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                this.reset();
                reply.writeNoException();
                break;
            case 12:
                request.enforceInterface("com.solbenia.module.watchphone.IWatchServiceProvider");
                // The title is read before the message text, so the sender must write them in that
                // order.
                String title = request.readString();
                String messageText = request.readString();
                this.sendNotification(title, messageText);
                reply.writeNoException();
                break;
            default:
                // Unknown codes fall through to Binder's default handling, which handles the
                // system codes and returns false for the rest.
                ret = super.onTransact(code, request, reply, flags);
                break;
        }
        return ret;
    }


}
