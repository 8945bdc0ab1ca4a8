/*
 * Sends each ConditionCheckerPlugin call as a blocking Binder transaction to the object in binder
 * and decodes the reply. Each method obtains a data Parcel and a reply Parcel, writes the
 * descriptor checked by the stub's enforceInterface, adds any arguments, and transacts with a code
 * from ConditionCheckerPluginStub. It then calls readException to surface remote errors and reads
 * the result, recycling both Parcels in finally on every exit. Field order on each side must match
 * the corresponding case in ConditionCheckerPluginStub.onTransact.
 */
package com.solbenia.plugin;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Client-side proxy that marshals calls to a remote IConditionCheckerPlugin.
 */
class ConditionCheckerPluginProxy
    implements ConditionCheckerPlugin
{
    /**
     * Target of every transact call; asBinder also returns it, so this proxy can be sent through
     * another Binder call as its underlying binder.
     */
    private IBinder binder;

    ConditionCheckerPluginProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public boolean isActive()
        throws RemoteException {
        // Pooled Parcels; recycling them in finally returns them to the pool even when the
        // transaction throws.
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            // Flags 0 makes the call block, so reply holds the full answer when transact returns.
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_isActive,
                data, reply, 0);
            // Must precede reading the result: it consumes the status from writeNoException or
            // rethrows the exception the remote side reported.
            reply.readException();
            // The stub encodes the boolean as 1 or 0; any nonzero int counts as true.
            return reply.readInt() != 0;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.lang.String getDescription()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getDescription,
                data, reply, 0);
            reply.readException();
            return reply.readString();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List<Values> getValues()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getValues,
                data, reply, 0);
            reply.readException();
            List<Values> result;
            // Each element is rebuilt by Values.CREATOR; a null list on the remote side arrives as
            // null rather than as an empty list.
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
    public int getCount()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getCount,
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
    public int getStatus()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getStatus,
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
    public java.util.List getEntries()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getEntries,
                data, reply, 0);
            reply.readException();
            java.util.List result;
            // Elements are resolved with this class's loader; a null list comes back as null.
            result = reply.readArrayList(this.getClass().getClassLoader());
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public java.util.List getNames()
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            // getNames travels under TRANSACTION_getName, the code whose stub case calls getNames,
            // so the two stay paired.
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getName,
                data, reply, 0);
            reply.readException();
            java.util.List result;
            result = reply.readArrayList(this.getClass().getClassLoader());
            return result;
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean checkCondition(java.lang.String arg0,
        ParameterBundle arg1)
        throws RemoteException {
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        try {
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            // The string goes first and the flagged bundle second, the order in which the
            // TRANSACTION_checkCondition case reads them.
            data.writeString(arg0);
            // A 1 precedes a present bundle and a lone 0 stands for null; for example,
            // checkCondition("x", null) sends the token, "x" and 0.
            if (arg1 != null) {
                data.writeInt(1);
                arg1.writeToParcel(data, 0);
            }
            else {
                data.writeInt(0);
            }
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_checkCondition,
                data, reply, 0);
            reply.readException();
            // The condition result comes back as 1 or 0 and is read as a boolean.
            return reply.readInt() != 0;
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
            data.writeInterfaceToken("com.solbenia.plugin.IConditionCheckerPlugin");
            binder.transact(ConditionCheckerPluginStub.TRANSACTION_getPriority,
                data, reply, 0);
            reply.readException();
            return reply.readInt();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

}
