/*
 * Turns each plugin method call into a blocking Binder transaction against the remote object held
 * in binder, then turns the reply back into a Java value. Every method follows the same sequence.
 * It takes two pooled Parcels, writes the interface descriptor and any arguments into data, and
 * calls transact with the matching code from AlarmBasedTriggerPluginStub. It then lets
 * readException rethrow any error the remote side reported, reads the result from reply, and
 * recycles both Parcels in finally. The write order here must match the read order in
 * AlarmBasedTriggerPluginStub.onTransact for the same code, or the far side reads the wrong
 * fields.
 */
package com.solbenia.plugin;

import android.os.IBinder;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceInterface;

import java.util.List;

/**
 * Client-side proxy that marshals calls to a remote IAlarmBasedTriggerPlugin.
 */
class AlarmBasedTriggerPluginProxy
    implements RemotePlugin
{
    /**
     * Target of every transact call, set once in the constructor; asBinder hands it out so this
     * proxy can itself be passed through another Binder call as its underlying binder.
     */
    private IBinder binder;

    AlarmBasedTriggerPluginProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public boolean isVisible()
        throws RemoteException {
        // Both Parcels come from the Parcel pool and go back in finally, even when transact or
        // readException throws, so no exit path keeps them.
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            // The descriptor written first is what enforceInterface checks on the receiving side;
            // a caller with a different token is rejected there before any argument is read.
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            // Flags 0 makes this a two-way call that blocks until the remote side answers, so
            // reply is filled when transact returns.
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_isVisible,
                data, reply, 0);
            // Must come before any result is read: it consumes the status header written by
            // writeNoException, or rethrows the exception the remote side reported.
            reply.readException();
            // Booleans travel as ints; the stub writes 1 for true and 0 for false, and any nonzero
            // value reads as true here.
            return reply.readInt() != 0;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.lang.String getName()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getName,
                data, reply, 0);
            reply.readException();
            // A null name written by the remote side arrives as null, since writeString and
            // readString carry null through.
            return reply.readString();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List<Values> getParameters()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getParameters,
                data, reply, 0);
            reply.readException();
            List<Values> result;
            // createTypedArrayList rebuilds each element with Values.CREATOR; a null list written
            // by writeTypedList arrives as null, not as an empty list.
            result =
                reply.createTypedArrayList(Values.CREATOR);
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List<Values> getVariables()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getVariables,
                data, reply, 0);
            reply.readException();
            List<Values> result;
            // Decoded the same way as getParameters, so a null variables list also comes back as
            // null.
            result =
                reply.createTypedArrayList(Values.CREATOR);
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getTitleResource()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getTitleResource,
                data, reply, 0);
            reply.readException();
            // Returned as the raw int the remote side wrote; nothing is looked up here.
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getIconResource()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getIconResource,
                data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.util.List getParameterLabels()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getParameterLabels,
                data, reply, 0);
            reply.readException();
            java.util.List result;
            // readArrayList resolves element classes with this proxy's class loader, so elements
            // of types that loader can't find can't be read; a null list comes back as null.
            result = reply.readArrayList(this.getClass().getClassLoader());
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.util.List getParameterTitles()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getParameterTitles,
                data, reply, 0);
            reply.readException();
            java.util.List result;
            // Same decoding and class loader as getParameterLabels.
            result = reply.readArrayList(this.getClass().getClassLoader());
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.util.List getVariableTitles()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getVariableTitles,
                data, reply, 0);
            reply.readException();
            java.util.List result;
            // Same decoding and class loader as getParameterLabels.
            result = reply.readArrayList(this.getClass().getClassLoader());
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void execute(SolbeniaServiceInterface solbeniaServiceInterface,
        java.lang.String arg1, ParameterBundle arg2)
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            // The service object crosses as a binder; a null service is written as a null binder
            // so the following fields keep their positions.
            data.writeStrongBinder((solbeniaServiceInterface != null)
                ? solbeniaServiceInterface.asBinder() : null);
            // Fields go out in the order the TRANSACTION_execute case reads them: token, binder,
            // string, then the flagged bundle.
            data.writeString(arg1);
            // The leading 1 or 0 lets the stub tell a present ParameterBundle from null; for
            // example, a null arg2 writes only 0, and the stub sets its own arg2 to null without
            // reading any bundle fields.
            if (arg2 != null) {
                data.writeInt(1);
                arg2.writeToParcel(data, 0);
            }
            else {
                data.writeInt(0);
            }
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_execute,
                data, reply, 0);
            // execute returns nothing, so the reply holds only the status read here; a remote
            // exception still reaches the caller.
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void revoke(java.lang.String arg0)
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            // A null arg0 is written as a null string and reaches revoke on the far side as null.
            data.writeString(arg0);
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_revoke,
                data, reply, 0);
            reply.readException();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPriority()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getPriority,
                data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Schedule getSchedule()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            binder.transact(AlarmBasedTriggerPluginStub.TRANSACTION_getSchedule,
                data, reply, 0);
            reply.readException();
            Schedule result;
            // Mirrors the flag the stub writes before a Schedule: 0 means the remote getSchedule
            // returned null, and any other value means a Schedule follows and is rebuilt with
            // Schedule.CREATOR.
            if (0 != reply.readInt()) {
                result =
                    Schedule.CREATOR.createFromParcel(reply);
            }
            else {
                result = null;
            }
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

}
