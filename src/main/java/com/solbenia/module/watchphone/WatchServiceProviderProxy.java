package com.solbenia.module.watchphone;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Calls the companion app's watch provider across processes: each method is one transaction, with
 * the codes and argument order that WatchServiceProviderStub reads.
 */
class WatchServiceProviderProxy implements WatchServiceProvider {

    private static final String DESCRIPTOR = "com.solbenia.module.watchphone.IWatchServiceProvider";

    private final IBinder remote;

    WatchServiceProviderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Sends one transaction; the request is filled by the caller after the interface token. The
     * reply is returned unread past its exception header, and must be recycled by the caller.
     */
    private Parcel call(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }

    private Parcel request() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(DESCRIPTOR);
        return request;
    }

    @Override
    public void start() throws RemoteException {
        call(1, request()).recycle();
    }

    @Override
    public boolean isWatchAvailable() throws RemoteException {
        Parcel reply = call(2, request());
        boolean available = reply.readInt() != 0;
        reply.recycle();
        return available;
    }

    @Override
    public void takePhoto() throws RemoteException {
        call(3, request()).recycle();
    }

    @Override
    public void unregister() throws RemoteException {
        call(4, request()).recycle();
    }

    @Override
    public void enableSensor(int sensor) throws RemoteException {
        Parcel request = request();
        request.writeInt(sensor);
        call(5, request).recycle();
    }

    @Override
    public void disableSensor(int sensor) throws RemoteException {
        Parcel request = request();
        request.writeInt(sensor);
        call(6, request).recycle();
    }

    @Override
    public void sendMessage(String message) throws RemoteException {
        Parcel request = request();
        request.writeString(message);
        call(7, request).recycle();
    }

    @Override
    public void sendCommand(String command) throws RemoteException {
        Parcel request = request();
        request.writeString(command);
        call(8, request).recycle();
    }

    @Override
    public String getStatus() throws RemoteException {
        Parcel reply = call(9, request());
        String status = reply.readString();
        reply.recycle();
        return status;
    }

    @Override
    public void sendRules(List<Rule> rulesToSend) throws RemoteException {
        Parcel request = request();
        request.writeTypedList(rulesToSend);
        call(10, request).recycle();
    }

    @Override
    public void reset() throws RemoteException {
        call(11, request()).recycle();
    }

    @Override
    public void sendNotification(String title, String messageText) throws RemoteException {
        Parcel request = request();
        request.writeString(title);
        request.writeString(messageText);
        call(12, request).recycle();
    }
}
