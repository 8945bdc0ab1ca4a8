/*
 * Receives plugin calls arriving over Binder, decodes their arguments, runs the matching abstract
 * RemotePlugin method that a subclass implements, and writes the result back. asInterface is the
 * entry point for callers holding an IBinder. It returns a same-process object when
 * queryLocalInterface supplies one and otherwise wraps the binder in AlarmBasedTriggerPluginProxy.
 * The TRANSACTION_ constants are shared with that proxy, so both sides must agree on each code and
 * on the order of fields in every request and reply.
 */
package com.solbenia.plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.solbenia.sdk.SolbeniaServiceStub;

import java.util.List;

/**
 * Binder stub that dispatches incoming IAlarmBasedTriggerPlugin calls.
 */
public abstract class AlarmBasedTriggerPluginStub extends Binder
    implements RemotePlugin
{

    public AlarmBasedTriggerPluginStub() {
        
    }

    /**
     * A null binder yields null, so callers must check the result before use.
     */
    public static RemotePlugin asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin =
            binder.queryLocalInterface(
                "com.solbenia.plugin.IAlarmBasedTriggerPlugin");
        // The instanceof test guards the cast: a local interface of another type under this
        // descriptor gets a proxy instead of causing a ClassCastException.
        return (iin != null) && (iin instanceof RemotePlugin)
            ? (RemotePlugin) iin
            : new AlarmBasedTriggerPluginProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
        switch (code) {
        // INTERFACE_TRANSACTION is the system's descriptor query; it is answered without
        // enforceInterface, since the caller is asking which interface this is.
        case INTERFACE_TRANSACTION:
            reply.writeString("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            return true;
        case TRANSACTION_getPriority:
        {
            // Each case first checks the token the proxy wrote with writeInterfaceToken; a caller
            // using another descriptor gets a SecurityException before any argument is read.
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            int result = this.getPriority();
            // The status goes ahead of the result so that the proxy's readException finds it
            // first; if the method throws, the exception leaves onTransact before this status is
            // written.
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_execute:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            com.solbenia.sdk.SolbeniaServiceInterface arg0;
            // Rebuilds the service reference from the binder through
            // SolbeniaServiceStub.asInterface, matching the proxy's writeStrongBinder.
            arg0 =
                SolbeniaServiceStub.asInterface(
                    data.readStrongBinder());
            java.lang.String arg1;
            arg1 = data.readString();
            ParameterBundle arg2;
            // A 0 flag means the caller passed null; a nonzero flag means ParameterBundle fields
            // follow and are read by its CREATOR.
            if (0 != data.readInt()) {
                arg2 =
                    ParameterBundle.CREATOR.createFromParcel(
                        data);
            }
            else {
                arg2 = null;
            }
            // execute has no result, so after it returns the reply carries only the no-exception
            // status.
            this.execute(arg0, arg1, arg2);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_revoke:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            java.lang.String arg0;
            arg0 = data.readString();
            this.revoke(arg0);
            reply.writeNoException();
            return true;
        }

        case TRANSACTION_getVariables:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            List<Values> result = this.getVariables();
            reply.writeNoException();
            // writeTypedList writes the count and each Values element, or -1 for a null list,
            // which the proxy's createTypedArrayList reads back as null.
            reply.writeTypedList(result);
            return true;
        }

        case TRANSACTION_getParameters:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            List<Values> result =
                this.getParameters();
            reply.writeNoException();
            reply.writeTypedList(result);
            return true;
        }

        case TRANSACTION_getParameterLabels:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            java.util.List result = this.getParameterLabels();
            reply.writeNoException();
            // writeList tags each element with its type so that readArrayList on the proxy can
            // rebuild it; a null list is written as -1 and arrives as null.
            reply.writeList(result);
            return true;
        }

        case TRANSACTION_getParameterTitles:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            java.util.List result = this.getParameterTitles();
            reply.writeNoException();
            reply.writeList(result);
            return true;
        }

        case TRANSACTION_getVariableTitles:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            java.util.List result = this.getVariableTitles();
            reply.writeNoException();
            reply.writeList(result);
            return true;
        }

        case TRANSACTION_getTitleResource:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            int result = this.getTitleResource();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_getIconResource:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            int result = this.getIconResource();
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        case TRANSACTION_getName:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            java.lang.String result = this.getName();
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        case TRANSACTION_getSchedule:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            Schedule result = this.getSchedule();
            reply.writeNoException();
            // A 1/0 flag precedes the Schedule so that null survives the round trip.
            if (result != null) {
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells the Schedule that it is being written as a
                // return value.
                result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            else {
                reply.writeInt(0);
            }
            return true;
        }

        case TRANSACTION_isVisible:
        {
            data.enforceInterface("com.solbenia.plugin.IAlarmBasedTriggerPlugin");
            boolean result = this.isVisible();
            reply.writeNoException();
            // true becomes 1 and false becomes 0; the proxy treats any nonzero int as true.
            reply.writeInt((result) ? (1) : (0));
            return true;
        }
        }
        // Codes not matched above, including unknown ones, go to Binder.onTransact, which handles
        // its own system codes and returns false for the rest.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1, so isVisible is 1 and getPriority
     * is 1 + 11 = 12. Each of the thirteen methods has its own offset from 0 to 12, and the proxy
     * must use the same numbers.
     */
    static final int TRANSACTION_getPriority =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_execute =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_revoke =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getVariables =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getParameters =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getParameterLabels =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getParameterTitles =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getVariableTitles =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getTitleResource =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getIconResource =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getName =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getSchedule =
        (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_isVisible =
        android.os.IBinder.FIRST_CALL_TRANSACTION;
}
